/*
 * Fetches merchant trend statistics by expanding the relative path to a full URL and returning
 * DefaultServices.QueryMapString's result for the given params.
 */
package com.quariren.business.services;

import java.util.Map;

public class ShopSumDetailService {
	private static final String GET_SHOP_SUM_URL = "BzStat/GetTrandStat4Merchant";
	
	/**
	 * 获取商户趋势统计
	 */
	public static Map<String, Object> GetShopSumDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_SHOP_SUM_URL), params);
	}
}
