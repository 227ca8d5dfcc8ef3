/*
 * Fetches server configuration through SystemConfigTask. On success it copies the ad URL and ad
 * time into static fields here, and the protocol, about, website, help and phone values into
 * UserCache. It then calls the listener with true. Either failure callback calls it with false.
 */
package com.quariren.business.global;

import android.app.Activity;

import com.quariren.business.async.SystemConfigTask;
import com.quariren.business.interfaces.ISystemConfigCompleteListener;
import com.quariren.business.services.IAsyncCallBack;
import com.quariren.business.services.UserCache;

import java.util.Map;

public class SystemConfigs {
//    rst 开机广告时间
//    rsurl 开机广告url
//    协议地址 protocol
//    关于网址 about
//    官网 website
//    帮助中心 hurl
//    电话 servicetel

    public static String START_AD="";
    public static String STRAT_AD_TIME="";
    /**
     * This is read once when the class loads, so later changes to UserCache.City are not seen
     * here.
     */
    public static String city= UserCache.City;

    /**
     * The listener may be null. Each outcome calls it at most once.
     */
    public static void init(Activity activity, final ISystemConfigCompleteListener complateCallBack){
        new SystemConfigTask(null, new IAsyncCallBack<Map<String, String>>() {

            @Override
            public void OperatedSuccess(Map<String, String> obj) {
                // Any missing key stores null. GuideFunctions treats a null or empty START_AD as
                // "no ad".
                START_AD= obj.get("rsurl");
                STRAT_AD_TIME=obj.get("rst");
                UserCache.Protocol=obj.get("protocol");
                UserCache.About=obj.get("about");
                UserCache.Website=obj.get("website");
                UserCache.HelpUrl=obj.get("hurl");
                UserCache.Servicetel=obj.get("servicetel");
                if (complateCallBack != null) {
                    complateCallBack.initComplated(true);
                }
            }
            @Override
            public void OperatedFail(Map<String, String> obj, String failCode) {
                if (complateCallBack != null) {
                    complateCallBack.initComplated(false);
                }
            }
            @Override
            public void OperatedUserDefineFail(String desc, String failCode) {
                if (complateCallBack != null) {
                    complateCallBack.initComplated(false);
                }
            }
        }).execute();

    }
}
