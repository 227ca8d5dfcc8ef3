/*
 * Turns JSON text into ShopAccountDetail objects. JsonToObj parses one object into a
 * string-to-string map, and JsonToObjList parses an array of such maps. Both hand each map to
 * MapToSingle, which copies four short-keyed entries into the entity's public string fields
 * without conversion.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopAccountDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 店铺账号json转换器
 */

public class ShopAccountJsonConverter extends AbstractJsonConverter<ShopAccountDetail> {
	
	/**将JSONObject转为店铺账号实体对象
	 * @param json
	 * @return
	 */
	@Override
	public ShopAccountDetail JsonToObj(String json) {
		
		ShopAccountDetail shopAccountDetail=null;
		Map<String,String> map = JSON.parseObject(json, 
	            new TypeReference<Map<String,String>>(){});
		// An empty object such as {} is treated like no data, so the caller gets null rather than
		// an entity whose fields are all null.
		if(map != null && map.size() > 0)
		{
			shopAccountDetail=MapToSingle(map);
		}
		
		return shopAccountDetail;
	}
	
	/**
	 * Shared by both parse paths. It repeats the emptiness check because JsonToObjList passes each
	 * array element in unchecked, and an element can be null or {}. A key absent from the map
	 * leaves its field null.
	 */
	private ShopAccountDetail MapToSingle(Map<String,String> map)
	{
		ShopAccountDetail shopAccountDetail=null;
		if(map != null && map.size() > 0)
		{
			shopAccountDetail=new ShopAccountDetail();
			shopAccountDetail.ShopID=map.get("aid");
			shopAccountDetail.ShopName=map.get("an");
			shopAccountDetail.OpenTime=map.get("opatm");
			shopAccountDetail.IsConsume=map.get("isfee");
		}
		return shopAccountDetail;
	}
	
	/**
	 * 转换json为实体对象集合
	 * @param json
	 * @return
	 */
	@Override
	public List<ShopAccountDetail> JsonToObjList(String json) {
		
		List<ShopAccountDetail> returnValue=null;
		List<Map<String,String>> list = JSON.parseObject(json, 
	            new TypeReference<List<Map<String,String>>>(){});
		
		// An empty array [] returns null, not an empty list.
		if(list != null && list.size() > 0)
		{
			returnValue=new ArrayList<>();
			for(Map<String,String> map:list)
			{
				ShopAccountDetail obj=MapToSingle(map);
				// Null or {} elements are dropped, so "[{}, {\"aid\":\"7\"}]" yields a list of
				// one. An array holding only empty objects yields an empty list, not null.
				if(obj != null)
					returnValue.add(obj);
			}
		}
		
		return returnValue;
	}
	
	/**未实现，返回null
	 * @param obj
	 * @return
	 */
	@Override
	public String ObjToJson(ShopAccountDetail obj) {
		
		return null;
	}
	
	/**未实现，返回null
	 * @param objList
	 * @return
	 */
	@Override
	public String ObjListToJson(List<ShopAccountDetail> objList) {
		
		return null;
	}
}
