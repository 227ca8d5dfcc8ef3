/*
 * Supplies the month and ranking-order choices for an order ranking filter, plus the label for a
 * filter type code. The month list runs newest first over the last twelve months, counted from the
 * current clock.
 */
package com.quariren.business.screen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderRankingFilterDataSource {
	
	public static final int FILTER_DATA_TYPE_LOCATION = 1;
	public static final int FILTER_DATA_TYPE_DISTANCE = 2;
	
	/** 创建最近12个月(yyyy-MM)的候选内容 */
	public static String[] createMonthFilterItems() {
		List<String> months = new ArrayList<String>();
		for(int i=0;i<12;i++){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");  
			Calendar ca = Calendar.getInstance();
	        ca.setTime(new Date());
	        ca.add(Calendar.MONTH,-i);
	        Date lastMonth = ca.getTime();
	        String date=sdf.format(lastMonth);
	        months.add(date);
		}
		return months.toArray(new String[months.size()]);

	}
	
	
	/** 创建排名方式的候选内容 */
	public static String[] createSortFilterItems() {
		// A new two-element array is built on each call, so a caller may change it without
		// affecting later calls.
		return new String[] {"订单量排名","订单金额排名"};
	}
	
	/** 当前选择的过滤的是什么 */
	public static String getDataTypeName(int type) {
		String filterDataTypeName = "";
		// Codes other than 1 and 2 fall through and return the empty string.
		if (OrderRankingFilterDataSource.FILTER_DATA_TYPE_LOCATION == type) {
			filterDataTypeName = "所属商圈";
		} else if (OrderRankingFilterDataSource.FILTER_DATA_TYPE_DISTANCE == type) {
			filterDataTypeName = "快递员";
		}
		return filterDataTypeName;
	}
}
