/*
 * Fetches salesman details for one business type. The type goes under "stp" on the base request
 * map, and doLogic passes that map to SalesmanService.GetSalesmantDetail. The DoAfterLoginSuccess
 * methods of the count and sum tasks run it to refill UserCache.SalesmanList.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.SalesmanService;

import java.util.Map;

/**
 * 业务员信息异步请求
 *
 */
public class SalesmanTask extends AbstractAsyncTask<Map<String, Object>> {

	private Map<String, String> params = null;

	public SalesmanTask(String BusType, IProgressDialog dialog, IAsyncCallBack<Map<String, Object>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		// BusType is one of the Constants.BUSIN_TYPE_* values.
		params.put("stp", BusType);
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return SalesmanService.GetSalesmantDetail(params);
	}
}
