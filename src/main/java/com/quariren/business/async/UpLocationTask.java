/*
 * Uploads a longitude and latitude pair, sent unchanged as strings under "lng" and "lat", through
 * UserService.UpLocation.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.UserService;

import java.util.Map;

/**
 * 上传位置信息异步请求
 *
 */
public class UpLocationTask extends AbstractAsyncTask<String> {

	private Map<String, String> params = null;

	/**
	 * The callback is typed on String rather than a map, while doLogic returns the map the service
	 * gives back.
	 */
	public UpLocationTask(String lng, String lat, IProgressDialog dialog, IAsyncCallBack<String> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
		params.put("lng", lng);
		params.put("lat", lat);
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		return UserService.UpLocation(params);
	}
}
