/*
 * Posts the caller's condition map to the password update request through QueryMapString and
 * returns its result map unchanged.
 */
package com.quariren.business.services;

import java.util.Map;

public class PasswordService {
	private static final String GET_PASSWORD_URL = "Member/UpdatePassword";
	
	//修改密码
	public static Map<String, Object> PasswordDetail(Map<String, String> condition)throws Exception {
		DefaultServices<String> ds = new DefaultServices<String>();

		// Network and parse exceptions are not caught here and reach the caller.
		return ds.QueryMapString(BusinessFunction.getFullWSUrl(GET_PASSWORD_URL),condition);
	}
}
