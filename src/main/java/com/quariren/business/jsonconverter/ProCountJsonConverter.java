/*
 * Parses performance-total JSON into ProCount objects, either one object or an array. MapToSingle
 * keeps "mon" as the string ResMonth. It turns odnstd, odnact, odmstd and odmact into ints with
 * TypeUtil, and both public parse methods share it.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ProCount;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业绩总和Json
 * 
 */
public class ProCountJsonConverter extends AbstractJsonConverter<ProCount>
{

	@Override
	public ProCount JsonToObj(String json)
	{
		ProCount proCount = null;
		// Fastjson returns all values as strings here, because the anonymous TypeReference asks
		// for Map<String, String>.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		if (map != null && map.size() > 0)
		{
			proCount = MapToSingle(map);
		}
		return proCount;
	}

	/**
	 * Returns null for a null or empty map, which is how JsonToObjList finds elements to skip.
	 */
	private ProCount MapToSingle(Map<String, String> map)
	{
		ProCount proCount = null;
		if (map != null && map.size() > 0)
		{
			proCount = new ProCount();
			proCount.ResMonth = map.get("mon");
			// These keys are read as strings by ProRankingJsonConverter, but here they are
			// converted to int.
			proCount.OrderCountIndex = TypeUtil.toInt(map.get("odnstd"));
			proCount.OrderCountOK = TypeUtil.toInt(map.get("odnact"));
			proCount.SumCountIndex = TypeUtil.toInt(map.get("odmstd"));
			proCount.SumCountOK = TypeUtil.toInt(map.get("odmact"));
		}
		return proCount;
	}

	@Override
	public List<ProCount> JsonToObjList(String json)
	{
		List<ProCount> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>()
				{
				});
		ProCount item;
		// An empty array returns null, not an empty list.
		if (list != null && list.size() > 0)
		{
			returnValue = new ArrayList<ProCount>();
			for (Map<String, String> map : list)
			{
				item = MapToSingle(map);
				// For "[{"mon":"1"},{}]" only the first element becomes a ProCount.
				if (item != null)
				{
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(ProCount obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<ProCount> objList)
	{
		return null;
	}

}
