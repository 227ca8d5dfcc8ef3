/*
 * Converts JSON into ResRanking rows holding a user's targets and results, one from an object
 * through JsonToObj or many from an array through JsonToObjList. Each fastjson-parsed string map
 * is copied in MapToSingle.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ResRanking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResRankingJsonConverter extends AbstractJsonConverter<ResRanking> {
	@Override
	public ResRanking JsonToObj(String json) {
		ResRanking resRanking = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	resRanking = this.MapToSingle(map);
        }
        return resRanking;
	}
	
	/**
	 * Returns null for a null or empty map, so list parsing drops empty elements. Absent keys give
	 * null fields.
	 */
	private ResRanking MapToSingle(Map<String, String> map) {
		ResRanking resRanking = null;
        if(map != null && map.size() > 0) {
        	resRanking = new ResRanking();
        	resRanking.UserID = map.get("uid");
        	resRanking.UserName = map.get("uname");
        	// Unlike ResCountJsonConverter, the target and completion figures stay strings here,
        	// with no integer conversion.
        	resRanking.OpenAccountIndex = map.get("opastd");
        	resRanking.OpenAccountOK = map.get("opaact");
        	resRanking.OrderCountIndex = map.get("odnstd");
        	resRanking.OrderCountOK = map.get("odnact");
        	resRanking.SumCountIndex = map.get("odmstd");
        	resRanking.SumCountOK = map.get("odmact");
        }
        return resRanking;
	}

	@Override
	public List<ResRanking> JsonToObjList(String json) {
		List<ResRanking> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty array yields null rather than an empty list. For example, [{"uid":"7"}, {}]
		// yields one ResRanking with only UserID set.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<ResRanking>();
			ResRanking item = null;
			for(Map<String, String> map : list) {
				item = this.MapToSingle(map);
				if(item != null){
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(ResRanking obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ResRanking> objList) {
		return null;
	}
}
