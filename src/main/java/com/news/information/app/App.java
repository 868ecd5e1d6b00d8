/*
 * Keeps the running Application instance in a static field set in onCreate, returned by getApp.
 */
package com.news.information.app;

import android.app.Application;

/***
 * 应用程序Application类：保存全局应用程序实例
 */
public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		mAppApplication = this;
	}

	private static App mAppApplication;

	public static App getApp() {
		return mAppApplication;
	}
}
