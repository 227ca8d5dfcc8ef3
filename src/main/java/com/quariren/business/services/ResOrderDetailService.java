/*
 * Fetches the restaurant order list by resolving the relative path with
 * BusinessFunction.getFullWSUrl and returning DefaultServices.QueryMapString's map for the given
 * params.
 */
package com.quariren.business.services;

import java.util.Map;

public class ResOrderDetailService {
	private static final String GET_RESTAURANT_ORDER_URL = "BzStat/GetOrderList4Rest";
	
	/**
	 * 获取门店订单列表
	 */
	public static Map<String, Object> GetResOrderDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_RESTAURANT_ORDER_URL), params);
	}
}
