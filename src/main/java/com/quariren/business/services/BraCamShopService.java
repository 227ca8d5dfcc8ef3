/*
 * Posts the condition map to the request that groups promotion statistics by merchant. The result
 * map from QueryMapString is returned untouched, and exceptions propagate.
 */
package com.quariren.business.services;

import java.util.Map;

public class BraCamShopService {

	/** 促销活动按商户统计的WS URL */
	private static final String GET_SHOP_CAMIGN_URL = "BzStat/GetStatToMert4PromStrom";

	/** 获取促销活动按商户的统计 */
	public static Map<String, Object> GetShopCamignDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_SHOP_CAMIGN_URL),condition);
	}
}
