// Stand-in for the Baidu push SDK's PushManager: no push service here, so nothing is sent and push stays off.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void stopWork(Context context) {
	}

	public static void resumeWork(Context context) {
	}

	public static boolean isPushEnabled(Context context) {
		return false;
	}
}
