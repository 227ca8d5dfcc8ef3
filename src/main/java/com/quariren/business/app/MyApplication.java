/*
 * Runs once per process before any screen: publishes itself through a static instance, keeps the
 * application context, configures the Universal Image Loader singleton and records the screen
 * size. UIL holds shared display options and a listener that fades an image in only on its first
 * display; ScreenPixels keeps width and height in static fields read directly by callers.
 */
package com.quariren.business.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.mcknbusiness.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用入口：保存全局上下文，初始化图片加载器和屏幕尺寸
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;

    /** 应用上下文 */
    public Context ApplicationContext;

    /** 默认加载图 */
    public Drawable DEFAULT_LOADING_IMG;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set here as well as in GlobalFunctions.InitSystem: the silent-login path never runs
        // LoginActivity.
        ApplicationContext = getApplicationContext();
        // Must run before any image is displayed through ImageLoader.
        UIL.initImageLoader(ApplicationContext);
        // Initial size from resources; ScreenPixels.init(Activity) can refresh it from a window
        // later.
        ScreenPixels.init(getResources().getDisplayMetrics());
    }

    /** Universal Image Loader 配置 */
    public static class UIL {

        /** 带加载中 / 空地址 / 失败占位图 */
        public static DisplayImageOptions LargeImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loadblank)
                .showImageOnFail(R.drawable.loadfail)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        /** 无占位图 */
        public static DisplayImageOptions NoDefaultImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        /** 图片第一次显示时淡入 */
        public static ImageLoadingListener AnimateFirstListener = new SimpleImageLoadingListener() {
            // Shared by every view using this listener for the life of the process; add returns
            // false for a URI already present, which limits the fade to the first display.
            private final Set<String> displayed = Collections.synchronizedSet(new HashSet<String>());

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && view instanceof ImageView && displayed.add(imageUri)) {
                    FadeInBitmapDisplayer.animate(view, 500);
                }
            }
        };

        /** 初始化图片加载器；已初始化时不再处理 */
        public static void initImageLoader(Context context) {
            ImageLoader loader = ImageLoader.getInstance();
            // Repeat calls return here, so the first configuration stays in effect.
            if (loader.isInited())
                return;
            // Uses the application context of whatever is passed; LargeImageOptions becomes the
            // default for display calls that give no options.
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(LargeImageOptions).build());
        }
    }

    /** 屏幕像素尺寸 */
    public static class ScreenPixels {
        public static int W;
        public static int H;

        public static void init(Activity activity) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            init(dm);
        }

        /**
         * Package-private, so only code in this package can set the size from raw metrics.
         */
        static void init(DisplayMetrics dm) {
            W = dm.widthPixels;
            H = dm.heightPixels;
        }
    }
}
