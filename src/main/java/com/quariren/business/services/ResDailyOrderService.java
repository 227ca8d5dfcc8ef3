/*
 * Four static queries for daily and grouped trade statistics. Each posts the same style of
 * condition map to its own BzStat path through a new DefaultServices and returns the
 * QueryMapString map. The methods share no state, so they may be called in any order. Each expects
 * data to be a JSON object, since QueryMapString parses it into a string map.
 */
package com.quariren.business.services;

import java.util.Map;

public class ResDailyOrderService {

	/** 商圈每日交易统计的WS URL */
	private static final String GET_RESTAURANT_DAILYORDER_URL = "BzStat/GetDayTrandStat4Rest";
	/**  按组的每日交易统计的URL*/
	private static final String GET_STAT_DAILYORDER_URL = "BzStat/GetDayTrandStatByGroup";
	 /** 商圈按组交易统计的WS URL */
	private static final String GET_RES_GROUP_SATA_URL = "BzStat/GetResTrandStatByGroup";
	 /** 商户按组交易统计的WS URL */
	private static final String GET_MER_GROUP_SATA_URL = "BzStat/GetMerTrandStatByGroup";
	
	
	
	/** 获取商圈每日交易统计 */
	public static Map<String, Object> GetResDailyOrder(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();
	    // Connectivity, HTTP and parse exceptions are not caught here and reach the caller.
	    return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_RESTAURANT_DAILYORDER_URL),condition);
	}
	/**获取按组的每日交易统计**/
	public static Map<String, Object> GetDailyOrderSata(Map<String, String> condition)throws Exception{
		DefaultServices<String> ds = new DefaultServices<String>();
		// Only the request path differs from the daily business-area query; the condition map is
		// forwarded as given.
		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_STAT_DAILYORDER_URL),condition);
	}
	/** 获取商圈按组的交易统计**/
	public static Map<String, Object> GetResGroupSata(Map<String, String> condition)throws Exception{
		DefaultServices<String> ds = new DefaultServices<String>();
		// Grouped by business area. The reply is unpacked exactly as in the other three queries.
		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_RES_GROUP_SATA_URL),condition);
		
	}
	/** 获取商户按组的交易统计**/
	public static Map<String, Object> GetMerGroupSata(Map<String, String> condition)throws Exception{
		DefaultServices<String> ds = new DefaultServices<String>();
		// Grouped by merchant. A blank data field on success comes back as null.
		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_MER_GROUP_SATA_URL),condition);
		
	}
	
	
}
