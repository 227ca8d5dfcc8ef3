/*
 * Static helpers for app-wide setup. InitSystem stores the application context, a default loading
 * drawable, the image loader and the screen size in MyApplication. The two version lookups read
 * the context InitSystem stores. GetAsyncRequestParams builds the common parameters for server
 * requests from UserCache and the version code. The TryLogin overloads open LoginActivity for a
 * result.
 */
package com.quariren.business.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.activity.login.LoginActivity;
import com.quariren.business.app.MyApplication;
import com.quariren.business.services.UserCache;

import java.util.HashMap;
import java.util.Map;

public class GlobalFunctions {

    public static boolean IsLogining = false;

    /**
     * 获取版本号(内部识别号)
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode() throws Exception {
        // The lookup uses the app's own package name with flags 0 and can throw if the package is
        // not found, hence "throws Exception".
        Context ctx = MyApplication.getInstance().ApplicationContext;
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
        return info.versionCode;
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    public static String getVersionName() throws Exception {
        Context ctx = MyApplication.getInstance().ApplicationContext;
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
        return info.versionName;
    }

    /**
     * 初始化全局资源：默认加载图、应用上下文、图片加载器和屏幕尺寸
     *
     * @param activity
     */
    public static void InitSystem(Activity activity) {
        MyApplication app = MyApplication.getInstance();
        app.DEFAULT_LOADING_IMG = activity.getResources().getDrawable(
                R.drawable.loading);
        app.ApplicationContext = activity.getApplicationContext();
        MyApplication.UIL.initImageLoader(activity);
        MyApplication.ScreenPixels.init(activity);
    }

    /**
     * A new map is built on each call, so callers can add their own parameters. Example: SID "abc"
     * and city "x" give sid=abc, dt=2, vt=4, city=x, plus appv.
     */
    public static Map<String, String> GetAsyncRequestParams() {
        Map<String, String> returnValue = new HashMap<String, String>();
        returnValue.put(Constants.USER_SESSION_ID, UserCache.SID);
        returnValue.put(Constants.DEVICE_TYPE, "2");
        returnValue.put(Constants.VERSION_TYPE, "4");
        returnValue.put(Constants.CITY, UserCache.City);
        try {
            returnValue.put(Constants.APP_VERSION, "" + getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * These are instance methods, so a GlobalFunctions object is needed to call them. The result
     * comes back to the caller's onActivityResult with loginRequestCode.
     */
    public void TryLogin(Activity activity, int loginRequestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivityForResult(intent, loginRequestCode);
    }

    public void TryLogin(Fragment fragment, int loginRequestCode) {
        Intent intent = new Intent();
        // getActivity() must be non-null here, so the fragment has to be attached.
        intent.setClass(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, loginRequestCode);
    }
}
