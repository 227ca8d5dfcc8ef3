/*
 * Wraps the member login, session-check and location-upload calls; each one resolves its relative
 * path via BusinessFunction.getFullWSUrl and delegates to DefaultServices.
 */
package com.quariren.business.services;

import java.util.Map;

public class UserService {

	private static final String LOGIN_URL = "BzMember/Login";
	private static final String GET_LOGINUSER_URL = "BzMember/Login";
	/**
	 * Same path as LOGIN_URL, so a session check goes to the login endpoint.
	 */
	private static final String CHECK_SID_URL = "BzMember/Login";
	private static final String UP_LOCATION_URL = "Map/AddLocation";

	public static Map<String, Object> Login(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryMapString(BusinessFunction.getFullWSUrl(LOGIN_URL), params);
	}

	public static Map<String, Object> CheckSid(Map<String, String> params) throws Exception{
		DefaultServices<?> services = new DefaultServices<>();
		// Uses QueryString rather than QueryMapString, unlike Login, so a different
		// DefaultServices method handles this response.
		return services.QueryString(BusinessFunction.getFullWSUrl(CHECK_SID_URL), params);
	}
	
	public static Map<String, Object> UpLocation(Map<String, String> params) throws Exception {
		DefaultServices<?> services = new DefaultServices<>();
		return services.QueryString(BusinessFunction.getFullWSUrl(UP_LOCATION_URL), params);
	}
	
}
