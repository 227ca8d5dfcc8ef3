/*
 * Builds a paged query by time, user and dealer name and sends it to
 * BraCamResService.GetResCamignDetail on the background thread. Results reach the callback through
 * the base class.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.BraCamResService;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;

import java.util.Map;

/*
 获取当前登陆者的区域的经销商列表
 
 */
public class BraCamResTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public BraCamResTask(String date, String UserID, String BraName,
            int pageIndex, int pageSize, IProgressDialog dialog,
            IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // Five keys are added: "tm", "uid", "bn", and the two int page values as strings, so
        // pageIndex 1 gives "pidx"="1".
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("tm", date); // 时间
        this.params.put("uid", UserID); // signInid
        this.params.put("bn", BraName); // 经销商名称
        this.params.put("psize", String.valueOf(pageSize));
        this.params.put("pidx", String.valueOf(pageIndex));
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        // An exception thrown here does not propagate; the base class turns it into a result code
        // instead.
        return BraCamResService.GetResCamignDetail(this.params);
    }
}
