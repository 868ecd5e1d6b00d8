/*
 * Reads a string meta-data value from the application's manifest entry, giving null when it cannot
 * be found.
 */
package com.example.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/**
	 * 读取 AndroidManifest 中 application 的 meta-data
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// Bundle.getString gives null for a missing key and also for a value stored as
				// another type, such as a number.
				return info.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtill.e("getMetaValue " + e);
		}
		return null;
	}
}
