/*
 * Turns a single order JSON object into an OrderDetail. Fastjson parses the text into a string
 * map, and MapToSingle copies each short key into its field. The payment type, Alipay id, state
 * and goods total are converted to ints. The six money amounts are converted to doubles, and the
 * other fields stay as strings.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.OrderDetail;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

/**
 * 订单实体类__OrderDetail
 * 
 */
public class OrderDetailJsonConverter extends
		AbstractJsonConverter<OrderDetail>
{

	@Override
	public OrderDetail JsonToObj(String json)
	{
		OrderDetail orderDetail = null;
		// The anonymous TypeReference makes fastjson build a Map<String, String>, so numeric JSON
		// values arrive as text and are converted below.
		Map<String, String> map = JSON.parseObject(json,
				new TypeReference<Map<String, String>>()
				{
				});
		// An empty object gives null, so the caller can tell that no order data came back.
		if (map != null && map.size() > 0)
		{
			orderDetail = MapToSingle(map);
		}
		return orderDetail;
	}

	/**
	 * Returns null for a null or empty map. Otherwise it fills every field from the map, and a key
	 * missing from the map leaves its string field null.
	 */
	private OrderDetail MapToSingle(Map<String, String> map)
	{
		OrderDetail orderDetail = null;
		if (map != null && map.size() > 0)
		{
			orderDetail = new OrderDetail();
			orderDetail.OrderId = map.get("odcode");
			// The int fields are paytp, alipayid, state and gdtol; each is converted by
			// TypeUtil.toInt.
			orderDetail.PayTypeId = TypeUtil.toInt(map.get("paytp"));
			orderDetail.PayTypeName = map.get("paytpn");
			orderDetail.LatestTime = map.get("arvtime");
			orderDetail.AlipayTypeId = TypeUtil.toInt(map.get("alipayid"));
			orderDetail.OrderTime = map.get("odtm");
			orderDetail.State = TypeUtil.toInt(map.get("state"));
			orderDetail.OperateType = map.get("opsts");
			orderDetail.PayMoney = TypeUtil.toDouble(map.get("paymny"));
			orderDetail.TotalMoney = TypeUtil.toDouble(map.get("gdmny"));
			orderDetail.GoodsNum = TypeUtil.toInt(map.get("gdtol"));
			orderDetail.Freight = TypeUtil.toDouble(map.get("postage"));
			orderDetail.FreightHint = map.get("ptgdesc");
			orderDetail.CouponMoney = TypeUtil.toDouble(map.get("cpmny"));
			orderDetail.IntegralMoney = TypeUtil.toDouble(map.get("intmny"));
			orderDetail.GradeOffMoney = TypeUtil.toDouble(map.get("bmny"));
			orderDetail.BuyPositionID = map.get("buyid");
			orderDetail.BuyPositionName = map.get("buyn");
			orderDetail.BuyPositionPhone = map.get("buytel");
			orderDetail.ExpressPhone = map.get("distel");
			orderDetail.MasPhone = map.get("mastel");
			orderDetail.Remark = map.get("remark");
			orderDetail.Invoice = map.get("invhed");
		}
		return orderDetail;
	}

	@Override
	public List<OrderDetail> JsonToObjList(String json)
	{
		return null;
	}

	@Override
	public String ObjToJson(OrderDetail obj)
	{
		return null;
	}

	@Override
	public String ObjListToJson(List<OrderDetail> objList)
	{
		return null;
	}

}
