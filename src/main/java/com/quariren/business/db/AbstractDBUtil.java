/*
 * Gives subclasses a writable SQLite handle. open() builds a DBHelper for database "b2b_db" at
 * version 1, stores its writable database in mDb, and returns this so calls can be chained.
 * close() closes that helper. open() must run first, because mDbHelper and mDb stay null until
 * then.
 */
package com.quariren.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

/**
 * 维护本地数据库的抽象类
 * 
 */
public abstract class AbstractDBUtil {
	private static final int DATABASE_VERSION = 1;
	protected static final String DATABASE_NAME = "b2b_db";
	private final Context context;
	private SQLiteOpenHelper mDbHelper;
	protected SQLiteDatabase mDb;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public AbstractDBUtil(Context context) {
		this.context = context;
	}

	/**
	 * 打开数据库
	 * 
	 * @return 数据库操作对象
	 * @throws SQLException
	 *             异常
	 */
	public AbstractDBUtil open() throws SQLException {
		// 创建数据库帮助类对象（用于创建数据库和升级数据库）
		mDbHelper = new DBHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		// 构建并打开数据库
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 关闭数据库
	 * 
	 */
	public void close() {
		mDbHelper.close();
	}

}
