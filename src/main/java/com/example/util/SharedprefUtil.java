/*
 * Reads and writes String, int and boolean settings in one private SharedPreferences file,
 * fetching it by name on each call.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的读写
 */
public class SharedprefUtil {
	private static final String NAME = "city_settings";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String get(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void save(Context context, String key, String value) {
		// commit() writes to disk synchronously and blocks the calling thread until done; each
		// save is its own edit, so values saved by separate calls are not stored together
		// atomically.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void save(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Reading a key that was stored with another type throws ClassCastException, so keep each key
	 * with one save overload.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}
}
