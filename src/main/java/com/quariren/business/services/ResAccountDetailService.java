/*
 * Posts the condition map to the business-area account-opening detail request through
 * QueryMapString. The result map is returned as is, and exceptions propagate.
 */
package com.quariren.business.services;

import java.util.Map;

public class ResAccountDetailService {

	/** 商圈开户明细的WS URL */
	private static final String GET_RESTAURANT_ACCOUNT_URL = "BzStat/GetOpenAccount4Rest";

	/** 获取商圈开户明细 */
	public static Map<String, Object> GetResAccountDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_RESTAURANT_ACCOUNT_URL),condition);
	}
}
