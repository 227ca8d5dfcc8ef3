/*
 * Requests daily order statistics by time, optional city and grouping level through
 * ResDailyOrderService.GetDailyOrderSata. It builds the same parameters as MerGroupStatTask but
 * calls a different service method.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ResDailyOrderService;

import java.util.Map;

/**
 * 
 * @ClassName: DailyOrderStatTask
 * @Description: 获取销代的订单统计信息
 * 
 * 
 */
public class DailyOrderStatTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public DailyOrderStatTask(String date, String city, String grouplevel,
            IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);
        params = GlobalFunctions.GetAsyncRequestParams();
        params.put("tm", date); // 时间
        // 输入城市编号
        if (city != null && !"".equals(city))
        {
            // Reached only for a non-null, non-empty city, so a null or "" city adds no "city"
            // entry here.
            params.put("city", city);
        }
        // Unlike city, the grouping level is put under "glv" without any check.
        params.put("glv", grouplevel);// 分组级别
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        // An exception here reaches the callback only as a result code set by the base class.
        return ResDailyOrderService.GetDailyOrderSata(this.params);
    }
}
