/*
 * Parses one JSON object into a ShopSumPage, turning its pcnt and rcnt entries into int counts via
 * TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopSumPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**店铺订单汇总total class
 *
 */
public class ShopSumPageJsonConverter extends AbstractJsonConverter<ShopSumPage> {

	@Override
	public ShopSumPage JsonToObj(String json) {
		ShopSumPage shopSumPage = null;
		
		Map<String,String> map = JSON.parseObject(json, new TypeReference<Map<String,String>>(){});
		
		// Only a non-empty map creates the page, and null or {} returns null. Inside a non-empty
		// object, a missing key is passed to TypeUtil.toInt as null.
		if(map != null && map.size() > 0){
			shopSumPage = new ShopSumPage();
			shopSumPage.Pagination = TypeUtil.toInt(map.get("pcnt"));
			shopSumPage.Branches = TypeUtil.toInt(map.get("rcnt"));
		}
		return shopSumPage;
	}

	@Override
	public List<ShopSumPage> JsonToObjList(String json) {
		return null;
	}

	@Override
	public String ObjToJson(ShopSumPage obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ShopSumPage> objList) {
		return null;
	}

}
