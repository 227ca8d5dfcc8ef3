/*
 * Requests one page of restaurant order totals for a user, date and optional city, and offers a
 * post-login step that loads the salesman list. The constructor fills params before doLogic sends
 * it to ResSumDetailService.GetResSumDetail. The static DoAfterLoginSuccess does not touch any
 * task's params.
 */
package com.quariren.business.async;

import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.jsonconverter.SalesmanJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ResSumDetailService;
import com.quariren.business.services.UserCache;

import java.util.List;
import java.util.Map;

/**
 * 服务驾驶舱订单统计报表异步请求
 *
 */
public class ResSumDetailTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ResSumDetailTask(String UserID, String date, String city, int pageIndex, int pageSize, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("uid", UserID);
		params.put("tm", date);
		// A null or empty city leaves the "city" key out rather than sending a blank value.
		if (city != null && !"".equals(city)){
			params.put("city", city);
		}
		// Paging goes out as strings, so pageIndex 3 with pageSize 15 sends "pidx"="3" and
		// "psize"="15".
		params.put("psize", String.valueOf(pageSize));
		params.put("pidx", String.valueOf(pageIndex));
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ResSumDetailService.GetResSumDetail(params);
	}

	// region 服务驾驶舱授权成功后执行
	public static void DoAfterLoginSuccess(Map<String, String> result) {
		// Runs a SalesmanTask for the restaurant business type without a dialog. On success the
		// "_uslst" text is parsed into Salesman objects, and these replace UserCache.SalesmanList.
		new SalesmanTask(Constants.BUSIN_TYPE_RESTAURANT, null, new AbstractAsyncCallBack<Map<String, Object>>(null) {
			@Override
			public void OperatedSuccess(Map<String, Object> obj) {
				List<Salesman> salesman = new SalesmanJsonConverter().JsonToObjList(obj.get("_uslst").toString());
				UserCache.SalesmanList = salesman;
			}
		}).execute();
	}
	// endregion
}
