/*
 * Sends an order to the manager by sending params to the expanded path through
 * DefaultServices.QueryMapString; the Get prefix notwithstanding, it submits rather than reads.
 */
package com.quariren.business.services;

import java.util.Map;

public class SubmitManService {
	private static final String GET_MAMAGER_SUBMIT_URL = "BzOrder/SendToManager";
	
	/**
	 * 将订单提交给经理
	 */
	public static Map<String, Object> GetManSubmitDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_MAMAGER_SUBMIT_URL), params);
	}	
}
