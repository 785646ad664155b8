/*
 * Static getters and setters for strings and booleans in the private preferences file named
 * Constant.SHAREDNAME. setContext must be called before any other method, because each call opens
 * the file through mContext.
 */
package com.sellatec.security.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写本地保存的设置（SharedPreferences: Constant.SHAREDNAME）
 */
public class SharedTools {
	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	private static SharedPreferences getShared() {
		return mContext.getSharedPreferences(Constant.SHAREDNAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return getShared().getString(key, defValue);
	}

	public static void setString(String key, String value) {
		// commit writes to disk synchronously on the calling thread.
		getShared().edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getShared().getBoolean(key, defValue);
	}

	public static void setBoolean(String key, boolean value) {
		getShared().edit().putBoolean(key, value).commit();
	}
}
