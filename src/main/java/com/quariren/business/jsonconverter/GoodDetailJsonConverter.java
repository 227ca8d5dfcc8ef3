/*
 * Maps short JSON keys onto GoodDetail fields, for either one JSON object or a JSON array of
 * objects. Both entry points use fastjson to parse into string maps and pass each map to
 * MapToSingle. MapToSingle holds the only key-to-field mapping, so a new field needs adding in
 * just that one place.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.GoodDetail;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品详细类Json解析
 * 
 */
public class GoodDetailJsonConverter extends AbstractJsonConverter<GoodDetail>
{

	@Override
	public GoodDetail JsonToObj(String json)
	{
		GoodDetail goodDetail = null;
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		if (map != null && map.size() > 0)
		{
			goodDetail = MapToSingle(map);
		}
		return goodDetail;
	}

	/**
	 * Returns null for a null or empty map, and JsonToObjList relies on this to drop such
	 * elements. Text keys are copied unchanged, and cp, pp and qut are converted to numbers by
	 * TypeUtil.
	 */
	private GoodDetail MapToSingle(Map<String, String> map)
	{
		GoodDetail goodDetail = null;
		if (map != null && map.size() > 0)
		{
			goodDetail = new GoodDetail();
			goodDetail.GoodsId = map.get("gdid");
			goodDetail.GoodsImgURL = map.get("gpurl");
			goodDetail.GoodsName = map.get("gdn");
			goodDetail.SKUID = map.get("skuid");
			goodDetail.CategroyID = map.get("skun");
			goodDetail.CurrentPrice = TypeUtil.toDouble(map.get("cp"));
			goodDetail.PrimePeice = TypeUtil.toDouble(map.get("pp"));
			goodDetail.Unit = map.get("unit");
			goodDetail.GoodsAllNum = TypeUtil.toInt(map.get("qut"));
		}
		return goodDetail;
	}

	@Override
	public List<GoodDetail> JsonToObjList(String json)
	{
		List<GoodDetail> returnValue = null;
		// Each array element becomes its own string map, and the anonymous TypeReference keeps
		// that nested generic type visible to fastjson.
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>()
				{
				});
		GoodDetail item;
		// An empty array "[]" returns null, not an empty list.
		if (list != null && list.size() > 0)
		{
			returnValue = new ArrayList<GoodDetail>();
			for (Map<String, String> map : list)
			{
				item = MapToSingle(map);
				// A null or {} element yields a null item and is skipped, so "[{...},{}]" gives a
				// list of one GoodDetail.
				if (item != null)
				{
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(GoodDetail obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<GoodDetail> objList)
	{
		return null;
	}

}
