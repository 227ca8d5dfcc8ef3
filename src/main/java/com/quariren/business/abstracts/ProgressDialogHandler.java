/*
 * Lazily builds a single progress dialog for the given activity on the first show request and
 * reuses it afterwards, changing only its message each time. Dismissal is skipped once the owner
 * calls setActivityIsDestroyed(true), and the cancelable flag only reaches a dialog that has
 * already been shown.
 */
package com.quariren.business.abstracts;

import android.app.Activity;

import com.quariren.business.controls.CustomProgressDialog;
import com.quariren.business.services.IProgressDialog;

public class ProgressDialogHandler implements IProgressDialog {
    private CustomProgressDialog progressDialog;
    private Activity activity = null;

    public ProgressDialogHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoadingProgressDialog() {
        showProgressDialog("请稍候");
    }

    @Override
    public void showProgressDialog(CharSequence message) {
        // The dialog is created on the first call only, so repeated show calls reuse one instance.
        if (progressDialog == null)
            progressDialog = CustomProgressDialog.createDialog(activity);
        progressDialog.setMessage(message.toString());
        progressDialog.show();
    }

    private boolean activityIsDestroyed = false;

    public void setActivityIsDestroyed(boolean activityIsDestroyed) {
        this.activityIsDestroyed = activityIsDestroyed;
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && !activityIsDestroyed) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setDialogCancelable(boolean canCancel) {
        if (progressDialog != null)
            progressDialog.setCancelable(canCancel);
    }
}
