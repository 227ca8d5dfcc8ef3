/*
 * Static wrappers for the order list and order cancel requests. Each builds a new DefaultServices
 * and posts the caller's condition map. The list reply is unpacked by QueryMapString; the cancel
 * reply goes through Execute, which returns only the result code.
 */
package com.quariren.business.services;

import java.util.Map;

public class OrderService {

	/** 获取订单列表的WS URL */
	private static final String GET_ORDER_LIST_URL = "BzOrder/GetAllOrderList";

	/** 获取订单数量的WS URL */
	private static final String GET_ORDER_COUNT_URL = "BzOrder/GetAllOrderList";

	/**取消订单的WS URL*/
	private static final String CANCEL_ORDER_URL = "BzOrder/GetAllOrderList";

	/** 查询订单列表 */
	public static Map<String, Object> GetOrderList(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();
		// On success, data holds the reply's data object as a flat string map, or null when it is
		// blank.
		return ds.QueryMapString(
				BusinessFunction.getFullWSUrl(GET_ORDER_LIST_URL), condition);
	}

	/**取消订单**/
	public static Map<String, Object> CancelOrder(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		// Only the result key comes back, so success or failure must be read from that code alone.
		return ds.Execute(BusinessFunction.getFullWSUrl(CANCEL_ORDER_URL),condition);
	}
}
