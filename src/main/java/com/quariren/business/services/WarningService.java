/*
 * Fetches the warning order list by expanding the relative path with BusinessFunction.getFullWSUrl
 * and returning DefaultServices.QueryMapString's map for params.
 */
package com.quariren.business.services;

import java.util.Map;

public class WarningService {
	private static final String GET_WARNING_LIST_URL = "BzOrder/GetWarnOrderList";
	
	/**
	 * 获取报警订单列表
	 */
	public static Map<String, Object> GetWarningList(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_WARNING_LIST_URL), params);
	}	
}
