/*
 * Sends encoded form posts to the news server on a background thread and hands the decoded reply
 * to a callback; it also holds two small UI helpers. The four-argument postCommonHttp fills in the
 * field name "data" and passes on to the five-argument one. That method adds the user's id,
 * nickname and phone to the params, encodes the whole map with AuthcodeUtil into one form field,
 * posts it with HttpUtil and decodes the reply. getStrTime turns a timestamp in seconds into a day
 * string, and ShowCollectToast shows a centered custom toast.
 */
package com.news.information.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylib.base.Constant;
import com.news.information.R;
import com.news.information.http.HttpCallBack;
import com.news.information.http.HttpUtil;
import com.news.information.utils.AuthcodeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class NewsMainController {
	/**
	 * 通用http post请求
	 * 
	 * @param host
	 * @param params
	 * @param httpCallBack
	 */
	public static void postCommonHttp(final Context context, String host,
			final Map<String, String> params, final HttpCallBack httpCallBack) {
		NewsMainController.postCommonHttp(context, "data", host, params,
				httpCallBack);
	}

	/**
	 * 通用http post请求
	 * 
	 * @param context
	 * @param name
	 * @param host
	 * @param params
	 * @param httpCallBack
	 */
	public static void postCommonHttp(final Context context, final String name,
			final String host, final Map<String, String> params,
			final HttpCallBack httpCallBack) {
		// These keys are written into the caller's own map and overwrite any entries of the same
		// name. This happens before the host check, so the map is changed even when the call fails
		// early.
		params.put("uid", Constant.userId + "");
		params.put("nickname", Constant.userName);
		params.put("mobile", Constant.userPhoneNum);

		// An empty or null host fails at once on the caller's thread. Every later outcome reaches
		// the callback on the worker thread, so UI callers must move back to the main thread
		// themselves.
		if (TextUtils.isEmpty(host)) {
			if (httpCallBack != null) {
				httpCallBack.onFail("host is null");
			}
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The map is encoded here on the worker thread, after postCommonHttp has returned,
				// so callers should not change it after the call.
				BasicNameValuePair nameValuePairs = new BasicNameValuePair(name,
						AuthcodeUtil.encodeStr(params));
				try {
					String httpRes = HttpUtil.postByHttpClient(context, host,
							nameValuePairs);
					// An empty body is reported as a failure and is never passed to decodeStr.
					if (!TextUtils.isEmpty(httpRes)) {
						String result = AuthcodeUtil.decodeStr(httpRes);
						if (httpCallBack != null) {
							httpCallBack.onSuccess(result);
						}
					} else {
						if (httpCallBack != null) {
							httpCallBack.onFail("null response");
						}
					}
				} catch (Exception e) {
					if (httpCallBack != null) {
						// getMessage can return null, so onFail may receive null here.
						httpCallBack.onFail(e.getMessage());
					}
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static String getStrTime(String cc_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String re_StrTime = null;
		// cc_time is in seconds; a null or non-numeric string throws NumberFormatException. The
		// value is scaled to milliseconds, so 86400 becomes 86,400,000, one day after the epoch,
		// and is then formatted in the device's default time zone.
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}
	public static void ShowCollectToast(Activity act,String toaststr,int resource){
		// Toast needs a thread with a Looper, so call this from the UI thread. resource is the
		// drawable shown in the toast's image view.
		View toastRoot = act.getLayoutInflater().inflate(R.layout.news_collect_toast, null);
		Toast toast = new Toast(act);
		toast.setView(toastRoot);
		toast.setGravity(Gravity.CENTER, 0, 0);
		TextView tv = (TextView) toastRoot.findViewById(R.id.TextViewInfo);
		ImageView toastimg = (ImageView) toastRoot.findViewById(R.id.toast_bg);
		tv.setText(toaststr);
		toastimg.setImageResource(resource);
		toast.show();
	}

}
