/*
 * Fetches the merchant ranking: the path is expanded by BusinessFunction.getFullWSUrl and queried
 * through DefaultServices.QueryMapString, whose map is returned unchanged.
 */
package com.quariren.business.services;

import java.util.Map;

public class ShopRankingService {
	private static final String GET_SHOP_RANKING_URL = "BzStat/GetRankList4Merchant";
	
	/**
	 * 获取商户排行
	 */
	public static Map<String, Object> GetShopRankingDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_SHOP_RANKING_URL), params);
	}
}
