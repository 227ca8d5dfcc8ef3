/*
 * Builds ShopCount records from JSON: JsonToObj handles one object and JsonToObjList handles an
 * array. Each element is first parsed into a string-to-string map and then passed through
 * MapToSingle. Because the map holds every value as a String, MapToSingle keeps the month as text
 * and converts the six paired counts back to int through TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopCount;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopCountJsonConverter extends AbstractJsonConverter<ShopCount> {

	@Override
	public ShopCount JsonToObj(String json) {
		
		ShopCount shopCount = null;
		
		Map<String,String> map = JSON.parseObject(json,
				new TypeReference<Map<String,String>>(){});
		
		// {} counts as no data and gives null.
		if(map != null && map.size() > 0) {
			
			shopCount = MapToSingle(map);
		}
		
		return shopCount;
	}
	
	/**
	 * Called once per element by JsonToObjList, so it returns null for a null or empty map. That
	 * return is what lets the list loop skip such elements.
	 */
	private ShopCount MapToSingle(Map<String,String> map){
		
		ShopCount shopCount = null;
		
		if(map != null && map.size() > 0){
			
			shopCount = new ShopCount();
			shopCount.ResMonth = map.get("mon");
			shopCount.OpenAccountIndex = TypeUtil.toInt(map.get("opastd"));
			shopCount.OpenAccountOK = TypeUtil.toInt(map.get("opaact"));
			shopCount.OrderCountIndex = TypeUtil.toInt(map.get("odnstd"));
			shopCount.OrderCountOK = TypeUtil.toInt(map.get("odnact"));
			shopCount.SumCountIndex = TypeUtil.toInt(map.get("odmstd"));
			shopCount.SumCountOK = TypeUtil.toInt(map.get("odmact"));
		}
		
		return shopCount;
	}

	@Override
	public List<ShopCount> JsonToObjList(String json) {
		List<ShopCount> returnValue = null;
		
		List<Map<String,String>> list = JSON.parseObject(json, new TypeReference<List<Map<String,String>>>(){});
		
		// An empty array gives null. A non-empty array gives a list, which can be empty if every
		// element was null or {}.
		if(list != null && list.size() > 0){
			
			returnValue=new ArrayList<ShopCount>();
			
			for(Map<String,String> map:list){
				
				ShopCount targetObj = MapToSingle(map);
				
				if(targetObj != null)
					returnValue.add(targetObj);
			}
		}
		
		return returnValue;
	}

	@Override
	public String ObjToJson(ShopCount obj) {
	
		return null;
	}

	@Override
	public String ObjListToJson(List<ShopCount> objList) {
	
		return null;
	}

}
