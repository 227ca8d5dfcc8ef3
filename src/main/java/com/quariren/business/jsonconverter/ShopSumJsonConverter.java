/*
 * Converts order-summary JSON into ShopSumDetail objects, either a single object via JsonToObj or
 * an array via JsonToObjList. Each object is parsed into a string-to-string map, and MapToSingle
 * copies it into four string fields. The count and the amount are copied too, without numeric
 * conversion.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopSumDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**店铺订单汇总json转换器
 *
 */
public class ShopSumJsonConverter extends AbstractJsonConverter<ShopSumDetail> {

	@Override
	public ShopSumDetail JsonToObj(String json) {
		
		ShopSumDetail shopSumDetail=null;
		Map<String,String> map = JSON.parseObject(json, 
	            new TypeReference<Map<String,String>>(){});
		// {} gives null rather than an entity with all fields null.
		if(map != null && map.size() > 0)
		{
			shopSumDetail=MapToSingle(map);
		}
		
		return shopSumDetail;
	}
	
	/**
	 * The null-and-empty check is needed for the list path, where elements are passed in
	 * unchecked. Absent keys leave their fields null.
	 */
	private ShopSumDetail MapToSingle(Map<String,String> map)
	{
		ShopSumDetail shopSumDetail=null;
		if(map != null && map.size() > 0)
		{
			shopSumDetail=new ShopSumDetail();
			shopSumDetail.ShopID=map.get("oid");
			shopSumDetail.ShopName=map.get("oname");
			shopSumDetail.OrderCount=map.get("cnt");
			shopSumDetail.OrderSum=map.get("money");
			
		}
		return shopSumDetail;
	}

	@Override
	public List<ShopSumDetail> JsonToObjList(String json) {
		
		List<ShopSumDetail> returnValue=null;
		List<Map<String,String>> list = JSON.parseObject(json, 
	            new TypeReference<List<Map<String,String>>>(){});
		
		// [] gives null. A non-empty array gives a list that omits any null or {} elements.
		if(list != null && list.size() > 0)
		{
			returnValue=new ArrayList<ShopSumDetail>();
			for(Map<String,String> map:list)
			{
				ShopSumDetail obj=MapToSingle(map);
				if(obj != null)
					returnValue.add(obj);
			}
		}
		
		return returnValue;
	}

	@Override
	public String ObjToJson(ShopSumDetail obj) {
		
		return null;
	}

	@Override
	public String ObjListToJson(List<ShopSumDetail> objList) {
		
		return null;
	}
}
