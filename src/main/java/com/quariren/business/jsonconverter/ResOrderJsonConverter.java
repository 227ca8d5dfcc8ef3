/*
 * Turns JSON into ResOrderDetail objects, singly through JsonToObj or from an array through
 * JsonToObjList. Each fastjson-parsed string map is copied by MapToSingle into five string fields.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ResOrderDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResOrderJsonConverter extends AbstractJsonConverter<ResOrderDetail> {
	@Override
	public ResOrderDetail JsonToObj(String json) {
		ResOrderDetail resOrderDetail = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	resOrderDetail = this.MapToSingle(map);
        }
        return resOrderDetail;
	}
	
	/**
	 * Null or empty maps give null so that JsonToObjList can skip them. No value is converted, so
	 * the order sum stays a string and missing keys stay null.
	 */
	private ResOrderDetail MapToSingle(Map<String, String> map) {
		ResOrderDetail resOrderDetail = null;
        if(map != null && map.size() > 0) {
        	resOrderDetail = new ResOrderDetail();
        	resOrderDetail.OrderCode = map.get("odcode");
        	resOrderDetail.OrderTime = map.get("odtm");
        	resOrderDetail.ResName = map.get("buyn");
            resOrderDetail.ShopName = map.get("seln");
            resOrderDetail.OderSum = map.get("money");
        }
        return resOrderDetail;
	}

	@Override
	public List<ResOrderDetail> JsonToObjList(String json) {
		List<ResOrderDetail> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty array returns null, while an array holding only empty objects returns an empty
		// list, since each element is skipped after the list is created.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<ResOrderDetail>();
			ResOrderDetail item = null;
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
	public String ObjToJson(ResOrderDetail obj) {
		return null;
	}
	
	@Override
	public String ObjListToJson(List<ResOrderDetail> objList) {
		return null;
	}
}
