/*
 * Parses one JSON object into a WarningPage, reading the pcnt and rcnt entries as ints through
 * TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.WarningPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**商业商品页数
 *
 */
public class WarPageJsonConverter extends AbstractJsonConverter<WarningPage> {

	@Override
	public WarningPage JsonToObj(String json) {
		
		WarningPage warPage = null;
		
		Map<String,String> map = JSON.parseObject(json, new TypeReference<Map<String,String>>(){});
		
		// Null or {} gives null. For a non-empty object, a missing pcnt or rcnt reaches
		// TypeUtil.toInt as null.
		if(map != null && map.size() > 0){
			warPage = new WarningPage();
			warPage.Pagination = TypeUtil.toInt(map.get("pcnt"));
			warPage.Branches = TypeUtil.toInt(map.get("rcnt"));
		}
		
		return warPage;
	}

	@Override
	public List<WarningPage> JsonToObjList(String json) {
		return null;
	}

	@Override
	public String ObjToJson(WarningPage obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<WarningPage> objList) {
		return null;
	}

}
