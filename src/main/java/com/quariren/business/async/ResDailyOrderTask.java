/*
 * Builds the request for one page of a user's daily restaurant orders for a date and an optional
 * city. doLogic hands the finished map to ResDailyOrderService.GetResDailyOrder.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ResDailyOrderService;

import java.util.Map;

/**
 * 驾驶舱首页报表异步请求
 *
 */
public class ResDailyOrderTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ResDailyOrderTask(String UserID, String date, String city, int pageIndex, int pageSize, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("uid", UserID);
		params.put("tm", date);
		// An empty city string leaves the "city" key out of the request.
		if (!"".equals(city)){
			params.put("city", city);
		}
		// Paging values go out as decimal strings, so pageIndex 2 and pageSize 20 become
		// "pidx"="2" and "psize"="20".
		params.put("psize", String.valueOf(pageSize));
		params.put("pidx", String.valueOf(pageIndex));
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ResDailyOrderService.GetResDailyOrder(params);
	}
}
