/*
 * Fetches the details of one order, identified by type, state and code, through
 * OrderDetailService.GetOrderDetail. The base class routes the outcome to the callback.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.OrderDetailService;

import java.util.Map;

/*
 获取订单明细
 */
public class OrderDetailTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public OrderDetailTask(String OrderType, String OrderState, String orderID,
            IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // All three values are strings passed as given: type under "odtp", state under "odst" and
        // the order id under "odcode"; no paging is involved.
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("odtp", OrderType); // 订单类型
        this.params.put("odst", OrderState); // 订单状态
        this.params.put("odcode", orderID); // 订单ID

    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return OrderDetailService.GetOrderDetail(this.params);
    }
}
