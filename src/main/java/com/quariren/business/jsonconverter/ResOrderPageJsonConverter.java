/*
 * Parses one JSON object into a ResOrderPage whose Pagination and Branches counts come from the
 * "pcnt" and "rcnt" entries via TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ResOrderPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

public class ResOrderPageJsonConverter extends AbstractJsonConverter<ResOrderPage> {
	@Override
	public ResOrderPage JsonToObj(String json) {
		ResOrderPage resOrderPage = null;
		Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        // An object with no entries, or a null parse result from fastjson, yields null, so callers
        // never get a page built from an empty object.
        if(map != null && map.size() > 0) {
        	resOrderPage = new ResOrderPage();
        	resOrderPage.Pagination = TypeUtil.toInt(map.get("pcnt"));
        	resOrderPage.Branches = TypeUtil.toInt(map.get("rcnt"));
        }
        return resOrderPage;
	}

	@Override
	public List<ResOrderPage> JsonToObjList(String json) {
		return null;
	}

	@Override
	public String ObjToJson(ResOrderPage obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ResOrderPage> objList) {
		return null;
	}
}
