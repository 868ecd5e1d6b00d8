package com.example.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

/**
 * HTTP 请求工具：失败时返回空串，不返回 null
 */
public class HttpConnUtil {

	public static String postHttpContent(String url, Map<String, Object> params) {
		try {
			return HttpClientUtil.executePost(url, params, 15000, 15000);
		} catch (Exception e) {
			LogUtill.e("postHttpContent " + url + " " + e);
			return "";
		}
	}

	public static String getHttpContent(String url) {
		try {
			return HttpClientUtil.executeGet(url, null);
		} catch (Exception e) {
			LogUtill.e("getHttpContent " + url + " " + e);
			return "";
		}
	}

	/**
	 * 离线保存用的网页内容
	 */
	public static String getOfflineData(String url) {
		return getHttpContent(url);
	}

	/**
	 * 是否连接了网络
	 */
	public static boolean checkNetworkConnectionState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前是否为wifi网络
	 */
	public static boolean isWifiAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 当前是否为wifi或移动网络
	 */
	public static boolean isWifiOr3GAvaiable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE);
	}
}
