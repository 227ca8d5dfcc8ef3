/*
 * Requests customer statistics for an open type and a date. These go under "otp" and "tm" on the
 * base request map, the same keys ResRankingTask uses. doLogic sends that map to
 * ShopRankingService.GetShopRankingDetail.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ShopRankingService;

import java.util.Map;

/**
 * 客户统计信息
 *
 */
public class ShopRankingTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ShopRankingTask(String OpenType, String date, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("otp", OpenType);
		params.put("tm", date);
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ShopRankingService.GetShopRankingDetail(params);
	}
}
