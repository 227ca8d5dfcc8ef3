/*
 * Login screen that checks both fields are non-blank, runs LoginTask, and on success saves the
 * credentials, sets Constants.RESULT_CODE_FOR_LOGIN_SUCCESS and closes. The back key goes through
 * a two-press exit: the first press sets isExit and shows a toast, a handler message 2000 ms later
 * clears it, and a second press inside that window sends the user to the home screen and ends the
 * process.
 */
package com.quariren.business.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.async.LoginTask;
import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.UserCache;

import java.util.Map;

public class LoginActivity extends BaseActivity {

	private Button btn_login;
	private EditText edt_username, edt_password;
	private boolean isExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// GlobalFunctions is set up before the views; IsLogining is true while this screen waits
		// and is set false when the button is pressed.
		GlobalFunctions.InitSystem(this);
		GlobalFunctions.IsLogining=true;
		btn_login = (Button) findViewById(R.id.btn_login);
		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_password = (EditText) findViewById(R.id.edt_password);

		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobalFunctions.IsLogining = false;
				doLogin();
			}
		});
	
	}

	private void InitLoginParams() {// 测试登陆参数

		edt_username.setText("testuser");
		edt_password.setText("PASSWORD_PLACEHOLDER");
	}

	/**
	 * Blank input is checked after trimming; either empty field shows its toast and returns before
	 * any task starts.
	 */
	private void doLogin() {

		final String username = edt_username.getText().toString();
		final String pwd = edt_password.getText().toString();

		// 验证

		if ("".equals(StringUtils.toTrim(username))) {
			Toast.makeText(LoginActivity.this, R.string.toast_username,
					Toast.LENGTH_LONG).show();
			edt_username.findFocus();
			return;
		}
		if ("".equals(StringUtils.toTrim(pwd))) {
			Toast.makeText(LoginActivity.this, R.string.toast_password,
					Toast.LENGTH_LONG).show();
			edt_password.findFocus();
			return;
		}

		new LoginTask(username, pwd, this,
				new AbstractAsyncCallBack<Map<String, Object>>(this) {

					@Override
					public void OperatedSuccess(Map<String, Object> obj) {
						// The result map is processed first, then the typed username and password
						// are saved and the result is set before finishing.
						LoginTask.DoAfterLoginSuccess(obj);
						UserCache.saveLoginCredentials(LoginActivity.this,
								username, pwd);
						setResult(Constants.RESULT_CODE_FOR_LOGIN_SUCCESS);
						finish();
					}
				}).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to exit() instead of super, so the default back handling is not reached from
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(LoginActivity.this, "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			// Message 0 reaches mHandler after 2000 ms and clears isExit, closing the window for
			// the second press.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);

			startActivity(intent);
			System.exit(0);
		}
	}

	/**
	 * Its only job is to reset isExit; it ignores the message contents.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};
}
