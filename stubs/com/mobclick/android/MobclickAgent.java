// Stand-in for the old Umeng SDK's MobclickAgent: no analytics or update service here, so nothing is sent and an update check times out.
package com.mobclick.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobclickAgent {
	/** 检测更新超时 */
	private static final int UPDATE_TIMEOUT = 3;

	public static boolean updateAutoPopup = true;

	private static UmengUpdateListener updateListener;

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static boolean isDownloadingAPK() {
		return false;
	}

	/** 检测更新：没有更新服务，稍后在主线程回报超时 */
	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(UPDATE_TIMEOUT);
				}
			}
		});
	}
}
