/*
 * Posts the condition map to the purchase ranking request through QueryMapString. On success, data
 * is a flat string map, or null when blank.
 */
package com.quariren.business.services;

import java.util.Map;

public class ProRankingService {

	/** 采购排名列表的WS URL */
	private static final String GET_PROPERTY_RANKING_URL = "BzStat/GetRankList4Purchase";

	/** 获取采购排名列表 */
	public static Map<String, Object> GetProRankingDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_PROPERTY_RANKING_URL),condition);
	}
}
