/*
 * Turns JSON text into PromotionDetail objects. JsonToObj reads one JSON object and JsonToObjList
 * reads an array of them. Both parse with fastjson into string-keyed maps and hand each map to
 * MapToSingle, which copies the "prn" entry.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.PromotionDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromotionJsonConverter extends AbstractJsonConverter<PromotionDetail> {
	@Override
	public PromotionDetail JsonToObj(String json) {
		PromotionDetail promotionDetail = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	promotionDetail = this.MapToSingle(map);
        }
        return promotionDetail;
	}
	
	/**
	 * Returns null for a null or empty map, which lets JsonToObjList drop empty array elements. A
	 * missing "prn" key leaves SalePromotion null.
	 */
	private PromotionDetail MapToSingle(Map<String, String> map) {
		PromotionDetail promotionDetail = null;
        if(map != null && map.size() > 0) {
        	promotionDetail = new PromotionDetail();
        	promotionDetail.SalePromotion = map.get("prn");
        }
        return promotionDetail;
	}

	@Override
	public List<PromotionDetail> JsonToObjList(String json) {
		List<PromotionDetail> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty array yields null, not an empty list. For example, [{}, {"prn":"A"}] gives a
		// list with one item, because the empty element maps to null and is skipped.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<PromotionDetail>();
			PromotionDetail item = null;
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
	public String ObjToJson(PromotionDetail obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<PromotionDetail> objList) {
		return null;
	}

}
