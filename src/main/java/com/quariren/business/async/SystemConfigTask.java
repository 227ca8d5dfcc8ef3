/*
 * Fetches the system configuration using only the base request map, with no extra keys added.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.SystemService;

import java.util.Map;

/**
 * 系统配置信息
 *
 */
public class SystemConfigTask extends AbstractAsyncTask<Map<String, String>> {

	private Map<String, String> params = null;

	public SystemConfigTask(IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback) {
		super(dialog, callback);
		params = GlobalFunctions.GetAsyncRequestParams();
	}

	@Override
	protected Map<String, Object> doLogic() throws Exception {
		// The other tasks call static service methods, but this one creates a new SystemService
		// instance on each run and calls GetSystemConfig on it.
		SystemService service = new SystemService();
		return service.GetSystemConfig(params);
	}
}
