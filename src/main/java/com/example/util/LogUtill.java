/*
 * Sends debug, info and error messages to android.util.Log under one fixed tag.
 */
package com.example.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtill {
	private static final String TAG = "city";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
