/*
 * Holds session and configuration values in static fields shared across the app, and reads or
 * writes saved login credentials through LoginCredentialsDBUtil.
 */
package com.quariren.business.services;

import android.content.Context;

import com.quariren.business.db.LoginCredentialsDBUtil;
import com.quariren.business.entities.BaseInformation;
import com.quariren.business.entities.ManageRegion;
import com.quariren.business.entities.MenuInformation;
import com.quariren.business.entities.Salesman;

import java.util.List;
import java.util.Map;

public class UserCache {
	public static String SID			   = null;
	public static String Sign			   = null;
	public static String SignName		   = null;
	public static BaseInformation BaseInformation = null;
	public static List<MenuInformation> MenuInfList = null;
	public static List<ManageRegion> ManageRegList = null;
	public static String City			   = null;
	public static String Protocol		   = null;
	public static String About			   = null;
	public static String Website		   = null;
	public static String HelpUrl		   = null;
	public static String Servicetel        = null;
	public static String Vscode 		   = null;
	public static String Vsn 			   = null;
	public static String Vurl 			   = null;
	public static String Isman             = null;
	public static List<Salesman> SalesmanList = null;
	public static String UserName 			= null;
	public static String Image     = null;
	
	
	/**
	 * A session counts as logged in only when SID is non-null and non-empty; no other field is
	 * checked.
	 */
	public static boolean IsLogin(){
		return SID != null && !"".equals(SID);
	}
	
	/**
	 * 获取登录凭证
	 */
	public static Map<String, String> getLoginCredentials(Context context){
		// Stays null if open or the read throws, because the exception is only printed, so callers
		// must handle a null map.
		Map<String, String> Credentials = null;
		LoginCredentialsDBUtil db = new LoginCredentialsDBUtil(context);
		try {
			db.open();
			Credentials = db.getLoginCredentials();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so the database is closed whether the read succeeded or failed.
			db.close();
		}
		return Credentials;
	}
	
	/**
	 * 保存登录凭证
	 */
	public static void saveLoginCredentials(Context context,String username,String password){
		// Failures are printed and swallowed, so the caller gets no signal that saving failed.
		LoginCredentialsDBUtil db = new LoginCredentialsDBUtil(context);
		try {
			db.open();
			db.saveLoginCredentials(username,password);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	public static void logout(Context context){
	}
	
}
