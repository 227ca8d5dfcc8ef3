/*
 * Parses one JSON object into a ShopAccountPage holding two int counts, read from the pcnt and
 * rcnt entries and converted with TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopAccountPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**店铺账号total class
 *
 */
public class ShopAccountPageJsonConverter extends AbstractJsonConverter<ShopAccountPage> {

	@Override
	public ShopAccountPage JsonToObj(String json) {
		ShopAccountPage shopAccountPage = null;
		
		Map<String,String> map = JSON.parseObject(json, new TypeReference<Map<String,String>>(){});
		
		// Both null and {} leave the result null. Any other object creates a page, even if it
		// lacks pcnt or rcnt; a missing key reaches TypeUtil.toInt as null.
		if(map != null && map.size() > 0){
			
			shopAccountPage = new ShopAccountPage();
			shopAccountPage.Pagination = TypeUtil.toInt(map.get("pcnt"));
			shopAccountPage.Branches = TypeUtil.toInt(map.get("rcnt"));
		}
		
		return shopAccountPage;
	}

	@Override
	public List<ShopAccountPage> JsonToObjList(String json) {
		return null;
	}

	@Override
	public String ObjToJson(ShopAccountPage obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ShopAccountPage> objList) {
		return null;
	}

}
