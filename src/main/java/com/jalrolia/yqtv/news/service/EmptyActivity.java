/*
 * Activity with no layout that finishes itself in onCreate, so starting it shows nothing.
 */
package com.jalrolia.yqtv.news.service;

import android.app.Activity;
import android.os.Bundle;

/**
 * 离线下载完成通知的点击目标：只关闭通知，不打开界面
 */
public class EmptyActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
