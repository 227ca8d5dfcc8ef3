/*
 * Sends an old and a new password, each hashed, to PasswordService.PasswordDetail. The base class
 * maps the outcome to success or failure callbacks.
 */
package com.quariren.business.async;

import com.quariren.business.entities.MD5;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.PasswordService;

import java.util.Map;

/*
 修改密码
 
 */
public class PasswordTask extends AbstractAsyncTask<Map<String, String>>
{
    private Map<String, String> params = null;

    public PasswordTask(String oldPassword, String newPassword,
            IProgressDialog dialog, IAsyncCallBack<Map<String, String>> callback)
    {
        super(dialog, callback);

        this.params = GlobalFunctions.GetAsyncRequestParams();
        // Both passwords go through the same MD5.EncryptBy32 call, so the server compares hashed
        // values under "opw" and "npw"; neither raw string is stored in params.
        this.params.put("opw", MD5.EncryptBy32(oldPassword)); // 原密码，需要进行MD5加密
        this.params.put("npw", MD5.EncryptBy32(newPassword)); // 新密码
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return PasswordService.PasswordDetail(this.params);
    }
}
