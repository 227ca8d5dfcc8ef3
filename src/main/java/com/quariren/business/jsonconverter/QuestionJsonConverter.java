/*
 * Builds QuestionOrder objects from JSON. JsonToObj takes one object and JsonToObjList takes an
 * array, and each element is parsed by fastjson into a map of strings and copied field by field in
 * MapToSingle. Order, shop, restaurant and problem fields come from short keys, numeric ones pass
 * through TypeUtil, and the goods list is delegated to GoodsJsonConverter.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.QuestionOrder;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionJsonConverter extends AbstractJsonConverter<QuestionOrder> {

	@Override
	public QuestionOrder JsonToObj(String json) {
		QuestionOrder questionOrder = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	questionOrder = this.MapToSingle(map);
        }
        return questionOrder;
	}
	
	/**
	 * An empty or null map gives null, so JsonToObjList skips empty elements. Missing keys leave
	 * the string fields null.
	 */
	private QuestionOrder MapToSingle(Map<String, String> map) {
		QuestionOrder questionOrder = null;
        if(map != null && map.size() > 0) {
        	questionOrder = new QuestionOrder();
        	//订单字段
        	questionOrder.OrderId = map.get("odid");
        	questionOrder.OrderTime = map.get("odt");
        	questionOrder.TotalMoney = TypeUtil.toDouble(map.get("tolm"), 0.0);
        	questionOrder.PayMoney = TypeUtil.toDouble(map.get("paym"));
        	questionOrder.ExpressMoney = TypeUtil.toDouble(map.get("coms"));
        	questionOrder.GoodsNum = TypeUtil.toInt(map.get("toln"));
        	questionOrder.State = TypeUtil.toInt(map.get("state"));
        	questionOrder.PayTypeId = TypeUtil.toInt(map.get("paytp"));
        	questionOrder.PayTypeName = map.get("paytpn");
        	questionOrder.LatestTime = map.get("arvtime");
        	questionOrder.OperateType = map.get("opsts");
        	//商家字段
        	questionOrder.ShopID = map.get("spid");
        	questionOrder.ShopName= map.get("spn");
        	questionOrder.ShopPhone = map.get("sptel");
        	questionOrder.ExpressPhone = map.get("distel");
        	//餐馆字段
        	questionOrder.RestaurantID = map.get("buyid");
        	questionOrder.RestaurantName = map.get("buyn");
        	questionOrder.RestaurantPhone = map.get("buytel");
        	//问题单字段
        	questionOrder.QuestionType = map.get("pbtp");
        	questionOrder.QuestionTypeName = map.get("pbtpn");
        	questionOrder.QuestionDescrip = map.get("pbdes");
        	//商品集合
        	questionOrder.GoodsList = new GoodsJsonConverter().JsonToObjList(map.get("_gdlst"));
        }
        return questionOrder;
	}

	@Override
	public List<QuestionOrder> JsonToObjList(String json) {
		List<QuestionOrder> returnValue = null;
		List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
		// An empty array returns null rather than an empty list, so callers must check for null
		// before iterating.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<QuestionOrder>();
			QuestionOrder item = null;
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
	public String ObjToJson(QuestionOrder obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<QuestionOrder> objList) {
		return null;
	}
	
}
