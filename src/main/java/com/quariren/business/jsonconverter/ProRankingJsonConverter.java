/*
 * Parses ranking JSON into ProRanking objects, either one object or an array. MapToSingle copies
 * uid and uname along with the four count keys odnstd, odnact, odmstd and odmact. All six values
 * stay strings, and both public parse methods share this mapping.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ProRanking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业绩排名Json解析
 * 
 */
public class ProRankingJsonConverter extends AbstractJsonConverter<ProRanking>
{

	@Override
	public ProRanking JsonToObj(String json)
	{
		ProRanking proRanking = null;
		// Fastjson builds the Map<String, String> named by the anonymous TypeReference, so every
		// value comes back as text.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		if (map != null && map.size() > 0)
		{
			proRanking = MapToSingle(map);
		}
		return proRanking;
	}

	/**
	 * Returns null for a null or empty map, which lets JsonToObjList drop blank elements.
	 */
	private ProRanking MapToSingle(Map<String, String> map)
	{
		ProRanking proRanking = null;
		if (map != null && map.size() > 0)
		{
			proRanking = new ProRanking();
			proRanking.UserID = map.get("uid");
			proRanking.UserName = map.get("uname");
			// ProCountJsonConverter converts these same keys to int, but here they are kept as
			// strings.
			proRanking.OrderCountIndex = map.get("odnstd");
			proRanking.OrderCountOK = map.get("odnact");
			proRanking.SumCountIndex = map.get("odmstd");
			proRanking.SumCountOK = map.get("odmact");
		}
		return proRanking;
	}

	@Override
	public List<ProRanking> JsonToObjList(String json)
	{
		List<ProRanking> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>()
				{
				});
		ProRanking item;
		// An empty array gives null, so any caller that loops over the result must check for null
		// first.
		if (list != null && list.size() > 0)
		{
			returnValue = new ArrayList<ProRanking>();
			for (Map<String, String> map : list)
			{
				item = MapToSingle(map);
				// For "[{"uid":"7"},{}]" the empty second element maps to null, so the returned
				// list has one entry.
				if (item != null)
				{
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(ProRanking obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<ProRanking> objList)
	{
		return null;
	}

}
