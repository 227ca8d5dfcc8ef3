/*
 * Builds a BraCamResPage paging record from one JSON object. Fastjson parses the text into a
 * string map, then "pcnt" is stored in Pagination and "rcnt" in Branches, each converted with
 * TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraCamResPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**
 * 业务类_BraCamResPage分页
 * 
 */
public class CamResPageJsonConverter extends AbstractJsonConverter<BraCamResPage>
{

	@Override
	public BraCamResPage JsonToObj(String json)
	{
		BraCamResPage page = null;
		// The empty anonymous TypeReference subclass keeps the generic Map<String, String> type at
		// run time despite erasure, so fastjson knows what to build.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		// An empty object such as {} returns null rather than a page whose counts were never set.
		if (map != null && map.size() > 0)
		{
			page = new BraCamResPage();
			page.Pagination = TypeUtil.toInt(map.get("pcnt"));
			page.Branches = TypeUtil.toInt(map.get("rcnt"));
		}
		return page;
	}

	@Override
	public List<BraCamResPage> JsonToObjList(String json)
	{
		return null;
	}

	@Override
	public String ObjToJson(BraCamResPage obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<BraCamResPage> objList)
	{
		return null;
	}

}
