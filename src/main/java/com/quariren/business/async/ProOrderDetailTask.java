/*
 * Requests one page of order statistics for a user and a time value through
 * ProOrderDetailService.GetProOrderDetail. Results reach the callback through the base class.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ProOrderDetailService;

import java.util.Map;

/*
 获取经销商在关系网内的订单统计
 
 */
public class ProOrderDetailTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public ProOrderDetailTask(String UserID, String date, int pageIndex,
            int pageSize, IProgressDialog dialog,
            IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // "uid" and "tm" are passed as given; the int page values are sent as strings, so
        // pageIndex 2 and pageSize 30 become "pidx"="2" and "psize"="30".
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("uid", UserID); // signInid
        this.params.put("tm", date); // 时间
        this.params.put("psize", String.valueOf(pageSize));
        this.params.put("pidx", String.valueOf(pageIndex));
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        // Exceptions here are turned by the base class into result codes for OperatedFail.
        return ProOrderDetailService.GetProOrderDetail(this.params);
    }
}
