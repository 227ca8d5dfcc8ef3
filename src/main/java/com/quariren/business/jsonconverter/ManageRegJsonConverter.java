/*
 * Parses region JSON into ManageRegion objects. Both the single-object method and the array method
 * go through MapToSingle, which copies "an" into RegionName and "ac" into RegionAcc as plain
 * strings without conversion.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ManageRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 管理区域Json
 * 
 */
public class ManageRegJsonConverter extends AbstractJsonConverter<ManageRegion>
{

	@Override
	public ManageRegion JsonToObj(String json)
	{
		ManageRegion manageRegion = null;
		// The anonymous TypeReference keeps the Map<String, String> type that fastjson needs to
		// build the result.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		if (map != null && map.size() > 0)
		{
			manageRegion = MapToSingle(map);
		}
		return manageRegion;
	}

	/**
	 * The null-or-empty check returns null so that JsonToObjList can filter out blank elements.
	 */
	private ManageRegion MapToSingle(Map<String, String> map)
	{
		ManageRegion manageRegion = null;
		if (map != null && map.size() > 0)
		{
			manageRegion = new ManageRegion();
			manageRegion.RegionName = map.get("an");
			manageRegion.RegionAcc = map.get("ac");
		}
		return manageRegion;
	}

	@Override
	public List<ManageRegion> JsonToObjList(String json)
	{
		List<ManageRegion> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>()
				{
				});
		ManageRegion item;
		// For input "[]" the method returns null instead of an empty list.
		if (list != null && list.size() > 0)
		{
			returnValue = new ArrayList<ManageRegion>();
			for (Map<String, String> map : list)
			{
				item = MapToSingle(map);
				// Elements that were null or {} in the array come back null here and are not
				// added.
				if (item != null)
				{
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(ManageRegion obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<ManageRegion> objList)
	{
		return null;
	}

}
