/*
 * Lazily created singleton whose login event only writes an info log of the username and the
 * calling context's class name.
 */
package com.example.util;

import android.content.Context;

/**
 * 用户行为统计
 */
public class StatisticsUtils {
	private static StatisticsUtils instance;

	public static synchronized StatisticsUtils getInstance() {
		if (instance == null) {
			instance = new StatisticsUtils();
		}
		return instance;
	}

	/**
	 * 记录一次登录
	 */
	public void userLogin(Context context, String username, String password) {
		LogUtill.i("userLogin " + username + " " + context.getClass().getSimpleName());
	}
}
