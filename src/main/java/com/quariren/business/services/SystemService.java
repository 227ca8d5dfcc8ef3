/*
 * Fetches the app's system configuration through DefaultServices.QueryMapString on the expanded
 * path; unlike its sibling services, it needs an instance.
 */
package com.quariren.business.services;

import java.util.Map;

public class SystemService {
	private final  String SYSCONFIG_URL = "SysConfig/GetConfig4App";
	
	/**
	 * 获取系统设置信息
	 */
	public Map<String, Object> GetSystemConfig(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(SYSCONFIG_URL), params);
	}	
}
