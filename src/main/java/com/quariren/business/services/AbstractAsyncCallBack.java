/*
 * Base callback that leaves success handling to subclasses and reports failures as long Toast
 * messages. The messages are shown on the Context passed to the constructor.
 */
package com.quariren.business.services;

import android.content.Context;
import android.widget.Toast;

import com.quariren.business.services.WSConstants.OperateResults;

public abstract class AbstractAsyncCallBack<T> implements  IAsyncCallBack<T>{
	
	private Context context = null;
	
	public AbstractAsyncCallBack(Context context)
	{
		this.context = context;
	}
	@Override
	public abstract void OperatedSuccess(T data);

	@Override
	public void OperatedFail(T data, String msg) {
		// 内容为"2"时不提示
		if (!OperateResults.NAN_SESSIONID.equals(msg)){
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();	
		}
	}
	
	@Override
	public void OperatedUserDefineFail(String msg,String result) {
		// The message is always shown; the result code is ignored here.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
}
