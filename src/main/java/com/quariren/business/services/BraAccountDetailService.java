/*
 * Posts the condition map to the brand account-opening detail request through QueryMapString; its
 * result, data and msg map is returned unchanged, and exceptions propagate.
 */
package com.quariren.business.services;

import java.util.Map;

public class BraAccountDetailService {

	/** 品牌开户明细的WS URL */
	private static final String GET_BRAND_ACCOUNT_URL = "BzStat/GetOpenAccount4Brand";

	/** 获取品牌开户明细 */
	public static Map<String, Object> GetBraAccountDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_BRAND_ACCOUNT_URL),condition);
	}
}
