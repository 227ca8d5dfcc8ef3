/*
 * Fetches merchant account-opening statistics by expanding the relative path with
 * BusinessFunction.getFullWSUrl and returning DefaultServices.QueryMapString's result for params.
 */
package com.quariren.business.services;

import java.util.Map;

public class ShopAccountDetailService {
	private static final String GET_SHOP_ACCOUNT_URL = "BzStat/GetOpenAccount4Merchant";
	
	/**
	 * 获取商户开户统计
	 */
	public static Map<String, Object> GetShopAccountDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_SHOP_ACCOUNT_URL), params);
	}
}
