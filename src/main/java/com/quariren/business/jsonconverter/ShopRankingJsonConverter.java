/*
 * Converts JSON into ShopRanking rows, from either one object or an array. Each object is parsed
 * into a string-to-string map, and MapToSingle copies eight of its entries. ShopCountJsonConverter
 * reads the same six count keys, but here every count is kept as a String, exactly as it appeared
 * in the map.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ShopRanking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**商业经理排行json转换器
 *
 */
public class ShopRankingJsonConverter extends AbstractJsonConverter<ShopRanking> {
	
	
	@Override
	public ShopRanking JsonToObj(String json) {
		
		ShopRanking shopRanking=null;
		Map<String,String> map = JSON.parseObject(json, 
	            new TypeReference<Map<String,String>>(){});
		// {} is treated as no data and returns null.
		if(map != null && map.size() > 0)
		{
			shopRanking=MapToSingle(map);
		}
		
		return shopRanking;
	}
	
	/**
	 * Returns null for a null or empty map, which JsonToObjList relies on to drop such elements. A
	 * missing key simply leaves its field null.
	 */
	private ShopRanking MapToSingle(Map<String,String> map)
	{
		ShopRanking shopRanking=null;
		if(map != null && map.size() > 0)
		{
			shopRanking=new ShopRanking();
			shopRanking.UserID=map.get("uid");
			shopRanking.UserName=map.get("uname");
			shopRanking.OpenAccountIndex=map.get("opastd");
			shopRanking.OpenAccountOK=map.get("opaact");
			shopRanking.OrderCountIndex=map.get("odnstd");
			shopRanking.OrderCountOK=map.get("odnact");
			shopRanking.SumCountIndex=map.get("odmstd");
			shopRanking.SumCountOK=map.get("odmact");
		}
		return shopRanking;
	}
	
	/**
	 * 转换json为实体对象集合
	 * @param json
	 * @return
	 */
	@Override
	public List<ShopRanking> JsonToObjList(String json) {
		
		List<ShopRanking> returnValue=null;
		List<Map<String,String>> list = JSON.parseObject(json, 
	            new TypeReference<List<Map<String,String>>>(){});
		
		// An empty array returns null. Otherwise a list is built, even if every element ends up
		// dropped.
		if(list != null && list.size() > 0)
		{
			returnValue=new ArrayList<ShopRanking>();
			for(Map<String,String> map:list)
			{
				ShopRanking obj=MapToSingle(map);
				// Example: "[null, {\"uid\":\"3\"}]" gives a one-element list whose UserID is "3"
				// and whose other fields are null.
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
	public String ObjToJson(ShopRanking obj) {
		
		return null;
	}
	
	/**未实现，返回null
	 * @param objList
	 * @return
	 */
	@Override
	public String ObjListToJson(List<ShopRanking> objList) {
		
		return null;
	}
	
}
