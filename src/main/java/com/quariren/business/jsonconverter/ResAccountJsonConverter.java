/*
 * Converts JSON into ResAccountDetail objects, one from a JSON object via JsonToObj or many from a
 * JSON array via JsonToObjList. Both parse with fastjson into string maps and share MapToSingle,
 * which copies the "aid", "an", "opatm" and "isfee" entries as plain strings.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ResAccountDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResAccountJsonConverter extends AbstractJsonConverter<ResAccountDetail>  {
	@Override
	public ResAccountDetail JsonToObj(String json) {
		ResAccountDetail resAccountDetail = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	resAccountDetail = this.MapToSingle(map);
        }
        return resAccountDetail;
	}
	
	/**
	 * Returns null on a null or empty map so that list parsing can drop such elements. Absent keys
	 * leave fields null, and no value is converted or checked.
	 */
	private ResAccountDetail MapToSingle(Map<String, String> map) {
		ResAccountDetail resAccountDetail = null;
        if(map != null && map.size() > 0) {
        	resAccountDetail = new ResAccountDetail();
        	resAccountDetail.ResID = map.get("aid");
        	resAccountDetail.ResName = map.get("an");
        	resAccountDetail.OpenTime = map.get("opatm");
            resAccountDetail.IsConsume = map.get("isfee");
        }
        return resAccountDetail;
	}

	@Override
	public List<ResAccountDetail> JsonToObjList(String json) {
		List<ResAccountDetail> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty JSON array gives null instead of an empty list. An array of only empty objects
		// gives an empty list.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<ResAccountDetail>();
			ResAccountDetail item = null;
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
	public String ObjToJson(ResAccountDetail obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ResAccountDetail> objList) {
		return null;
	}

}
