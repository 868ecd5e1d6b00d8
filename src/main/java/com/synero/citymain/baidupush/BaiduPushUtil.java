/*
 * Static wrappers around the Baidu PushManager to start, stop and resume push and to ask whether
 * push is enabled. A separate check scans the device's running services for the Baidu PushService
 * class. startWork logs in with the API key that Utils reads from the "api_key" meta-data entry.
 */
package com.synero.citymain.baidupush;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.example.util.Utils;

import java.util.List;

/***
 * 百度推送
 */
public class BaiduPushUtil {

	public static void startWork(Context mContext) {
		System.out.println("startWork");
		PushManager.startWork(mContext.getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY,
				Utils.getMetaValue(mContext, "api_key"));
	}

	public static void stopBaiduPushService(Context mContext) {
		PushManager.stopWork(mContext);
	}

	public static void resumeBaiduPushService(Context mContext) {
		PushManager.resumeWork(mContext);
	}

	public static boolean isPushServiceEnabled(Context mContext) {
		return PushManager.isPushEnabled(mContext);
	}

	/** 校验百度推送是否在后台运行 */
	public static boolean adjustServiceStart(Context mContext) {
		ActivityManager mActivityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> mRunningServiceInfos = mActivityManager
				.getRunningServices(100);

		boolean isStart = false;

		// The loop does not stop at a match; the result is true if any listed service has that
		// class name.
		for (int i = 0; i < mRunningServiceInfos.size(); i++) {
			if ("com.baidu.android.pushservice.PushService"
					.equals(mRunningServiceInfos.get(i).service.getClassName())) {
				Log.e("PushService", "百度服务已经启动-- PushService");
				isStart = true;
			}
		}
		return isStart;
	}
}
