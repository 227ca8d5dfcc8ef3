/*
 * Posts the condition map to the problem order list request through QueryMapString. The result map
 * is returned unchanged, and exceptions reach the caller.
 */
package com.quariren.business.services;

import java.util.Map;

public class QuestionService {

	/** 获取问题订单列表的WS URL */
	private static final String GET_QUESTION_LIST_URL = "BzOrder/GetProblemOrderList";

	/** 查询问题订单列表 */
	public static Map<String, Object> GetQuestionList(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();
		return ds.QueryMapString(
				BusinessFunction.getFullWSUrl(GET_QUESTION_LIST_URL), condition);
	}
}
