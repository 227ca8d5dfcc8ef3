/*
 * Sends a condition map as a JSON POST body to a URL and unpacks the JSON reply into a HashMap.
 * The map has a "result" code and, depending on the method, "data" and "msg" entries. Every public
 * query goes through post, which checks connectivity first, and then reads the reply as a flat
 * string map whose result field decides what goes under data. A reply that parses to null or
 * empty, or has no result field, is reported as OperateResults.FAIL. Exceptions from the
 * connectivity check, the HTTP call or JSON parsing reach the caller.
 */
package com.quariren.business.services;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.activity.login.StringUtils;
import com.quariren.business.app.MyApplication;
import com.quariren.business.services.WSConstants.OperateResults;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class DefaultServices<T> {
	/**
	 * 判断网络连接后，以JSON形式POST查询条件并返回响应内容
	 */
	protected String post(String url, Map<String, String> condition)
			throws Exception {
		try {
			// The check runs before any HTTP work. An offline device gets
			// NetWorkNotConnectionException, and no request is sent.
			boolean connected = new ConnectionDetector(MyApplication.getInstance().ApplicationContext).getConnectingState().isConnection;

			if (!connected) {
				throw new NetWorkNotConnectionException();
			}

			// A new template and request factory are built on every call, so no client object is
			// shared between requests or threads.
			RestTemplate template = new RestTemplate();
			template.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
			template.getMessageConverters().add(
					new StringHttpMessageConverter(Charset.forName("UTF-8")));
			// The body is the JSON text of condition, with null sent as {}. The response body
			// comes back as a raw String for the callers to parse.
			return template.postForObject(url,
					BusinessFunction.ToJsonConditions(condition), String.class);
		} catch (Exception ex) {
			throw ex;
		}
	}

	/** 执行一个请求，并将返回的data解析为Map<String, String> */
	public Map<String, Object> QueryMapString(String url,
			Map<String, String> condition) throws Exception {
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String jsonStr = this.post(url, condition);

		// The whole reply is read as a string map, so data arrives as its own JSON text and is
		// parsed a second time below. For example, {"result":..., "data":{"name":"a"}} yields data
		// {name=a}.
		Map<String, String> map = JSON.parseObject(jsonStr,
				new TypeReference<Map<String, String>>() {
				});
		// All three guards must hold; a non-JSON-object reply, an empty object or a missing result
		// becomes FAIL.
		if (map != null && map.size() > 0 && map.get("result") != null) {
			String result = map.get("result");
			returnValue.put("result", result);
			if (result.equals(OperateResults.SUCCESS)) {
				// 当服务端返回值是0时，data是一个对象，将直接返回，具体对象转换留给调用者
				String dataJson = map.get("data");
				// Data that is blank after StringUtils.toTrim is stored as null, so callers must
				// null-check data even when result is SUCCESS.
				if (StringUtils.toTrim(dataJson).equals("")) {
					returnValue.put("data", null);
				} else {
					Map<String, String> data = JSON.parseObject(
							map.get("data"),
							new TypeReference<Map<String, String>>() {
							});
					returnValue.put("data", data);
				}
			} else if (result.equals(OperateResults.DEFINE_ERROR)) {
				// For a user-defined error, the data text is moved to the msg key. Result codes
				// other than SUCCESS and DEFINE_ERROR carry only result.
				String desc = map.get("data");
				returnValue.put("msg", desc);
			}
		} else {
			returnValue.put("result", OperateResults.FAIL);
		}
		return returnValue;

	}

	/** 执行一个请求，只返回结果代码，不返回数据集 */
	public Map<String, Object> Execute(String url, Map<String, String> condition) throws Exception {
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String jsonStr = this.post(url, condition);
			// Only the result code is kept; any data in the reply is dropped.
			Map<String, String> map = JSON.parseObject(jsonStr,new TypeReference<Map<String, String>>(){});
			if (map != null && map.size() > 0 && map.get("result") != null){
				String result = map.get("result");
				returnValue.put("result", result);
			} else {
				returnValue.put("result", OperateResults.FAIL);
			}
		return returnValue;
	}

	/** 执行一个请求，通过formatter将data转换为单个对象返回 */
	public Map<String, Object> QuerySingleObj(String url,
			Map<String, String> condition, IJsonConverter<T> formatter)
			throws Exception {
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String jsonStr = this.post(url, condition);

		Map<String, String> map = JSON.parseObject(jsonStr,
				new TypeReference<Map<String, String>>() {
				});
		if (map != null && map.size() > 0 && map.get("result") != null) {
			String result = map.get("result");

			returnValue.put("result", result);
			if (result.equals(OperateResults.SUCCESS)) {
				// 当服务端返回值是0时，data是一个对象，具体对象转换留给formatter
				String dataJson = map.get("data");

				// Blank data is stored as null without calling the formatter.
				if (StringUtils.toTrim(dataJson).equals("")) {
					returnValue.put("data", null);
				} else {
					// Conversion is left entirely to the formatter, and anything it throws reaches
					// the caller.
					T data = formatter.JsonToObj(map.get("data"));
					returnValue.put("data", data);
				}
			} else if (result.equals(OperateResults.DEFINE_ERROR)) {
				String desc = map.get("data");
				returnValue.put("msg", desc);
			} else if (result.equals(OperateResults.ORDER_HAS_NOSTOCK)) {
				// 3002 按 10000 处理
				returnValue.put("result", OperateResults.DEFINE_ERROR);
				// The result code was overwritten just above, so callers handle this case through
				// the same msg path as a user-defined error.
				String desc = map.get("data");
				returnValue.put("msg", desc);
			}

		} else {
			returnValue.put("result", OperateResults.FAIL);
		}
		return returnValue;
	}

	/** 执行一个请求，通过formatter将data转换为对象集合List<T>返回 */
	public Map<String, Object> QueryObjList(String url,
			Map<String, String> condition, IJsonConverter<T> formatter)
			throws Exception {
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String jsonStr = this.post(url, condition);

		Map<String, String> map = JSON.parseObject(jsonStr,
				new TypeReference<Map<String, String>>() {
				});
		if (map != null && map.size() > 0 && map.get("result") != null) {
			String result = map.get("result");

			returnValue.put("result", result);
			if (result.equals(OperateResults.SUCCESS)) {
				// 当服务端返回值是0时，data是一个集合，需要封装为一个对象集合，具体对象转换留给调用者
				String dataJson = map.get("data");
				List<T> data;
				// Unlike QuerySingleObj, blank data becomes an empty list, so data is never null
				// when the result is SUCCESS.
				if (StringUtils.toTrim(dataJson).equals("")) {
					data = new ArrayList<T>();
				} else {
					data = formatter.JsonToObjList(map.get("data"));
				}

				returnValue.put("data", data);
			} else if (result.equals(OperateResults.DEFINE_ERROR)) {
				String desc = map.get("data");
				returnValue.put("msg", desc);
			}

		} else {
			returnValue.put("result", OperateResults.FAIL);
		}
		return returnValue;
	}

	/** 直接返回为字符串 */
	public Map<String, Object> QueryString(String url,
			Map<String, String> condition) throws Exception {
		Map<String, Object> returnValue = new HashMap<String, Object>();
		String jsonStr = this.post(url, condition);

		Map<String, String> map = JSON.parseObject(jsonStr,
				new TypeReference<Map<String, String>>() {});
		if (map != null && map.size() > 0 && map.get("result") != null) {
			String result = map.get("result");
			returnValue.put("result", result);

			// Data is copied as raw text for every result code, failures included, and no msg key
			// is set.
			returnValue.put("data", map.get("data"));

		} else {
			returnValue.put("result", OperateResults.FAIL);
		}
		return returnValue;

	}

}
