/*
 * Posts the condition map to the brand statistics request through QueryMapString. The result map
 * is returned unchanged, and exceptions reach the caller.
 */
package com.quariren.business.services;

import java.util.Map;

public class BraCountService {

	/** 品牌统计的WS URL */
	private static final String GET_BRAND_COUNT_URL = "BzStat/GetStat4Brand";

	/** 获取品牌统计信息 */
	public static Map<String, Object> GetBraCountDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_BRAND_COUNT_URL),condition);
	}
}
