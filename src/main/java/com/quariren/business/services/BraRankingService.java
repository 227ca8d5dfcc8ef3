/*
 * Posts the condition map to the brand ranking request through QueryMapString. On success, data is
 * parsed into a flat string map, or is null when blank.
 */
package com.quariren.business.services;

import java.util.Map;

public class BraRankingService {

	/** 品牌排名列表的WS URL */
	private static final String GET_BRAND_RANKING_URL = "BzStat/GetRankList4Brand";

	/** 获取品牌排名列表 */
	public static Map<String, Object> GetBraRankingDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_BRAND_RANKING_URL),condition);
	}
}
