/*
 * Requests one page of order details for a user and a time value through BraOrderDetailService.
 * The base class handles the dialog, error mapping and callback.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.BraOrderDetailService;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;

import java.util.Map;

public class BraOrderDetailTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public BraOrderDetailTask(String UserID, String date, int pageIndex,
            int pageSize, IProgressDialog dialog,
            IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // Page numbers are sent as text; for example, pageIndex 4 and pageSize 25 give "pidx"="4"
        // and "psize"="25", next to "uid" and "tm".
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("uid", UserID); // signInid
        this.params.put("tm", date); // 时间
        this.params.put("psize", String.valueOf(pageSize)); // 每页显示记录
        this.params.put("pidx", String.valueOf(pageIndex)); // 页码
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return BraOrderDetailService.GetBraOrderDetail(this.params);
    }
}
