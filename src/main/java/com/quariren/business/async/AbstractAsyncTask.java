/*
 * Runs one background request on an Android AsyncTask and turns its outcome into callback calls on
 * the UI thread. A subclass supplies doLogic, which returns a result map. onPreExecute shows the
 * optional dialog, and doInBackground calls doLogic, replacing any exception with a map that holds
 * only a "result" code. onPostExecute hides the dialog and routes on that code to the success,
 * user-defined-failure or plain-failure callback.
 */
package com.quariren.business.async;

import android.os.AsyncTask;
import android.util.Log;

import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.NetWorkNotConnectionException;
import com.quariren.business.services.WSConstants.OperateResults;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.web.client.ResourceAccessException;

/**
 * 
 * @ClassName: AbstractAsyncTask
 * @Description: 泛型异步类
 * 
 * @param <T>
 *            回调数据类型
 */
public abstract class AbstractAsyncTask<T> extends AsyncTask<Void, Void, Map<String, Object>>
{
    /**
     * Both the callback and the dialog may be null; every use of them below is guarded by a null
     * check.
     */
    private IAsyncCallBack<T> callback = null;
    private IProgressDialog dialog;

    /**
     * Runs on the background thread. The returned map must carry a "result" code, plus "data" on
     * success or "msg" for a user-defined error, because onPostExecute reads those keys.
     */
    abstract protected Map<String, Object> doLogic() throws Exception;

    public AbstractAsyncTask(IProgressDialog dialog, IAsyncCallBack<T> callback)
    {
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is showing before the request
     * starts.
     */
    @Override
    protected void onPreExecute()
    {
        if (this.dialog != null)
        {
            this.dialog.showLoadingProgressDialog();
        }
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params)
    {
        Map<String, Object> returnValue = null;
        try
        {
            returnValue = doLogic();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // 判断网络错误类型提示用户
            returnValue = new HashMap<String, Object>();
            // Exact class comparison, so a subclass of any of these exceptions is not matched and
            // falls through to FAIL.
            if (ex.getClass().equals(NetWorkNotConnectionException.class))
            {
                returnValue.put("result", OperateResults.NET_WORK_CLOSED);
            }
            else if (ex.getClass().equals(ResourceAccessException.class))
            {
                returnValue.put("result", OperateResults.SERVER_IS_BUSY);
            }
            else if (ex.getClass().equals(ConnectException.class))
            {
                returnValue.put("result", OperateResults.SERVER_IS_NOT_FOUND);
            }
            else
            {
                returnValue.put("result", OperateResults.FAIL);
            }
        }
        return returnValue;
    }

    /**
     * Runs on the UI thread after doInBackground, and dismisses the dialog before any callback
     * method is invoked.
     */
    @SuppressWarnings({ "unchecked" })
    @Override
    protected void onPostExecute(Map<String, Object> result)
    {
        try
        {
            if (this.dialog != null)
            {
                this.dialog.dismissProgressDialog();
            }

            if (callback != null)
            {
                // Any exception in this block is caught below and only logged, for example a null
                // result map or a missing "msg" entry; in those cases no callback method runs.
                String resultCode = (String) result.get("result");

                // 成功
                if (OperateResults.SUCCESS.equals(resultCode))
                {
                    // The "data" entry is cast to T unchecked, so a wrong type only shows up as a
                    // ClassCastException where the callback uses it.
                    callback.OperatedSuccess((T) result.get("data"));
                }
                else
                {
                    // 自定义错误
                    if (OperateResults.DEFINE_ERROR.equals(resultCode))
                    {
                        String desc = result.get("msg").toString();
                        callback.OperatedUserDefineFail(desc, resultCode);
                    }
                    else
                    {
                        callback.OperatedFail(null, resultCode);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("AbstractAsyncTask", Log.getStackTraceString(e));
        }
    }
}
