package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.WarningOrder;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *@Description: 商业库存预警json
 *@ClassName: WarningJsonConverter
 */
public class WarningJsonConverter extends AbstractJsonConverter<WarningOrder> {

	@Override
	public WarningOrder JsonToObj(String json) {
		
		WarningOrder warningOrder = null;
		Map<String,String> map = JSON.parseObject(json, new TypeReference<Map<String,String>>(){});
		
		// {} counts as no data and returns null.
		if(map != null && map.size() > 0){
			warningOrder = MapToSingle(map);
		}
		
		return warningOrder;
	}
	
	/**
	 * Called for every array element by JsonToObjList, so it returns null for a null or empty map.
	 * Missing keys leave text fields null and reach TypeUtil as null.
	 */
	private WarningOrder MapToSingle(Map<String,String> map){
		WarningOrder warningOrder = null;
		if(map != null && map.size() > 0){
			warningOrder = new WarningOrder();
			warningOrder.OrderId = map.get("odid");
			warningOrder.OrderTime = map.get("odt");
			// TotalMoney is the only amount converted with an extra argument, 0.0. PayMoney and
			// ExpressMoney use the one-argument form.
			warningOrder.TotalMoney = TypeUtil.toDouble(map.get("tolm"), 0.0);
			warningOrder.PayMoney = TypeUtil.toDouble(map.get("paym"));
			warningOrder.ExpressMoney = TypeUtil.toDouble(map.get("coms"));
			warningOrder.GoodsNum = TypeUtil.toInt(map.get("toln"));
			warningOrder.State = TypeUtil.toInt(map.get("state"));
			warningOrder.PayTypeId = TypeUtil.toInt(map.get("paytp"));
			warningOrder.PayTypeName = map.get("paytpn");
			warningOrder.LatestTime = map.get("arvtime");
			warningOrder.OperateType = map.get("opsts");
			warningOrder.ShopID = map.get("spid");
			warningOrder.ShopName = map.get("spn");
			warningOrder.ShopPhone = map.get("sptel");
			warningOrder.ExpressPhone = map.get("distel");
			warningOrder.RestaurantID = map.get("buyid");
			warningOrder.RestaurantName = map.get("buyn");
			warningOrder.RestaurantPhone = map.get("buytel");
			
			// A fresh WarningGoodsJsonConverter is created for each order. If _gdlst is [],
			// GoodsList is null rather than an empty list, so callers must check it before
			// iterating. If _gdlst holds only {} elements, GoodsList is an empty list. Malformed
			// nested text makes fastjson throw, which aborts the conversion of the whole order.
			warningOrder.GoodsList = new WarningGoodsJsonConverter().JsonToObjList(map.get("_gdlst"));
		}
		
		return warningOrder;
	}

	@Override
	public List<WarningOrder> JsonToObjList(String json) {
	
		List<WarningOrder> returnValue = null;
		List<Map<String,String>> list = JSON.parseObject(json, new TypeReference<List<Map<String,String>>>() {});
		
		// [] returns null. Elements that are null or {} are skipped, so the list may be shorter
		// than the array, or empty.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<WarningOrder>();
			for(Map<String,String> map : list){
				WarningOrder order = MapToSingle(map);
				
				if(order != null)
					returnValue.add(order);
			}
		}
		
		return returnValue;
	}

	@Override
	public String ObjToJson(WarningOrder obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<WarningOrder> objList) {
		return null;
	}

}
