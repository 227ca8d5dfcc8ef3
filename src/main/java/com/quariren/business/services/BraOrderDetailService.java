/*
 * Posts the condition map to the brand order list request through QueryMapString. On success, data
 * is parsed into a flat string map, or is null when blank.
 */
package com.quariren.business.services;

import java.util.Map;

public class BraOrderDetailService {

	/** 品牌订单列表的WS URL */
	private static final String GET_BRAND_ORDER_URL = "BzStat/GetOrderList4Brand";

	/** 获取品牌订单列表 */
	public static Map<String, Object> GetBraOrderDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_BRAND_ORDER_URL),condition);
	}
}
