/*
 * Opens the app-recommendation web page: it writes the page URL and the title into its own launch
 * intent, then lets the parent activity's onCreate read them.
 */
package com.jalrolia.yqtv.mainPage;

import android.os.Bundle;

import com.example.mylib.base.Constant;

/**
 * 应用推荐：推荐应用的网页，页面里的安装包链接由 MyWebViewClient 下载
 */
public class AppRecWebActivity extends ShowAdvWebAcitivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras must be set before super.onCreate, because the parent reads them there.
		getIntent().putExtra("URL", Constant.IP + "main/appRecommend.html");
		getIntent().putExtra("NAME", "应用推荐");
		super.onCreate(savedInstanceState);
	}
}
