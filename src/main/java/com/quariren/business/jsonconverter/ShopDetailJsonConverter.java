/*
 * Reads a single JSON object into a ShopDetail. The text is parsed into a string-to-string map,
 * and MapToSingle copies three entries into the contact and address fields.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopDetail;

import java.util.List;
import java.util.Map;

public class ShopDetailJsonConverter extends AbstractJsonConverter<ShopDetail>{

	/**将JSONObject转为店铺账号详细实体对象
	 * @param json
	 * @return
	 */
	@Override
	public ShopDetail JsonToObj(String json) {
		
		ShopDetail shopDetail=null;
		Map<String,String> map = JSON.parseObject(json, 
	            new TypeReference<Map<String,String>>(){});
		// Null or {} leaves the result null instead of producing an empty ShopDetail.
		if(map != null && map.size() > 0)
		{
			shopDetail=MapToSingle(map);
		}
		
		return shopDetail;
	}
	
	/**
	 * Absent keys leave their fields null. Values are kept as the raw strings from the map with no
	 * conversion.
	 */
	private ShopDetail MapToSingle(Map<String,String> map)
	{
		ShopDetail shopDetail=null;
		if(map != null && map.size() > 0)
		{
			shopDetail=new ShopDetail();
			shopDetail.ContactName=map.get("pes");
			shopDetail.ContactPhone=map.get("pho");
			shopDetail.DetailAddress=map.get("addr");
		}
		return shopDetail;
	}

	@Override
	public List<ShopDetail> JsonToObjList(String json) {
		
		return null;
	}

	@Override
	public String ObjToJson(ShopDetail obj) {
		
		return null;
	}

	@Override
	public String ObjListToJson(List<ShopDetail> objList) {
	
		return null;
	}
	
}
