/*
 * Fetches order statistics for one user through BraCountService. A static helper also starts a
 * SalesmanTask for the brand business type, whose success handler replaces UserCache.SalesmanList
 * with the list parsed from that task's response.
 */
package com.quariren.business.async;

import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.jsonconverter.SalesmanJsonConverter;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.BraCountService;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.UserCache;

import java.util.List;
import java.util.Map;

/*
 获取销代的订单统计信息
 
 */
public class BraCountAsyncTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public BraCountAsyncTask(String UserID, IProgressDialog dialog,
            IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        // Only the user id, under "uid", is added to the common parameters.
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("uid", UserID); // signInid
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return BraCountService.GetBraCountDetail(this.params);
    }

    /**
     * UserCache.SalesmanList is written only by the success override below. Any other outcome is
     * left to AbstractAsyncCallBack's own handling, and the list keeps its earlier value.
     */
    public static void DoAfterLoginSuccess(final Map<String, String> result)
    {
        SalesmanTask _task = new SalesmanTask(Constants.BUSIN_TYPE_BRAND, null,
                new AbstractAsyncCallBack<Map<String, Object>>(null)
                {

                    @Override
                    public void OperatedSuccess(Map<String, Object> obj)
                    {
                        // The "_uslst" entry must be present, since toString is called on the
                        // lookup directly.
                        List<Salesman> salesman = new SalesmanJsonConverter()
                                .JsonToObjList(obj.get("_uslst").toString());
                        UserCache.SalesmanList = salesman;
                    }
                });

        // The cache is updated later, when the task delivers its result, not before this method
        // returns.
        _task.execute();

    }
}
