/*
 * Requests one page of questionnaires of a given type through QuestionService.GetQuestionList. The
 * base class handles the dialog and callback dispatch.
 */
package com.quariren.business.async;

import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.QuestionService;

import java.util.Map;

/*
 获取问卷调查列表
 */
public class QuestionAsyncTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public QuestionAsyncTask(String OrderType, int pageIndex, int pageSize,
            IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);
        // The type is sent under "odtp" as given; pageSize 10 and pageIndex 1 become "psize"="10"
        // and "pidx"="1".
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("odtp", OrderType); // 问卷类型
        this.params.put("psize", String.valueOf(pageSize)); // 每页显示记录
        this.params.put("pidx", String.valueOf(pageIndex)); // 页码
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        // Any exception here becomes a result code in the base class instead of reaching the
        // caller.
        return QuestionService.GetQuestionList(this.params);
    }
}
