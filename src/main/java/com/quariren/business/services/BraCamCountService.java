/*
 * Posts the condition map to the brand activity information request through QueryMapString.
 * Connectivity, HTTP and parse exceptions reach the caller.
 */
package com.quariren.business.services;

import java.util.Map;

public class BraCamCountService {

	/** 品牌活动信息的WS URL */
	private static final String GET_BRAND_CAMIGN_URL = "BzStat/GetActivityInfo4Brand";

	/** 获取品牌活动信息 */
	public static Map<String, Object> GetBraCamignDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_BRAND_CAMIGN_URL),condition);
	}
}
