/*
 * Marks a problem order as solved by sending params to the expanded path through
 * DefaultServices.QueryMapString; despite the Get prefix, it submits a change.
 */
package com.quariren.business.services;

import java.util.Map;

public class SolveQueService {
	private static final String GET_QUESTION_SOLVE_URL = "BzOrder/SolvedOrder";
	
	/**
	 * 提交问题订单已解决
	 */
	public static Map<String, Object> GetQueSolveDetail(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(GET_QUESTION_SOLVE_URL), params);
	}	
}
