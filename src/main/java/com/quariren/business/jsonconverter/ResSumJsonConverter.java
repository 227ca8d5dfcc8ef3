/*
 * Reads JSON into ResSumDetail summaries, one per object through JsonToObj or one per array
 * element through JsonToObjList. Fastjson parses each into a string map, and MapToSingle copies
 * four entries.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ResSumDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResSumJsonConverter extends AbstractJsonConverter<ResSumDetail> {
	@Override
	public ResSumDetail JsonToObj(String json) {
		ResSumDetail resSumDetail = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	resSumDetail = this.MapToSingle(map);
        }
        return resSumDetail;
	}
	
	/**
	 * Null or empty maps produce null, which JsonToObjList uses to skip such elements. Count and
	 * sum are kept as strings, and missing keys leave fields null.
	 */
	private ResSumDetail MapToSingle(Map<String, String> map) {
		ResSumDetail resSumDetail = null;
        if(map != null && map.size() > 0) {
        	resSumDetail = new ResSumDetail();
        	resSumDetail.ResID = map.get("oid");
        	resSumDetail.ResName = map.get("oname");
        	resSumDetail.OrderCount = map.get("cnt");
            resSumDetail.OrderSum = map.get("money");
        }
        return resSumDetail;
	}

	@Override
	public List<ResSumDetail> JsonToObjList(String json) {
		List<ResSumDetail> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty array returns null. A non-empty array returns a list, which may be empty if
		// every element was an empty object.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<ResSumDetail>();
			ResSumDetail item = null;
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
	public String ObjToJson(ResSumDetail obj) {
		return null;
	}
	
	@Override
	public String ObjListToJson(List<ResSumDetail> objList) {
		return null;
	}
}
