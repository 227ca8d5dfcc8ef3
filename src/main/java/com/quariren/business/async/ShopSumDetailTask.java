/*
 * Requests one page of customer order totals for a user, date and optional city. doLogic passes
 * the map built in the constructor to ShopSumDetailService.GetShopSumDetail.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ShopSumDetailService;

import java.util.Map;

/**
 * 客户订单统计查询
 *
 */
public class ShopSumDetailTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ShopSumDetailTask(String UserID, String date, String city, int pageIndex, int pageSize, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("uid", UserID);
		params.put("tm", date);
		// A null or empty city omits the "city" key; any other value is sent as given.
		if (city != null && !"".equals(city)){
			params.put("city", city);
		}
		// pageIndex 1 and pageSize 20 go out as "pidx"="1" and "psize"="20".
		params.put("psize", String.valueOf(pageSize));
		params.put("pidx", String.valueOf(pageIndex));
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ShopSumDetailService.GetShopSumDetail(params);
	}
}
