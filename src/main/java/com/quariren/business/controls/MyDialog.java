/*
 * Shows a confirmation popup whose body is either a message string or a caller-supplied view, with
 * an OK button and an optional Cancel button. A constructor picks the body kind and stores the
 * callback, and the label setters may then change button text. show() builds the whole view tree
 * from those fields on each call and displays it in a full-window PopupWindow. Either button
 * dismisses the popup first and then reports the choice to the callback, if one was given.
 */
package com.quariren.business.controls;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.app.MyApplication;
import com.quariren.business.utils.SizeUtil;

/**
 * 普通二元确认对话框
 */
public class MyDialog {

    /**
     * Exactly one of these runs per button press, and only after the popup has already been
     * dismissed.
     */
    public interface  DialogCallBack {
        //取消
        public void onResultCancel();

        //确定
        public void onResultOK();
    }

    /**
     * 显示类型：1-文本内容，2-布局视图
     */
    private final static int SHOW_TYPE_TEXT = 1;
    private final static int SHOW_TYPE_VIEW = 2;

    /**
     * Decides in show() whether contentText goes into a new TextView or contentView is added as
     * is; every constructor sets 1 or 2, so show() never sees the initial 0.
     */
    private int showType = 0;
    /**
     * Only the Boolean constructor changes this; when false the button row holds OK alone, which
     * then spans the full width because its weight is the only one.
     */
    private boolean showCancel = true;


    private Context context = null;

    // 显示内容
    private String contentText = "";
    /**
     * Used only for SHOW_TYPE_VIEW; show() adds it as a child of a freshly built layout, so it
     * must not already have a parent when show() runs.
     */
    private View contentView = null;

    // 按钮显示文本
    private String btnCancelText = "";
    private String btnOKText = "";

    // 按钮文本字号
    private int btnFontSize = 16;

    // 回调函数
    private DialogCallBack callback = null;



    public MyDialog(Context context, View contentView, DialogCallBack callback) {

        // 初始化
        init(context, callback);

        this.contentView = contentView;
        showType = SHOW_TYPE_VIEW;
    }


    public MyDialog(Context context, String msg, DialogCallBack callback) {

        // 初始化
        init(context, callback);

        contentText = msg;
        showType = SHOW_TYPE_TEXT;
    }

    /**
     * The Boolean is unboxed when stored into the primitive field, so a null argument throws
     * NullPointerException here.
     */
    public MyDialog(Context context, String msg, Boolean showCancel, DialogCallBack callback) {
        // 初始化
        init(context, callback);

        contentText = msg;
        showType = SHOW_TYPE_TEXT;
        this.showCancel = showCancel;
    }

    // 初始化
    private void init(Context context, DialogCallBack callback) {
        // 上下文
        this.context = context;

        // 回调函数
        this.callback = callback;

        // 按钮默认文字
        this.btnCancelText = "取消";
        // These defaults apply unless a setter runs before show(), because show() copies the
        // current text into newly created buttons.
        this.btnOKText = "确定";
    }


    /**
     * 设置 [取消] 按钮文字，不设置则显示默认值
     *
     * @param btnCancelText 按钮文字
     */
    public void setBtnCancelText(String btnCancelText) {
        this.btnCancelText = btnCancelText;
    }

    /**
     * 设置 [确定] 按钮文字，不设置则显示默认值
     *
     * @param btnOKText 按钮文字
     */
    public void setBtnOKText(String btnOKText) {
        this.btnOKText = btnOKText;
    }


