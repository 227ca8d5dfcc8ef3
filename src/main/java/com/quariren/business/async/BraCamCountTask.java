/*
 * Sends a time value to BraCamCountService.GetBraCamignDetail and lets the base class route the
 * returned map to the callback.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.BraCamCountService;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;

import java.util.Map;

/*
 获取经销商的促销活动统计
 
 */
public class BraCamCountTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public BraCamCountTask(String date, IProgressDialog dialog,
            IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // Only "tm" is added on top of whatever GetAsyncRequestParams already holds.
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("tm", date); // 时间

    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return BraCamCountService.GetBraCamignDetail(this.params);
    }
}
