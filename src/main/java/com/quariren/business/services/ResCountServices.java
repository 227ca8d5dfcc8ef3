/*
 * Posts the condition map to the business-area statistics request through QueryMapString. The
 * result map is returned unchanged, and exceptions reach the caller.
 */
package com.quariren.business.services;

import java.util.Map;

public class ResCountServices {

	/** 商圈统计的WS URL */
	private static final String GET_RESTAURANY_COUNT_URL = "BzStat/GetStat4Rest";

	/** 获取商圈统计信息 */
	public static Map<String, Object> GetResCountDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_RESTAURANY_COUNT_URL),condition);
	}
}
