/*
 * Callback base whose four methods do nothing, so subclasses override only the events they need.
 */
package com.example.util;

/**
 * 异步请求的回调，在主线程执行
 */
public class LoadDatahandler {

	public void onStart() {
	}

	public void onSuccess(String data) {
	}

	public void onFailure(String error, String message) {
	}

	public void onFinish() {
	}
}
