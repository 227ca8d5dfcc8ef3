/*
 * Converts JSON into Salesman objects holding an id and a name, one from an object via JsonToObj
 * or many from an array via JsonToObjList. Each fastjson-parsed string map is copied by
 * MapToSingle.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.Salesman;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SalesmanJsonConverter extends AbstractJsonConverter<Salesman> {
	@Override
	public Salesman JsonToObj(String json) {
		Salesman salesman = null;
		Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	salesman = this.MapToSingle(map);
        }
        return salesman;
	}
	
	/**
	 * A null or empty map gives null, letting JsonToObjList skip empty array elements. Absent
	 * "uid" or "uname" keys leave those fields null.
	 */
	private Salesman MapToSingle(Map<String, String> map) {
		Salesman salesman = null;
        if(map != null && map.size() > 0) {
        	salesman = new Salesman();
        	salesman.SalesmanID = map.get("uid");
        	salesman.SalesmanName = map.get("uname");
        }
        return salesman;
	}

	@Override
	public List<Salesman> JsonToObjList(String json) {
		List<Salesman> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty array returns null, not an empty list. For example, [{"uid":"1","uname":"A"},
		// {}] gives a one-element list.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<Salesman>();
			Salesman item = null;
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
	public String ObjToJson(Salesman obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<Salesman> objList) {
		return null;
	}

}
