package com.quariren.business.exception;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.quariren.business.controls.MyDialog;

/**
 * Installed as a thread's uncaught handler; it keeps the handler that was the default at
 * construction time and delegates to it once the error-report dialog is answered.
 */
public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Activity activity;
    private Thread.UncaughtExceptionHandler exceptionHandler;

    public GlobalExceptionHandler(Activity activity) {
        this.activity = activity;
        // Captured here so a crash still reaches the previous default handler; if it is null,
        // answering the dialog throws.
        exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 捕获异常
     *
     * @param thread
     * @param ex
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // 打印异常的详细信息
        Log.e("Exception", Log.getStackTraceString(ex));

        // 启动dialog，在UI线程上显示
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyDialog dialog = new MyDialog(activity, "是否发生错误报告？", new MyDialog.DialogCallBack() {
                    @Override
                    public void onResultOK() {
                        Toast.makeText(activity, "OK", Toast.LENGTH_SHORT).show();
                        // 交给系统默认的异常处理器
                        exceptionHandler.uncaughtException(thread, ex);
                    }

                    @Override
                    public void onResultCancel() {
                        Toast.makeText(activity, "CANCEL", Toast.LENGTH_SHORT).show();
                        exceptionHandler.uncaughtException(thread, ex);
                    }
                });
                dialog.setBtnOKText("确定");
                dialog.setBtnCancelText("取消");
                // The dialog is anchored to the activity's content view.
                dialog.show(activity.getWindow().findViewById(android.R.id.content));
            }
        });
        // A crash on the UI thread has ended its message loop; it runs again so that the dialog
        // shows and can be answered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Looper.loop();
        }
    }
}
