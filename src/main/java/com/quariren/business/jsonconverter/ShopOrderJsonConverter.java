/*
 * Maps order records from JSON into ShopOrderDetail objects, either one object through JsonToObj
 * or an array through JsonToObjList. Both paths parse each object into a string-to-string map and
 * pass it to MapToSingle. All five fields stay strings exactly as parsed, including the amount
 * taken from money; no numeric conversion happens here.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopOrderDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**店铺足迹json
 *
 */
public class ShopOrderJsonConverter extends AbstractJsonConverter<ShopOrderDetail>{

	
	@Override
	public ShopOrderDetail JsonToObj(String json) {
		
		ShopOrderDetail shopOrderDetail=null;
		Map<String,String> map = JSON.parseObject(json, 
	            new TypeReference<Map<String,String>>(){});
		// {} yields null, the same result as when parsing gives no map at all.
		if(map != null && map.size() > 0)
		{
			shopOrderDetail=MapToSingle(map);
		}
		
		return shopOrderDetail;
	}
	
	/**
	 * Repeats the emptiness check because list elements reach it unchecked. The money entry lands
	 * in OderSum as text.
	 */
	private ShopOrderDetail MapToSingle(Map<String,String> map)
	{
		ShopOrderDetail shopOrderDetail=null;
		if(map != null && map.size() > 0)
		{
			shopOrderDetail=new ShopOrderDetail();
			shopOrderDetail.OrderCode=map.get("odcode");
			shopOrderDetail.OrderTime=map.get("odtm");
			shopOrderDetail.ResName=map.get("buyn");
			shopOrderDetail.ShopName=map.get("seln");
			shopOrderDetail.OderSum=map.get("money");
			
		}
		return shopOrderDetail;
	}

	@Override
	public List<ShopOrderDetail> JsonToObjList(String json) {
		
		List<ShopOrderDetail> returnValue=null;
		List<Map<String,String>> list = JSON.parseObject(json, 
	            new TypeReference<List<Map<String,String>>>(){});
		
		// An empty array gives null rather than an empty list.
		if(list != null && list.size() > 0)
		{
			returnValue=new ArrayList<ShopOrderDetail>();
			
			for(Map<String,String> map:list)
			{
				ShopOrderDetail targetObj = MapToSingle(map);
				// Null or {} elements are skipped, so the output list can be shorter than the
				// input array.
				if(targetObj != null)
					returnValue.add(targetObj);
			}
		}
		
		return returnValue;
	}

	@Override
	public String ObjToJson(ShopOrderDetail obj) {
		
		return null;
	}

	@Override
	public String ObjListToJson(List<ShopOrderDetail> objList) {
		
		return null;
	}

}
