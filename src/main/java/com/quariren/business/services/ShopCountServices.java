/*
 * Fetches merchant statistics: the relative path becomes a full URL, and
 * DefaultServices.QueryMapString runs the query with the given params.
 */
package com.quariren.business.services;

import java.util.Map;

public class ShopCountServices {
	private static final String GET_SHOP_COUNT_URL = "BzStat/GetStat4Merchant";
	
	/**
	 * 获取商户统计
	 */
	public static Map<String, Object> GetShopCountDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_SHOP_COUNT_URL), params);
	}
}
