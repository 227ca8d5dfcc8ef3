/*
 * Requests the people who submitted one order. The order id goes under "odcode", the same key
 * SolveQueTask uses, and doLogic sends the map to SubmitManService.GetManSubmitDetail.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.SubmitManService;

import java.util.Map;

/**
 * 订单提交人员异步请求
 *
 */
public class SubmitManTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public SubmitManTask(String OrderID, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("odcode", OrderID);
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return SubmitManService.GetManSubmitDetail(params);
	}
}
