/*
 * Posts the condition map to the order detail request through QueryMapString. The result, data and
 * msg map is returned unchanged, and exceptions propagate.
 */
package com.quariren.business.services;

import java.util.Map;

public class OrderDetailService {

	/** 获取订单明细的WS URL */
	private static final String GET_ORDER_DETAIL_URL = "BzOrder/GetOrderDetail";

	/** 获取订单明细 */
	public static Map<String, Object> GetOrderDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_ORDER_DETAIL_URL),condition);
	}
}
