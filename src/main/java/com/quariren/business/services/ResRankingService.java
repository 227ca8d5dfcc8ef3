/*
 * Fetches the restaurant ranking by turning the relative path into a full URL and returning what
 * DefaultServices.QueryMapString gives back for params.
 */
package com.quariren.business.services;

import java.util.Map;

public class ResRankingService {
	private static final String GET_RESTAURANT_RANKING_URL = "BzStat/GetRankList4Rest";
	
	/**
	 * 获取门店排行
	 */
	public static Map<String, Object> GetResRankingDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_RESTAURANT_RANKING_URL), params);
	}
}
