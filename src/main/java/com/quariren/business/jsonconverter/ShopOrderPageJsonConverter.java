/*
 * Parses a JSON object into a ShopOrderPage with two int counts, taken from the pcnt and rcnt
 * entries via TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopOrderPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**店铺订单足迹total class
 *
 */
public class ShopOrderPageJsonConverter extends AbstractJsonConverter<ShopOrderPage> {

	@Override
	public ShopOrderPage JsonToObj(String json) {
		ShopOrderPage shopOrderPage = null;
		
		Map<String,String> map = JSON.parseObject(json, new TypeReference<Map<String,String>>(){});
		
		// A null or {} parse result leaves the page null. Any non-empty object creates a page even
		// if both keys are absent; the missing values then reach TypeUtil.toInt as null.
		if(map != null && map.size() > 0){
			
			shopOrderPage = new ShopOrderPage();
			shopOrderPage.Pagination = TypeUtil.toInt(map.get("pcnt"));
			shopOrderPage.Branches = TypeUtil.toInt(map.get("rcnt"));
		}
		
		return shopOrderPage;
	}

	@Override
	public List<ShopOrderPage> JsonToObjList(String json) {
		return null;
	}

	@Override
	public String ObjToJson(ShopOrderPage obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ShopOrderPage> objList) {
		return null;
	}

}
