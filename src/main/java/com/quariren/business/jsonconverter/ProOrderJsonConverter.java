/*
 * Builds ProOrderDetail objects from JSON, either one object or an array. MapToSingle copies
 * odcode, odtm, buyn, seln and money as strings without converting them. Both public parse methods
 * go through it, so they produce the same fields.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ProOrderDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业绩订单详细类Json
 * 
 */
public class ProOrderJsonConverter extends AbstractJsonConverter<ProOrderDetail>
{

	@Override
	public ProOrderDetail JsonToObj(String json)
	{
		ProOrderDetail proOrderDetail = null;
		// The anonymous TypeReference lets fastjson return a Map<String, String> in spite of
		// generic erasure.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		if (map != null && map.size() > 0)
		{
			proOrderDetail = MapToSingle(map);
		}
		return proOrderDetail;
	}

	/**
	 * Returns null for a null or empty map, and the list loop relies on that null to drop blank
	 * elements.
	 */
	private ProOrderDetail MapToSingle(Map<String, String> map)
	{
		ProOrderDetail proOrderDetail = null;
		if (map != null && map.size() > 0)
		{
			proOrderDetail = new ProOrderDetail();
			proOrderDetail.OrderCode = map.get("odcode");
			proOrderDetail.OrderTime = map.get("odtm");
			proOrderDetail.ResName = map.get("buyn");
			proOrderDetail.ShopName = map.get("seln");
			// The amount under "money" stays a string, unlike the amounts the order converters
			// turn into doubles.
			proOrderDetail.OderSum = map.get("money");
		}
		return proOrderDetail;
	}

	@Override
	public List<ProOrderDetail> JsonToObjList(String json)
	{
		List<ProOrderDetail> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>()
				{
				});
		ProOrderDetail item;
		// When the array is empty or parsing gives null, the method returns null instead of an
		// empty list.
		if (list != null && list.size() > 0)
		{
			returnValue = new ArrayList<ProOrderDetail>();
			for (Map<String, String> map : list)
			{
				item = MapToSingle(map);
				// An array element that is null or {} gives null here and is not added to the
				// list.
				if (item != null)
				{
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(ProOrderDetail obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<ProOrderDetail> objList)
	{
		return null;
	}

}
