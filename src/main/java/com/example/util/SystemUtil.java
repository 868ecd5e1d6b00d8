/*
 * Forwards the network connectivity check to HttpConnUtil, whose code decides the result.
 */
package com.example.util;

import android.content.Context;

public class SystemUtil {

	/**
	 * 是否连接了网络
	 */
	public static boolean checkNetworkConnectionState(Context context) {
		return HttpConnUtil.checkNetworkConnectionState(context);
	}
}
