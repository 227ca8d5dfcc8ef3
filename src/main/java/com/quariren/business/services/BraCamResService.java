/*
 * Posts the condition map to the request that groups promotion statistics by business area. The
 * QueryMapString result map is returned as is, and exceptions propagate.
 */
package com.quariren.business.services;

import java.util.Map;

public class BraCamResService {

	/** 促销活动按商圈统计的WS URL */
	private static final String GET_RESTAURANT_CAMIGN_URL = "BzStat/GetStatToRest4PromStrom";

	/** 获取促销活动按商圈的统计 */
	public static Map<String, Object> GetResCamignDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_RESTAURANT_CAMIGN_URL),condition);
	}
}
