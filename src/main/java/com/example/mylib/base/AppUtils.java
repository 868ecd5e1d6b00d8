/*
 * Static helpers for a blank check, a device id lookup with a fallback, character-wise XOR with a
 * repeating key, and weekday names for a date string.
 */
package com.example.mylib.base;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppUtils {

	/**
	 * 字符串是否为空（null、空串或只有空白）
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 设备 IMEI；没有读取权限时用启动时记下的设备号
	 */
	public static String getImei(Context context) {
		try {
			// A denied permission's SecurityException is swallowed and Constant.deviceId is
			// returned, just as when getDeviceId gives null.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (SecurityException e) {
		}
		return Constant.deviceId;
	}

	/**
	 * 逐字符与密钥异或；同一密钥再调用一次即还原
	 */
	public static String obfuscate(String str, String key) {
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			// The key must be non-empty, because i % 0 throws ArithmeticException. The key
			// repeats: a 3-character key uses characters 0, 1, 2, 0 for a 4-character input.
			sb.append((char) (str.charAt(i) ^ key.charAt(i % key.length())));
		}
		return sb.toString();
	}

	/**
	 * 日期（yyyy-MM-dd）是星期几，如 "星期一"；日期为空或无法解析时取今天
	 */
	public static String getWeekOfDate(String date) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar calendar = Calendar.getInstance();
		try {
			if (!isBlank(date)) {
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
			}
		} catch (ParseException e) {
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so Monday's value 2 picks index 1, "星期一".
		return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
