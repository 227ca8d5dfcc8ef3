/*
 * Sends a sort choice and a time value to ProRankingService.GetProRankingDetail, with the base
 * class routing the result to the callback.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.ProRankingService;

import java.util.Map;

/*
 获取经销商在关系网内的排序
 */
public class ProRankingTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public ProRankingTask(String OpenType, String date,
            IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // OpenType goes under "otp" and date under "tm"; like BraRankingTask, this request has no
        // paging keys.
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("otp", OpenType); // 排序方式
        this.params.put("tm", date); // 时间

    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return ProRankingService.GetProRankingDetail(this.params);
    }

}
