/*
 * Fetches the merchant order list by resolving the relative path with
 * BusinessFunction.getFullWSUrl and returning DefaultServices.QueryMapString's map for params.
 */
package com.quariren.business.services;

import java.util.Map;

public class ShopOrderDetailService {
	private static final String GET_SHOP_ORDER_URL = "BzStat/GetOrderList4Merchant";
	
	/**
	 * 获取商户订单列表
	 */
	public static Map<String, Object> GetShopOrderDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_SHOP_ORDER_URL), params);
	}
}
