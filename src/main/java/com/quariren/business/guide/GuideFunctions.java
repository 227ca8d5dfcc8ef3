/*
 * Startup routing. init asks SystemConfigs to load and passes itself as the listener.
 * initComplated then posts GO_AD or GO_HOME on mHandler after the constructor's delay. The handler
 * opens ADActivity or MainActivity and finishes the activity held in the static weak reference.
 * The static fields are shared, so a newer instance replaces the activity and JumpAD for all
 * instances.
 */
package com.quariren.business.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.quariren.business.activity.main.ADActivity;
import com.quariren.business.activity.main.MainActivity;
import com.quariren.business.global.SystemConfigs;
import com.quariren.business.interfaces.ISystemConfigCompleteListener;

import java.lang.ref.WeakReference;

/**
 * Startup router: after the config load and the delay given to the constructor it opens either the
 * ad screen or the main screen, then finishes the activity.
 */
public class GuideFunctions implements ISystemConfigCompleteListener {
    private final static int GO_HOME = 1000;
    private final static int GO_GUIDE = 1001;
    private final static int GO_LOCATION = 1002;
    private final static int GO_AD = 1003;
    /**
     * Weak, so this reference does not keep the activity alive. The activity must still be
     * reachable when the delayed message runs, because goAD and goHome dereference it.
     */
    private static WeakReference<Activity> activity;
    private long delay_milliseconds = 1000L;

    /**
     * Set in init before the config load and read in initComplated.
     */
    private static boolean JumpAD = false;
    /**
     * 表示是不是第一次开启APP
     */
    private final static String SHAREDPREFERENCES_NAME = "first_pref";

    public GuideFunctions(Activity activity, long delay_milliseconds) {
        GuideFunctions.activity = new WeakReference<Activity>(activity);
        this.delay_milliseconds = delay_milliseconds;
    }

    /**
     * jumpAd true skips the ad screen even when an ad URL was returned.
     */
    public void init(boolean jumpAd){
        boolean isGuided=getGuided(activity.get());
        if(isGuided){
            boolean isLocated = true;
            if (isLocated){
                JumpAD=jumpAd;
                SystemConfigs.init(activity.get(),this);
            }
            else{
                mHandler.sendEmptyMessageDelayed(GO_LOCATION, 1000L);
            }
        }
        else{
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, 1000L);
        }
    }

    /**
     * A Handler made without a Looper binds to the thread that creates this object. That thread
     * needs a Looper, normally the main thread's. Only GO_HOME and GO_AD lead to a screen change.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome(activity.get());
                    break;
                case GO_AD:
                    goAD(activity.get());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 跳转到广告界面
     */
    public static void goAD(Activity activity) {
        Intent intent = new Intent(activity, ADActivity.class);
        activity.startActivity(intent);
        // Finishing the startup activity keeps Back from returning to it.
        activity.finish();
        System.gc();
    }
    /**
     * 跳转到主界面
     */
    public static void goHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        System.gc();
    }

    /**
     * 设置是不是第一次打开APP
     *
     * @param activity
     */
    public static void setGuided(Activity activity) {
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously.
        SharedPreferences settings = activity.getSharedPreferences(
                SHAREDPREFERENCES_NAME, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("20150610GUIDE", true);
        edit.commit();
    }

    /**
     * 是否已经展示过，目前总是返回true
     *
     * @param activity
     */
    public static boolean getGuided(Activity activity) {
        activity.getSharedPreferences(
                SHAREDPREFERENCES_NAME, 0);
        return true;
    }

    @Override
    public void initComplated(boolean isSuccess) {
        // Example: the load succeeds with a non-empty rsurl and jumpAd is false, so GO_AD fires
        // after the delay. With an empty or null rsurl, jumpAd true, or a failed load, GO_HOME
        // fires instead.
        if (isSuccess) {
            if (SystemConfigs.START_AD != null && !"".equals(SystemConfigs.START_AD) && !JumpAD)
                mHandler.sendEmptyMessageDelayed(GO_AD, delay_milliseconds);
            else
                mHandler.sendEmptyMessageDelayed(GO_HOME, delay_milliseconds);
        } else
            mHandler.sendEmptyMessageDelayed(GO_HOME, delay_milliseconds);
    }
}
