/*
 * Sends an account name and a hashed password to UserService.Login. The static DoAfterLoginSuccess
 * copies a login response into UserCache: session id, base information, menu rights and managed
 * regions. The task itself never calls that helper, so the caller must invoke it with the response
 * map. Unlike the other tasks, its callback receives the "data" entry as a Map<String, Object>.
 */
package com.quariren.business.async;

import com.quariren.business.entities.BaseInformation;
import com.quariren.business.entities.MD5;
import com.quariren.business.entities.ManageRegion;
import com.quariren.business.entities.MenuInformation;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.jsonconverter.BaseInfJsonConverter;
import com.quariren.business.jsonconverter.ManageRegJsonConverter;
import com.quariren.business.jsonconverter.MenuInfJsonConverter;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.IProgressDialog;
import com.quariren.business.services.UserCache;
import com.quariren.business.services.UserService;

import java.util.List;
import java.util.Map;

/*
 登录
 
 */
public class LoginTask extends AbstractAsyncTask<Map<String, Object>>
{
    private Map<String, String> params = null;

    public LoginTask(String username, String pwd, IProgressDialog dialog,
            IAsyncCallBack<Map<String, Object>> callback)
    {
        super(dialog, callback);
        this.params = GlobalFunctions.GetAsyncRequestParams();
        this.params.put("ACC", username);
        // Only the value from MD5.EncryptBy32 is stored under "PW"; pwd itself is not kept in the
        // task.
        this.params.put("PW", MD5.EncryptBy32(pwd)); // MD5加密
    }

    @Override
    protected Map<String, Object> doLogic() throws Exception
    {
        return UserService.Login(this.params);
    }

    /**
     * Expects "sid" to be a String and "_mbi", "_rlst" and "_alst" to be present, since toString
     * is called on each. A missing entry throws partway through, leaving the earlier UserCache
     * fields already set.
     */
    public static void DoAfterLoginSuccess(Map<String, Object> result)
    {
        UserCache.SID = (String) result.get("sid");

        // 用户基本信息 mbi
        BaseInformation baseInformation = new BaseInfJsonConverter()
                .JsonToObj(result.get("_mbi").toString());

        UserCache.BaseInformation = baseInformation;

        // 用户信息
        UserCache.UserName = baseInformation.UserName;
        // These fields are copied out of the parsed BaseInformation, so they only hold values once
        // _mbi has been converted above.
        UserCache.Image = baseInformation.Image;
        UserCache.Isman = baseInformation.IsManager;

        // 角色权限 rlst
        List<MenuInformation> menuInformationList = new MenuInfJsonConverter()
                .JsonToObjList(result.get("_rlst").toString());
        UserCache.MenuInfList = menuInformationList;

        List<ManageRegion> manageRegionList = new ManageRegJsonConverter()
                .JsonToObjList(result.get("_alst").toString());
        // When the converter returns null, ManageRegList and City keep their earlier values;
        // otherwise City is taken from the first region's RegionAcc.
        if (manageRegionList != null)
        {
            UserCache.ManageRegList = manageRegionList;
            UserCache.City = manageRegionList.get(0).RegionAcc;
        }
    }
}
