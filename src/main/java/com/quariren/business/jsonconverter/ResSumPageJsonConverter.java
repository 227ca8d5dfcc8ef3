/*
 * Parses one JSON object into a ResSumPage, reading the "pcnt" and "rcnt" entries as integers
 * through TypeUtil into Pagination and Branches.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ResSumPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

public class ResSumPageJsonConverter extends AbstractJsonConverter<ResSumPage> {
	@Override
	public ResSumPage JsonToObj(String json) {
		ResSumPage resSumPage = null;
		Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        // An empty object or a null parse result yields null instead of a page, so callers must
        // check for null before reading the counts.
        if(map != null && map.size() > 0) {
        	resSumPage = new ResSumPage();
        	resSumPage.Pagination = TypeUtil.toInt(map.get("pcnt"));
        	resSumPage.Branches = TypeUtil.toInt(map.get("rcnt"));
        }
        return resSumPage;
	}

	@Override
	public List<ResSumPage> JsonToObjList(String json) {
		return null;
	}
	
	@Override
	public String ObjToJson(ResSumPage obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ResSumPage> objList) {
		return null;
	}

	
}
