/*
 * Account management screen. It shows the cached user name, opens the password change screen, and
 * logs out after the user confirms in a dialog. The back button on the top bar closes the screen.
 */
package com.quariren.business.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.activity.main.MainActivity;
import com.quariren.business.controls.MyDialog;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.services.UserCache;

/**
 *
 *账号管理
 */

public class ManageActivity extends BaseActivity {

    //top tab bar
    private AbstractNavLMR nav = null;
    private TextView tv_account_number;
    private TextView tv_revise_password;
    private RelativeLayout rl_revise_password;
    private Button cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_manage);
        init();
    }

    private void init() {
        //初始化topnav
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_account_number = (TextView) findViewById(R.id.tv_account_number);
        // The name is read from the static UserCache only once, when the screen is built. If it
        // changes while the screen is open, the screen does not show the change.
        tv_account_number.setText(UserCache.UserName);

        tv_revise_password = (TextView) findViewById(R.id.tv_revise_password);
        rl_revise_password = (RelativeLayout) findViewById(R.id.rl_revise_password);
        // The whole row, not just its text, opens RevisePasswordActivity on a tap. No extras are
        // sent and no result is expected.
        rl_revise_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ManageActivity.this, RevisePasswordActivity.class);
                startActivity(intent);
            }
        });
        cancel = (Button) findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Nothing is cleared until the user confirms. Logging out happens only in
                // onResultOK.
                MyDialog dialog = new MyDialog(ManageActivity.this, "确定注销账户吗？", new MyDialog.DialogCallBack() {
                    @Override
                    public void onResultOK() {
                        // Logging out stores empty credentials, then starts the main screen afresh
                        // in a cleared task, which closes the earlier screens; with the empty
                        // credentials it opens the login screen.
                        UserCache.saveLoginCredentials(ManageActivity.this, "","");
                        Intent intent = new Intent();
                        intent.setClass(ManageActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // With FLAG_ACTIVITY_CLEAR_TASK the old task is already gone. finish also
                        // ends this instance at once.
                        finish();
                        Intent checkIntent = new Intent();
                        checkIntent.setClassName(ManageActivity.this, "com.quariren.business.activity.main.MainActivity");
                    }

                    @Override
                    public void onResultCancel() {
                    }
                });
                // The button labels are set before show, so the dialog appears with them. The
                // tapped view is passed to show.
                dialog.setBtnOKText("确定");
                dialog.setBtnCancelText("取消");
                dialog.show(v);
            }
        });
    }
}
