/*
 * Requests one page of account details for a user and a time value through
 * BraAccountDetailService. The base class handles the dialog, errors and callback.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.BraAccountDetailService;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;

import java.util.Map;

/*
 * 获取经销商账户信息
 */
public class BraAccountDetailTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public BraAccountDetailTask(String UserID, String date, int pageIndex,
            int pageSize, IProgressDialog dialog,
            IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // Keys are added to the map from GetAsyncRequestParams, and page values are sent as
        // decimal strings; for example, pageIndex 3 and pageSize 20 become "pidx"="3" and
        // "psize"="20".
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("uid", UserID); // signInid
        this.params.put("tm", date); // 时间
        this.params.put("psize", String.valueOf(pageSize)); // 每页显示记录
        this.params.put("pidx", String.valueOf(pageIndex)); // 页码
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return BraAccountDetailService.GetBraAccountDetail(this.params);
    }
}
