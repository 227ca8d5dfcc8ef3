/*
 * Sends a paged query by brand name, user and time to BraDealService.GetBraDealDetail. The base
 * class turns the outcome into callback calls.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.BraDealService;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;

import java.util.Map;

/*
 获取经销商
 
 */
public class BraDealTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public BraDealTask(String BrandName, String UserID, String date,
            int pageIndex, int pageSize, IProgressDialog dialog,
            IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // Adds "bn", "uid", "tm", "psize" and "pidx"; the int page values become strings, so
        // pageSize 15 becomes "15".
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("bn", BrandName); // 品牌名称
        this.params.put("uid", UserID); // signInid
        this.params.put("tm", date); // 时间
        this.params.put("psize", String.valueOf(pageSize)); // 页面大小
        this.params.put("pidx", String.valueOf(pageIndex)); // 当前页码

    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        // Any exception here becomes a "result" code through the base class's doInBackground.
        return BraDealService.GetBraDealDetail(this.params);
    }
}
