/*
 * Password change form. When both new-password fields match, the old and new passwords are sent
 * through PasswordTask. A toast reports a mismatch or a successful change. The back button on the
 * top bar closes the screen.
 */
package com.quariren.business.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.PasswordTask;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.util.Map;

public class RevisePasswordActivity extends BaseActivity {

    private EditText edt_password;
    private EditText edt_new_password;
    private EditText edt_new_password_again;
    private Button btn_revise;

    private AbstractNavLMR nav = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_revise_password);

        //初始化topnav
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_new_password = (EditText) findViewById(R.id.edt_new_password);
        edt_new_password_again = (EditText) findViewById(R.id.edt_new_password_again);
        btn_revise = (Button) findViewById(R.id.btn_revise);
        btn_revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so each tap sends what is currently typed.
                String old_password = edt_password.getText().toString();
                String new_password = edt_new_password.getText().toString();
                String new_password_again = edt_new_password_again.getText().toString();
                // This is an exact, case-sensitive string comparison and the only check done
                // before sending. Two empty fields match each other and are sent, and the old
                // password is not checked here.
                if (!new_password.equals(new_password_again)) {
                    Toast.makeText(RevisePasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // The task runs asynchronously. Only the success path shows a message here,
                    // and after a change the screen stays open with the fields still filled.
                    new PasswordTask(old_password, new_password, RevisePasswordActivity.this, new AbstractAsyncCallBack<Map<String, String>>(RevisePasswordActivity.this) {
                        @Override
                        public void OperatedSuccess(Map<String, String> obj) {
                            Toast.makeText(RevisePasswordActivity.this, "密码修改成功！", Toast.LENGTH_SHORT).show();
                        }
                    }).execute();
                }

            }
        });
    }
}
