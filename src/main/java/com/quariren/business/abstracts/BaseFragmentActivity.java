package com.quariren.business.abstracts;

import android.support.v4.app.FragmentActivity;

import com.quariren.business.services.IProgressDialog;

/**
 * 含 Fragment 界面的基类：进度框交给 ProgressDialogHandler 处理
 */
public class BaseFragmentActivity extends FragmentActivity implements IProgressDialog {

    /**
     * Built during construction, before onCreate, so the handler gets this activity before its
     * window exists.
     */
    private final ProgressDialogHandler progressHandler = new ProgressDialogHandler(this);

    @Override
    protected void onDestroy() {
        // A task finishing after this point must not dismiss a dialog on a dead window.
        progressHandler.setActivityIsDestroyed(true);
        // The flag is set before super.onDestroy, so it already holds while the window is torn
        // down.
        super.onDestroy();
    }

    @Override
    public void showLoadingProgressDialog() {
        progressHandler.showLoadingProgressDialog();
    }

    @Override
    public void showProgressDialog(CharSequence msg) {
        progressHandler.showProgressDialog(msg);
    }

    @Override
    public void dismissProgressDialog() {
        progressHandler.dismissProgressDialog();
    }

    @Override
    public void setDialogCancelable(boolean canCancel) {
        progressHandler.setDialogCancelable(canCancel);
    }
}
