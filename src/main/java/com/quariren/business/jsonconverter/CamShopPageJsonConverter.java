/*
 * Reads one JSON object into a BraCamShopPage. Fastjson parses it into a string map, then the
 * "pcnt" and "rcnt" entries are turned into ints by TypeUtil and stored as Pagination and
 * Branches.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraCamShopPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**
 * 业务类_BraCamShopPage分页
 * 
 */
public class CamShopPageJsonConverter extends AbstractJsonConverter<BraCamShopPage>
{

	@Override
	public BraCamShopPage JsonToObj(String json)
	{
		BraCamShopPage page = null;
		// The trailing {} creates an anonymous subclass, which lets TypeReference capture
		// Map<String, String> for fastjson at run time.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		// A null result from parsing or an empty {} both leave page as null, so callers must check
		// for null.
		if (map != null && map.size() > 0)
		{
			page = new BraCamShopPage();
			page.Pagination = TypeUtil.toInt(map.get("pcnt"));
			page.Branches = TypeUtil.toInt(map.get("rcnt"));
		}
		return page;
	}

	@Override
	public List<BraCamShopPage> JsonToObjList(String json)
	{
		return null;
	}

	@Override
	public String ObjToJson(BraCamShopPage obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<BraCamShopPage> objList)
	{
		return null;
	}

}
