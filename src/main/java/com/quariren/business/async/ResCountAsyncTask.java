/*
 * Requests the restaurant-side count report for one user and offers a post-login step that loads
 * the salesman list into UserCache. The constructor adds the user id under "uid" to the base
 * request map from GlobalFunctions.GetAsyncRequestParams. doLogic later passes that same map to
 * ResCountServices.GetResCountDetail, so every key must be set before the task runs.
 */
package com.quariren.business.async;

import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.jsonconverter.SalesmanJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ResCountServices;
import com.quariren.business.services.UserCache;

import java.util.List;
import java.util.Map;

/**
 * 服务驾驶舱报表异步请求
 *
 */
public class ResCountAsyncTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ResCountAsyncTask(String UserID, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("uid", UserID);
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ResCountServices.GetResCountDetail(params);
	}

	// region 服务驾驶舱授权成功后执行
	public static void DoAfterLoginSuccess(Map<String, String> result) {
		// Starts a SalesmanTask for Constants.BUSIN_TYPE_RESTAURANT with no progress dialog. On
		// success its callback parses the "_uslst" entry into Salesman objects and replaces
		// UserCache.SalesmanList with them.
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
