package com.example.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * 后台线程执行表单请求，结果回到主线程
 */
public class AsyncHttpClient {
	private final int socketTimeout;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AsyncHttpClient(int socketTimeout, int maxConnections) {
		this.socketTimeout = socketTimeout;
	}

	public void post01(Context context, final String url, Map<String, String> headers, final Map<String, Object> params,
			String contentType, final LoadCacheResponseLoginouthandler handler) {
		handler.onStart();
		new Thread() {
			@Override
			public void run() {
				String data = null;
				String error = null;
				try {
					data = HttpClientUtil.executePost(url, params, socketTimeout, socketTimeout);
				} catch (Exception e) {
					error = e.toString();
				}
				final String result = data;
				final String failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							handler.onSuccess(result);
						} else {
							handler.onFailure(failure, "网络请求失败");
						}
						handler.onFinish();
					}
				});
			}
		}.start();
	}
}
