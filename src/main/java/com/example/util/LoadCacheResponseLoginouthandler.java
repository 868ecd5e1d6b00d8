/*
 * Relays each request lifecycle event unchanged to the wrapped LoadDatahandler, writing failures
 * to the error log first.
 */
package com.example.util;

import android.content.Context;

/**
 * 把请求结果转给 LoadDatahandler
 */
public class LoadCacheResponseLoginouthandler {
	private final LoadDatahandler handler;

	/**
	 * handler must be non-null, because every relay method calls it without a check.
	 */
	public LoadCacheResponseLoginouthandler(Context context, LoadDatahandler handler) {
		this.handler = handler;
	}

	void onStart() {
		handler.onStart();
	}

	void onSuccess(String data) {
		handler.onSuccess(data);
	}

	void onFailure(String error, String message) {
		LogUtill.e("request failed " + error + " " + message);
		handler.onFailure(error, message);
	}

	void onFinish() {
		handler.onFinish();
	}
}
