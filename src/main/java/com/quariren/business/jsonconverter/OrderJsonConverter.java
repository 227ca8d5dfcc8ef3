/*
 * Parses order JSON into Order objects, one object or an array of them. Each string map goes
 * through MapToSingle, which fills the scalar fields. MapToSingle then passes the raw "_gdlst"
 * text to a new WarningGoodsJsonConverter to build the nested GoodsList. So one array of orders
 * leads to one nested parse for each order.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.Order;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单Json解析
 * 
 */
public class OrderJsonConverter extends AbstractJsonConverter<Order>
{

	@Override
	public Order JsonToObj(String json)
	{
		Order order = null;
		// Reading the object as Map<String, String> keeps nested arrays such as "_gdlst" as their
		// JSON text, which is parsed again further down.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		if (map != null && map.size() > 0)
		{
			order = MapToSingle(map);
		}
		return order;
	}

	/**
	 * Returns null for a null or empty map, and the list method uses that null to skip blank
	 * elements.
	 */
	private Order MapToSingle(Map<String, String> map)
	{
		Order order = null;
		if (map != null && map.size() > 0)
		{
			order = new Order();
			order.OrderId = map.get("odid");
			order.OrderTime = map.get("odt");
			order.TotalMoney = TypeUtil.toDouble(map.get("tolm"), 0.0);
			order.PayMoney = TypeUtil.toDouble(map.get("paym"));
			order.ExpressMoney = TypeUtil.toDouble(map.get("coms"));
			// toln, state and paytp become ints; the remaining keys are copied as strings.
			order.GoodsNum = TypeUtil.toInt(map.get("toln"));
			order.State = TypeUtil.toInt(map.get("state"));
			order.PayTypeId = TypeUtil.toInt(map.get("paytp"));
			order.PayTypeName = map.get("paytpn");
			order.LatestTime = map.get("arvtime");
			order.OperateType = map.get("opsts");
			order.ShopID = map.get("spid");
			order.ShopName = map.get("spn");
			order.ShopPhone = map.get("sptel");
			order.ExpressPhone = map.get("distel");
			order.RestaurantID = map.get("buyid");
			order.RestaurantName = map.get("buyn");
			order.RestaurantPhone = map.get("buytel");

			// 解析预警商品
			// GoodsList is null when _gdlst is missing or empty, as the nested converter returns
			// null in that case.
			order.GoodsList = new WarningGoodsJsonConverter()
					.JsonToObjList(map.get("_gdlst"));

		}
		return order;
	}

	@Override
	public List<Order> JsonToObjList(String json)
	{
		List<Order> returnValue = null;
		// The anonymous TypeReference subclass lets fastjson build each array element as a string
		// map.
		List<Map<String, String>> list = JSON.parseObject(json,
				new TypeReference<List<Map<String, String>>>()
				{
				});
		Order item;
		// "[]" and a null parse result both give null instead of an empty list.
		if (list != null && list.size() > 0)
		{
			returnValue = new ArrayList<Order>();
			for (Map<String, String> map : list)
			{
				item = MapToSingle(map);
				// An element like {} maps to null and is dropped. For "[{...},{}]" the list holds
				// one Order.
				if (item != null)
				{
					returnValue.add(item);
				}
			}
		}
		return returnValue;
	}

	@Override
	public String ObjToJson(Order obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<Order> objList)
	{
		return null;
	}

}
