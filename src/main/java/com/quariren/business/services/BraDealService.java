/*
 * Posts the condition map to the brand trade statistics request through QueryMapString; the result
 * map is returned unchanged and exceptions propagate.
 */
package com.quariren.business.services;

import java.util.Map;

public class BraDealService {

	/** 品牌交易统计的WS URL */
	private static final String GET_BRAND_DEAL_URL = "BzStat/GetTrandStat4Brand";

	/** 获取品牌交易统计 */
	public static Map<String, Object> GetBraDealDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_BRAND_DEAL_URL),condition);
	}
}
