/*
 * Converts a JSON object into a ProOrderPage. Fastjson parses it into a string map, and
 * TypeUtil.toInt turns "pcnt" into Pagination and "rcnt" into Branches.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ProOrderPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**
 * 业绩订单分页Json
 * 
 */
public class ProOrderPageJsonConverter extends AbstractJsonConverter<ProOrderPage>
{

	@Override
	public ProOrderPage JsonToObj(String json)
	{
		ProOrderPage proOrderPage = null;
		// The empty braces make an anonymous TypeReference subclass, so fastjson can see the
		// Map<String, String> target type.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		// Both {} and a null parse result return null, so the caller gets no page object in either
		// case.
		if (map != null && map.size() > 0)
		{
			proOrderPage = new ProOrderPage();
			proOrderPage.Pagination = TypeUtil.toInt(map.get("pcnt"));
			proOrderPage.Branches = TypeUtil.toInt(map.get("rcnt"));
		}
		return proOrderPage;
	}

	@Override
	public List<ProOrderPage> JsonToObjList(String json)
	{
		return null;
	}

	@Override
	public String ObjToJson(ProOrderPage obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<ProOrderPage> objList)
	{
		return null;
	}

}
