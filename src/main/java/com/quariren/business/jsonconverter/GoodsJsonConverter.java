/*
 * Converts JSON from the goods API into Goods objects, one object or a whole array. Fastjson first
 * parses the text into maps of strings. Each map then goes through MapToSingle, the one place that
 * assigns fields, so the single and list paths always fill the same fields.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.Goods;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品Json解析
 * 
 */
public class GoodsJsonConverter extends AbstractJsonConverter<Goods>
{

	@Override
	public Goods JsonToObj(String json)
	{
		Goods goods = null;
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		if (map != null && map.size() > 0)
		{
			goods = MapToSingle(map);
		}
		return goods;
	}

	/**
	 * Null or empty maps give null. The prices cp and pp become doubles, and qut and gdseq become
	 * ints through TypeUtil; all other keys are stored as raw strings.
	 */
	private Goods MapToSingle(Map<String, String> map)
	{
		Goods goods = null;
		if (map != null && map.size() > 0)
		{
			goods = new Goods();
			goods.GoodsId = map.get("gdid");
			goods.GoodsName = map.get("gdn");
			goods.GoodsImgURL = map.get("gpurl");
			goods.SKUID = map.get("skuid");
			goods.CategroyName = map.get("skun");
			goods.CurrentPrice = TypeUtil.toDouble(map.get("cp"));
			goods.PrimePeice = TypeUtil.toDouble(map.get("pp"));
			goods.Unit = map.get("unit");
			goods.GoodsAllNum = TypeUtil.toInt(map.get("qut"));
			goods.GoodsSequence = TypeUtil.toInt(map.get("gdseq"));
		}
		return goods;
	}

	@Override
	public List<Goods> JsonToObjList(String json)
	{
		List<Goods> returnValue = null;
		// The anonymous TypeReference subclass preserves List<Map<String, String>> so each element
		// is parsed as a string map.
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>()
				{
				});
		Goods item;
		// An absent or empty array gives null. A caller that iterates the result must guard
		// against that.
		if (list != null && list.size() > 0)
		{
			returnValue = new ArrayList<Goods>();
			for (Map<String, String> map : list)
			{
				item = MapToSingle(map);
				// An empty object inside the array, as in "[{},{...}]", maps to null and is left
				// out, so the list can be shorter than the array.
				if (item != null)
				{
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(Goods obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<Goods> objList)
	{
		return null;
	}
	

}
