/*
 * Opens the local database, creating the table from LoginCredentialsDBUtil.CREATE_TABLE_SQL. On a
 * version increase it drops tb_login_credentials and runs onCreate again, so stored rows are lost.
 */
package com.quariren.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建和升级本地数据库
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LoginCredentialsDBUtil.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists tb_login_credentials");
        onCreate(db);
    }
}
