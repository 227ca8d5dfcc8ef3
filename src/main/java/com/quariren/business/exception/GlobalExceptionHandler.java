package com.quariren.business.exception;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.quariren.business.controls.MyDialog;

/**
 * Installed as a thread's uncaught handler; it keeps the handler that was the default at
 * construction time and delegates to it.
 */
public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Activity activity;
    private Thread.UncaughtExceptionHandler exceptionHandler;

    public GlobalExceptionHandler(Activity activity) {
        this.activity = activity;
        // Captured here so a crash still reaches the previous default handler; if it is null,
        // uncaughtException throws.
        exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 捕获异常
     *
     * @param thread
     * @param ex
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 打印异常的详细信息
        Log.e("Exception", Log.getStackTraceString(ex));
        // 交给系统默认的异常处理器
        exceptionHandler.uncaughtException(thread, ex);

        // 启动dialog
        MyDialog dialog = new MyDialog(activity, "是否发生错误报告？", new MyDialog.DialogCallBack() {
            @Override
            public void onResultOK() {
                Toast.makeText(activity, "OK", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResultCancel() {
                Toast.makeText(activity, "CANCEL", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setBtnOKText("确定");
        dialog.setBtnCancelText("取消");
        // Runs only if the delegated handler returns; the dialog is anchored to the activity's
        // content view.
        dialog.show(activity.getWindow().findViewById(android.R.id.content));
    }
}
