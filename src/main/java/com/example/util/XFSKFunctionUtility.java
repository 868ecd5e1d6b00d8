/*
 * Builds the upgrade directory path under the external storage root; nothing here creates the
 * directory.
 */
package com.example.util;

import android.os.Environment;

/**
 * 先锋书库的公共方法
 */
public class XFSKFunctionUtility {

	/**
	 * 升级安装包的保存目录（以/结尾）
	 */
	public static String getUpgradePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/xfsk/upgrade/";
	}
}
