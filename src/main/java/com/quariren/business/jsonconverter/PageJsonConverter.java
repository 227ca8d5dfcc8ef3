/*
 * Reads a JSON object into a generic Page record. TypeUtil.toInt converts "pcnt" into Pagination
 * and "rcnt" into Branches.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.Page;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**
 * 业务类_Page分页
 * 
 */
public class PageJsonConverter extends AbstractJsonConverter<Page>
{

	@Override
	public Page JsonToObj(String json)
	{
		Page page = null;
		// The anonymous TypeReference keeps the Map<String, String> type at run time so fastjson
		// can build it.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		// For input {} nothing is set and the method returns null.
		if (map != null && map.size() > 0)
		{
			page = new Page();
			page.Pagination = TypeUtil.toInt(map.get("pcnt"));
			page.Branches = TypeUtil.toInt(map.get("rcnt"));
		}
		return page;
	}

	@Override
	public List<Page> JsonToObjList(String json)
	{
		return null;
	}

	@Override
	public String ObjToJson(Page obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<Page> objList)
	{
		return null;
	}

}
