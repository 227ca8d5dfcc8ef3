/*
 * Parses one JSON object into a QuestionPage holding two counts, reading "pcnt" into Pagination
 * and "rcnt" into Branches through TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.QuestionPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

public class QuePageJsonConverter extends AbstractJsonConverter<QuestionPage> {
	@Override
	public QuestionPage JsonToObj(String json) {
		QuestionPage quePage = null;
		Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        // A JSON object with no entries, or input that fastjson parses as null, yields null rather
        // than a QuestionPage with default counts.
        if(map != null && map.size() > 0) {
        	quePage = new QuestionPage();
        	quePage.Pagination = TypeUtil.toInt(map.get("pcnt"));
        	quePage.Branches = TypeUtil.toInt(map.get("rcnt"));
        }
        return quePage;
	}

	@Override
	public List<QuestionPage> JsonToObjList(String json) {
		return null;
	}

	@Override
	public String ObjToJson(QuestionPage obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<QuestionPage> objList) {
		return null;
	}
}
