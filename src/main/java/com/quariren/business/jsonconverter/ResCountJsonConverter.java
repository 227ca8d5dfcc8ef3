/*
 * Reads JSON into ResCount records of monthly targets and results. JsonToObj handles one object
 * and JsonToObjList an array, and both route each fastjson-parsed string map through MapToSingle.
 * The month stays a string, while the six target and completion figures are converted with
 * TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ResCount;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResCountJsonConverter extends AbstractJsonConverter<ResCount> {
	@Override
	public ResCount JsonToObj(String json) {
		ResCount resCount = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	resCount = this.MapToSingle(map);
        }
        return resCount;
	}
	
	/**
	 * A null or empty map gives null, which JsonToObjList uses to skip empty array elements. For
	 * example, [{"mon":"01"}, {}] yields one ResCount.
	 */
	private ResCount MapToSingle(Map<String, String> map) {
		ResCount resCount = null;
        if(map != null && map.size() > 0) {
        	resCount = new ResCount();
        	//月份字段
        	resCount.ResMonth = map.get("mon");
        	//开户指标
        	resCount.OpenAccountIndex = TypeUtil.toInt(map.get("opastd"));
        	//开户完成
        	resCount.OpenAccountOK = TypeUtil.toInt(map.get("opaact"));
        	//订单指标
        	resCount.OrderCountIndex = TypeUtil.toInt(map.get("odnstd"));
        	//订单完成
        	resCount.OrderCountOK = TypeUtil.toInt(map.get("odnact"));
        	//订单金额指标
        	resCount.SumCountIndex = TypeUtil.toInt(map.get("odmstd"));
        	//订单金额完成
        	resCount.SumCountOK = TypeUtil.toInt(map.get("odmact"));
        }
        return resCount;
	}

	@Override
	public List<ResCount> JsonToObjList(String json) {
		List<ResCount> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty array returns null rather than an empty list.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<ResCount>();
			ResCount item = null;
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
	public String ObjToJson(ResCount obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ResCount> objList) {
		return null;
	}
}
