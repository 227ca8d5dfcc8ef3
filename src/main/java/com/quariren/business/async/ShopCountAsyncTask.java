/*
 * Requests the customer-side count report for one user and offers a post-login step that loads the
 * shop salesman list into UserCache. The constructor adds the user id under "uid" to the base
 * request map. doLogic passes that map to ShopCountServices.GetShopCountDetail and returns the
 * service's map.
 */
package com.quariren.business.async;

import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.jsonconverter.SalesmanJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ShopCountServices;
import com.quariren.business.services.UserCache;

import java.util.List;
import java.util.Map;

/**
 * 客户驾驶舱统计报表异步请求
 *
 */
public class ShopCountAsyncTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ShopCountAsyncTask(String UserID, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("uid", UserID);
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ShopCountServices.GetShopCountDetail(params);
	}

	// region 客户驾驶舱授权成功后执行
	public static void DoAfterLoginSuccess(Map<String, String> result){
		// Uses Constants.BUSIN_TYPE_SHOP rather than the restaurant type, so the salesmen are
		// requested for the customer view. Each success overwrites UserCache.SalesmanList with the
		// parsed "_uslst" entry, replacing any list a restaurant-side login stored.
		new SalesmanTask(Constants.BUSIN_TYPE_SHOP, null, new AbstractAsyncCallBack<Map<String, Object>>(null) {
			@Override
			public void OperatedSuccess(Map<String, Object> obj) {
				List<Salesman> salesman = new SalesmanJsonConverter().JsonToObjList(obj.get("_uslst").toString());
				UserCache.SalesmanList = salesman;
			}
		}).execute();
	}
	// endregion
}
