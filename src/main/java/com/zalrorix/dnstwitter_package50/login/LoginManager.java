/*
 * Saves and reads login preferences in the SharedPreferences file named by prefs_Name, opened with
 * the mode the caller passes in. The username and password are stored Base64-encoded alongside two
 * flags: remember password and auto login. saveUserInfo rewrites the whole file on every call, so
 * each save replaces everything stored before.
 */
package com.zalrorix.dnstwitter_package50.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalrorix.dnstwitter_package50.util.Base64;

/**
 * 保存与读取登录用户信息
 **/

public class LoginManager {
	private final String TAG = "LoginManager";

	/**
	 * The mode is supplied by the caller; Login passes Context.MODE_PRIVATE.
	 */
	private int mMode = -1; // 存盘模式
	private Context mContext = null;

	/* 帐号密码保存的轻量级数据库优先器 */
	private final String prefs_Name = "db";// 数据库名
	private final String key_Name = "name";// 用户名
	private final String key_Passsword = "password";// 密码
	private final String key_IsSave = "issave"; // 是否保存密码标志
	private final String key_ISAutoLogin = "isauto"; // 是否自动登录

	private void sysout(Object obj) {
		Log.e(TAG, TAG + "-" + obj.toString());
	}

	public LoginManager(Context context, int mode) {
		mContext = context;
		mMode = mode;
	}

	/**
	 * 保存用户名密码
	 * 
	 * @param name
	 * @param password
	 * @param isSaveSelect
	 * @param isAutoLogin
	 */
	public void saveUserInfo(String name, String password, boolean isSaveSelect, boolean isAutoLogin) {
		// getBytes and the new String calls in loadUserInfo both use the platform default charset,
		// so the round trip depends on that charset staying the same.
		String name_Base64 = new String(Base64.encode(name.getBytes())); // 名字转换成BASE64
																			// 格式
		String password_Base64 = new String(Base64.encode(password.getBytes())); // 密码转换成BASE64
																					// 格式

		SharedPreferences pref = mContext.getSharedPreferences(prefs_Name,
				mMode);
		SharedPreferences.Editor editor = pref.edit();

		// Clearing first means that unticking "remember" removes any name and password stored by
		// an earlier save.
		editor.clear();

		if (isSaveSelect) { // 保存密码时，用户名密码才保存
			editor.putString(key_Name, name_Base64);
			editor.putString(key_Passsword, password_Base64);
		}

		editor.putBoolean(key_IsSave, isSaveSelect);
		editor.putBoolean(key_ISAutoLogin, isAutoLogin);
		// commit writes synchronously; its boolean success result is ignored.
		editor.commit();
	}

	/**
	 * 读取用户名与密码
	 * 
	 * @return
	 */
	public String[] loadUserInfo() {
		SharedPreferences pref = mContext.getSharedPreferences(prefs_Name,
				mMode);
		// A missing key falls back to the getString default before being decoded.
		String[] userInfo = { new String(Base64.decode(pref.getString(key_Name,
				""))),
				new String(Base64.decode(pref.getString(key_Passsword, ""))) };
		return userInfo;
	}

	/**
	 * 读取是否保存
	 * 
	 * @return
	 */
	public boolean loadIsSave() {
		// Returns false until saveUserInfo has run at least once.
		return mContext.getSharedPreferences(prefs_Name, mMode).getBoolean(
				key_IsSave, false);
	}

	/**
	 * 读取是否自动登录
	 * 
	 * @return
	 */
	public boolean loadIsAutoLogin() {
		return mContext.getSharedPreferences(prefs_Name, mMode).getBoolean(
				key_ISAutoLogin, false);
	}

}
