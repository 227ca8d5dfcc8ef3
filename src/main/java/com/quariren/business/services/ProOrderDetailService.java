/*
 * Posts the condition map to the purchase order list request through QueryMapString. On success,
 * data is a flat string map, or null when blank.
 */
package com.quariren.business.services;

import java.util.Map;

public class ProOrderDetailService {

	/** 采购订单列表的WS URL */
	private static final String GET_PROPERTY_ORDER_URL = "BzStat/GetOrderList4Purchase";

	/** 获取采购订单列表 */
	public static Map<String, Object> GetProOrderDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_PROPERTY_ORDER_URL),condition);
	}
}
