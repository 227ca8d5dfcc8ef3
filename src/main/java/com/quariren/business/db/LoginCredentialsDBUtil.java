/*
 * Stores one login name and password in table tb_login_credentials, using the mDb handle that the
 * parent's open() sets. Saving clears the table and then inserts. Reading copies the first row
 * into a map keyed by Constants.USER_NAME and Constants.USER_PSW.
 */
package com.quariren.business.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quariren.business.global.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 维护本地登录凭据的类
 * 
 */
public class LoginCredentialsDBUtil extends AbstractDBUtil {
	// 登录凭据表名
	private static final String TABLE_LOGIN_CREDENTIALS_NAME = "tb_login_credentials";
	// 登录凭据表字段名
	private static final String KEY_LOGIN_CREDENTIALS_NAME = "username";

	private static final String KEY_LOGIN_CREDENTIALS_PWD = "pwd";
	// 建表语句
	protected static final String CREATE_TABLE_SQL = "create table "
			+ TABLE_LOGIN_CREDENTIALS_NAME + " (" + KEY_LOGIN_CREDENTIALS_NAME
			+ " text primary key, " + KEY_LOGIN_CREDENTIALS_PWD
			+ " text not null);";

	/**
	 * 构造方法
	 * 
	 * @param ctx
	 *            上下文
	 */
	public LoginCredentialsDBUtil(Context ctx) {
		super(ctx);
	}

	/**
	 * 保存登录凭据
	 * 
	 * @param username
	 *            登录用户名
	 * @param pwd
	 *            登录用户密码
	 * @return 是否保存成功
	 */
	public boolean saveLoginCredentials(String username, String pwd) {
		ContentValues values = new ContentValues();

		values.put(KEY_LOGIN_CREDENTIALS_NAME, username);
		values.put(KEY_LOGIN_CREDENTIALS_PWD, pwd);

		// Clearing first keeps the table to one row. Its result is ignored, so saving into an
		// empty table still goes ahead.
		deleteLoginCredentials();

		// insert returns the new row ID, or -1 on failure, so any positive ID counts as saved.
		return mDb.insert(TABLE_LOGIN_CREDENTIALS_NAME, null, values) > 0;
	}

	/**
	 * 删除登录凭据
	 * 
	 * @return 是否删除成功
	 */
	public boolean deleteLoginCredentials() {
		// A null where clause deletes every row and returns how many were removed, so an already
		// empty table gives false.
		return mDb.delete(TABLE_LOGIN_CREDENTIALS_NAME, null, null) > 0;
	}

	/**
	 * 获取登录凭据
	 * 
	 * @return 登录凭据
	 */
	
	public Map<String, String> getLoginCredentials() {
		// Stays null when no row exists or when the query throws, because exceptions are only
		// printed.
		Map<String, String> returnValue = null;
		Cursor mCursor;

		try {
			mCursor = mDb.query(true, TABLE_LOGIN_CREDENTIALS_NAME, new String[] {
					KEY_LOGIN_CREDENTIALS_NAME, KEY_LOGIN_CREDENTIALS_PWD }, null, null,
					null, null, null, null);

			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();

				returnValue = new HashMap<String, String>();
				returnValue.put(
						Constants.USER_NAME,
						mCursor.getString(mCursor
								.getColumnIndex(KEY_LOGIN_CREDENTIALS_NAME)));
				returnValue.put(
						Constants.USER_PSW,
						mCursor.getString(mCursor
								.getColumnIndex(KEY_LOGIN_CREDENTIALS_PWD)));
			}

			mCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}
}
