package com.quariren.business.services;

/** 异步操作返回回调类 */
public interface IAsyncCallBack<T> {

	/**
	 * 异步操作成功后执行的内容
	 * 
	 * @param data
	 *            返回的数据类型
	 */
	void OperatedSuccess(T data);

	/**
	 * 异步操作失败后执行的内容
	 * 
	 * @param data
	 *            返回的数据类型
	 * @param msg
	 *            失败信息
	 */
	void OperatedFail(T data, String msg);
	
	/**
	 * 自定义异步执行错误内容
	 * @param msg
	 * 			错误内容
	 * @param result
	 * 		 	错误代码 
	 */
	void OperatedUserDefineFail(String msg, String result);
}
