/*
 * Requests one page of orders, filtered by order type and query state, through
 * OrderService.GetOrderList. The base class turns the returned map into callback calls.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.OrderService;

import java.util.Map;

/*
 获取订单列表
 */
public class GetOrderListTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public GetOrderListTask(String orderType, int queryType, int pageIndex,
            int pageSize, IProgressDialog dialog,
            IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        this.params = GlobalFunctions.GetAsyncRequestParams();
        // queryType is an int sent as its decimal string under "odst", so 2 becomes "2". orderType
        // is sent as given under "odtp".
        this.params.put("odst", String.valueOf(queryType)); // 订单状态
        this.params.put("odtp", orderType); // 订单类型
        this.params.put("psize", String.valueOf(pageSize)); // 每页显示记录
        // Paging follows the same pattern; pageIndex 1 and pageSize 20 become "pidx"="1" and
        // "psize"="20".
        this.params.put("pidx", String.valueOf(pageIndex)); // 页码
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return OrderService.GetOrderList(this.params);
    }
}
