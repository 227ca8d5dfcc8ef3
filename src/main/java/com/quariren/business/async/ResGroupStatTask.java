/*
 * Requests grouped statistics for a date, an optional city and a group level. The constructor
 * builds the parameter map, and doLogic sends it to ResDailyOrderService.GetResGroupSata.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ResDailyOrderService;

import java.util.Map;

/**
 * 分组统计查询
 *
 */
public class ResGroupStatTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public ResGroupStatTask(String date, String city,String grouplevel, IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("tm", date);
		// A null or empty city leaves out the "city" key, so the request then carries only the
		// date and the group level.
		if (city != null && !"".equals(city)){
			params.put("city", city);
		}
        params.put("glv", grouplevel);
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return ResDailyOrderService.GetResGroupSata(params);
	}
}
