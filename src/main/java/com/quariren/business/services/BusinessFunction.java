/*
 * Builds absolute server URLs from relative paths and turns query conditions into JSON request
 * text. Every base URL is computed once, when the class loads, from the same server address. A
 * change to backend.address therefore takes effect only if it is set before this class is first
 * used.
 */
package com.quariren.business.services;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFunction {

	/** 服务器地址：系统属性 backend.address 可指向别的服务器 */
	private static final String ServerAddress = System.getProperty("backend.address", "http://www.backend.example/");
																	
	private static final String WS_BASE_URL = ServerAddress
			+ "api/service/";

	private static final String IMG_BASE_URL = ServerAddress
			+ "api/service/";

	private static final String ACTIVITY_BASE_URL = ServerAddress
			+ "api/service/";

	private static final String HTML_BASE_URL = ServerAddress
			+ "api/service/";
	/** 文件服务器 */
	private static final String FileServerAddress = ServerAddress + "api/service/";


	/** 根据Map参数生成查询条件 */
	public static String ToJsonConditions(Map<String, String> condition) {
		// A null condition becomes the empty JSON object, so a body is always sent; the map {id=5}
		// becomes {"id":"5"}.
		if (condition == null) {
			return "{}";
		} else {
			return JSON.toJSONString(condition);
		}
	}

	public static String ToJsonConditions(List<HashMap<String, String>> condition) {
		// Null also yields {} here rather than an empty array; a non-null list is written as a
		// JSON array of objects.
		if(condition == null) {
			return "{}";
		}else {
			return JSON.toJSONString(condition);
		}
	}



	public static String getFullWSUrl(String relativePathUrl) {
		return WS_BASE_URL + relativePathUrl;
	}

	/**
	 * 图片获取统一封装处
	 */
	public static String getFullImgUrl(String relativePathUrl) {
		String result = "";
		if (relativePathUrl == null) {
			result = "";
		} else if (relativePathUrl.indexOf("http://") >= 0) {
			result = relativePathUrl;
		} else {
			result = IMG_BASE_URL + relativePathUrl;
		}
		return result;
	}

	/**
	 * 文件获取统一封装处
	 */
	public static String getFullFileUrl(String relativePathUrl) {
		String result = "";
		if (relativePathUrl.indexOf("http://") >= 0) {
			result = relativePathUrl;
		} else {
			result = FileServerAddress + relativePathUrl;
		}
		return result;
	}
}
