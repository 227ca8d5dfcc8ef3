/*
 * Requests the problem-handling details of one order. The order id goes under "odcode" on the base
 * request map, and doLogic sends that map to SolveQueService.GetQueSolveDetail when the task runs.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.SolveQueService;

import java.util.Map;

/**
 * 处理问题异步请求
 *
 */
public class SolveQueTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public SolveQueTask(String OrderID, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("odcode", OrderID);
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return SolveQueService.GetQueSolveDetail(params);
	}
}
