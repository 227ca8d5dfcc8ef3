/*
 * Turns menu JSON into MenuInformation objects, either one object or an array. Fastjson parses the
 * text into string maps. MapToSingle then copies "id", "title", "icon" and "color" straight into
 * the four fields without any type conversion, and both public parse methods share it.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.MenuInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 菜单信息实体类Json解析
 */
public class MenuInfJsonConverter extends AbstractJsonConverter<MenuInformation>
{

	@Override
	public MenuInformation JsonToObj(String json)
	{
		MenuInformation menuInformation = null;
		// Because the anonymous TypeReference keeps Map<String, String>, fastjson returns every
		// value as a String.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		// An empty object gives null rather than a MenuInformation with all fields null.
		if (map != null && map.size() > 0)
		{
			menuInformation = MapToSingle(map);
		}
		return menuInformation;
	}

	/**
	 * Repeating the null-or-empty test here is what lets array elements like {} or null be
	 * recognised and skipped.
	 */
	private MenuInformation MapToSingle(Map<String, String> map)
	{
		MenuInformation menuInformation = null;
		if (map != null && map.size() > 0)
		{
			menuInformation = new MenuInformation();
			menuInformation.MenuID = map.get("id");
			menuInformation.MenuTitle = map.get("title");
			menuInformation.MenuIcon = map.get("icon");
			menuInformation.MenuColor = map.get("color");
		}
		return menuInformation;
	}

	@Override
	public List<MenuInformation> JsonToObjList(String json)
	{
		List<MenuInformation> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>()
				{
				});
		MenuInformation item;
		// Both a missing array and an empty one return null, never an empty list.
		if (list != null && list.size() > 0)
		{
			returnValue = new ArrayList<MenuInformation>();
			for (Map<String, String> map : list)
			{
				item = MapToSingle(map);
				// For "[{"id":"1"},{}]" the second element yields null, so the result holds one
				// entry.
				if (item != null)
				{
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(MenuInformation obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<MenuInformation> objList)
	{
		return null;
	}

}