    /**
     * 显示对话框
     *
     * @param parent 父控件
     */
    public void show(View parent) {

        // The outer layout fills the popup, which covers the whole window, so its word_gray
        // background is the backdrop and Gravity.CENTER centres the dialog box in it.
        LinearLayout layoutBackground = new LinearLayout(context);
        LinearLayout.LayoutParams paramsBackground = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutBackground.setLayoutParams(paramsBackground);
        layoutBackground.setGravity(Gravity.CENTER);
        layoutBackground.setBackgroundResource(R.color.word_gray);


        LinearLayout layoutMain = new LinearLayout(context);
        // Dialog width is 80% of the stored screen width, truncated to int; e.g. W = 1080 gives
        // 864 px.
        LinearLayout.LayoutParams paramsLayoutMain = new LinearLayout.LayoutParams(
                (int) (MyApplication.ScreenPixels.W * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutMain.setLayoutParams(paramsLayoutMain);
        layoutMain.setOrientation(LinearLayout.VERTICAL);
        layoutMain.setGravity(Gravity.CENTER);
        layoutMain.setBackgroundResource(R.drawable.shape_my_dialog_bg);
        // Side padding is 5 raw pixels, while the bottom padding is 3 converted through
        // SizeUtil.dip2px.
        layoutMain.setPadding(5, 0, 5, SizeUtil.dip2px(context, 3));


        // 内容布局(显示内容)
        LinearLayout layoutContent = new LinearLayout(context);
        LinearLayout.LayoutParams paramsLayoutContent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutContent.setLayoutParams(paramsLayoutContent);
        layoutContent.setPadding(0, SizeUtil.dip2px(context, 16), 0, SizeUtil.dip2px(context, 24));
        layoutContent.setGravity(Gravity.CENTER);

        // 添加内容
        if (showType == SHOW_TYPE_TEXT) {
            // Text body: horizontally centred black 18 sp text, inside a content area padded 16
            // above and 24 below through dip2px.
            TextView tvContent = new TextView(context);
            tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
            tvContent.setTextColor(context.getResources().getColor(R.color.black));
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvContent.setText(contentText);
            layoutContent.addView(tvContent);
        } else if (showType == SHOW_TYPE_VIEW) {
            layoutContent.addView(contentView);
        }

        // 弹出窗体

        PopupWindow pop = new PopupWindow(layoutBackground, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // The empty BitmapDrawable background is what older PopupWindow versions need to dismiss
        // on Back or outside touches; a popup closed that way fires neither callback method, since
        // only the buttons call them.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());

        // 按钮布局(显示[确定]按钮，以及可选的[取消]按钮)
        LinearLayout layoutBtn = new LinearLayout(context);
        LinearLayout.LayoutParams paramsLayoutBtn = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, SizeUtil.dip2px(context, 40));
        // The row's gray background shows through its 1 px top padding and through the 1 px right
        // margin of Cancel, drawing thin lines above and between the white buttons.
        paramsLayoutBtn.setMargins(1, 0, 1, 0);
        layoutBtn.setPadding(0, 1, 0, 0);
        layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
        layoutBtn.setLayoutParams(paramsLayoutBtn);
        layoutBtn.setBackgroundResource(R.color.word_gray);


        if (this.showCancel) {
            // [取消]按钮
            Button btnCancel = new Button(context);
            LinearLayout.LayoutParams paramsBtnLeft = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
            btnCancel.setBackgroundResource(R.color.white);
            paramsBtnLeft.setMargins(0, 0, 1, 0);
            btnCancel.setLayoutParams(paramsBtnLeft);
            btnCancel.setText(btnCancelText);
            btnCancel.setTextColor(context.getResources().getColor(R.color.main_orange));
            btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnFontSize);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the callback runs with this popup
                    // closed and can open another dialog.
                    pop.dismiss();

                    // 回调
                    if (callback != null)
                        callback.onResultCancel();
                }
            });

            // 添加到按钮布局中
            layoutBtn.addView(btnCancel);
        }

        // [确定]按钮
        Button btnOK = new Button(context);
        LinearLayout.LayoutParams paramsBtnRight = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        btnOK.setBackgroundResource(R.color.white);
        btnOK.setLayoutParams(paramsBtnRight);
        btnOK.setText(btnOKText);
        btnOK.setTextColor(context.getResources().getColor(R.color.main_orange));
        btnOK.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnFontSize);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();

                // 回调
                if (callback != null)
                    callback.onResultOK();
            }
        });
        // 添加到按钮布局中
        layoutBtn.addView(btnOK);

        // 添加到主布局中
        layoutMain.addView(layoutContent);
        layoutMain.addView(layoutBtn);

        // 添加到背景布局中
        layoutBackground.addView(layoutMain);

        // showAtLocation uses parent only for its window token, so parent must already be attached
        // to a window.
        pop.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

}
