/*
 * Loading dialog built through createDialog, which applies the CustomDialog style, inflates the
 * progress layout and centres the window; onStart starts the loading image's frame animation and
 * setMessage fills the hint text, returning the dialog for chaining.
 */
package com.quariren.business.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;

/**
 * 加载中进度框：帧动画加提示文字
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomDialog);
        // setMessage and onStart look views up in this layout; before it is set they find nothing
        // and do nothing.
        dialog.setContentView(R.layout.layout_control_progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 显示时启动帧动画
        ImageView img = (ImageView) findViewById(R.id.loadingImageView);
        Drawable d = img == null ? null : img.getDrawable();
        if (d instanceof AnimationDrawable)
            ((AnimationDrawable) d).start();
    }

    /** 设置提示文字 */
    public CustomProgressDialog setMessage(String msg) {
        TextView tv = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (tv != null)
            tv.setText(msg);
        return this;
    }
}
