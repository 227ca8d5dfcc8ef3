/*
 * Fetches restaurant trend statistics by resolving the relative path with
 * BusinessFunction.getFullWSUrl and passing params to DefaultServices.QueryMapString, returning
 * its map directly.
 */
package com.quariren.business.services;

import java.util.Map;

public class ResSumDetailService {
	private static final String GET_RESTAURANT_SUM_URL = "BzStat/GetTrandStat4Rest";
	
	/**
	 * 获取门店趋势统计
	 */
	public static Map<String, Object> GetResSumDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_RESTAURANT_SUM_URL), params);
	}
}
