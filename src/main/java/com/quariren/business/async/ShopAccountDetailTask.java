/*
 * Requests one page of customer receivables for a user and date. The constructor adds the user id,
 * date and paging values to the base request map, and doLogic sends it to
 * ShopAccountDetailService.GetShopAccountDetail.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ShopAccountDetailService;

import java.util.Map;

/**
 * 客户应收款统计查询
 *
 */
public class ShopAccountDetailTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ShopAccountDetailTask(String UserID, String date, int pageIndex, int pageSize, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("uid", UserID);
		params.put("tm", date);
		// Page size and index are converted with String.valueOf, so 20 and 1 become "20" and "1".
		params.put("psize", String.valueOf(pageSize));
		params.put("pidx", String.valueOf(pageIndex));
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ShopAccountDetailService.GetShopAccountDetail(params);
	}
}
