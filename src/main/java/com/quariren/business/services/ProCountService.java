/*
 * Posts the condition map to the purchase statistics request through QueryMapString. The result
 * map is returned unchanged, and exceptions reach the caller.
 */
package com.quariren.business.services;

import java.util.Map;

public class ProCountService {

	/** 采购统计的WS URL */
	private static final String GET_PROPERTY_COUNT_URL = "BzStat/GetStat4Purchase";

	/** 获取采购统计信息 */
	public static Map<String, Object> GetProCountDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_PROPERTY_COUNT_URL),condition);
	}
}
