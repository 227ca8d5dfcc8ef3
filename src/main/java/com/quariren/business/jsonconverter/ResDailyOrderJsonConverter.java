/*
 * Maps JSON into ResDailyOrder entries, single objects via JsonToObj and arrays via JsonToObjList.
 * Both parse with fastjson into maps of strings and pass each to MapToSingle, which copies seven
 * entries straight into string fields.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.ResDailyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResDailyOrderJsonConverter extends AbstractJsonConverter<ResDailyOrder> {
	@Override
	public ResDailyOrder JsonToObj(String json) {
		ResDailyOrder resDailyOrder = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	resDailyOrder = this.MapToSingle(map);
        }
        return resDailyOrder;
	}
	
	/**
	 * A null or empty map returns null, letting the list method drop empty elements. Missing keys
	 * leave fields null.
	 */
	private ResDailyOrder MapToSingle(Map<String, String> map) {
		ResDailyOrder resDailyOrder = null;
        if(map != null && map.size() > 0) {
        	resDailyOrder = new ResDailyOrder();
        	resDailyOrder.OrderCode = map.get("odcode");
        	resDailyOrder.ResID = map.get("bid");
        	resDailyOrder.ResName = map.get("bname");
        	resDailyOrder.SaleID = map.get("sid");
        	resDailyOrder.SaleName = map.get("sname");
        	// Money and subsidy stay strings here, so any numeric parsing falls to the caller.
        	resDailyOrder.OrderMoney = map.get("money");
        	resDailyOrder.OrderSubsidy = map.get("subsidy");
        }
        return resDailyOrder;
	}

	@Override
	public List<ResDailyOrder> JsonToObjList(String json) {
		List<ResDailyOrder> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty JSON array yields null, not an empty list. By contrast, [{}] yields an empty
		// list, since the list is created before its lone empty element is skipped.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<ResDailyOrder>();
			ResDailyOrder item = null;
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
	public String ObjToJson(ResDailyOrder obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<ResDailyOrder> objList) {
		return null;
	}
}
