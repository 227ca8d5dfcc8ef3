/*
 * Fetches the salesman list: the relative path is expanded to a full URL and queried through
 * DefaultServices.QueryMapString with the caller's params.
 */
package com.quariren.business.services;

import java.util.Map;

public class SalesmanService {
	private static final String GET_SALESMAN_URL = "BzStat/GetSalesmanList";
	
	/**
	 * 获取业务员列表
	 */
	public static Map<String, Object> GetSalesmantDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_SALESMAN_URL), params);
	}
}
