/*
 * Shows a program column's introduction in a WebView, loading Constant.IP + "column/detail/" +
 * programId + ".html" with the app version as a query parameter.
 */
package com.example.citylive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.citylive.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.util.LogUtill;

/**
 * 连播栏目的介绍界面
 */
public class LiveIntroductionActivity extends BaseActivity {

	private final String URL = Constant.IP + "column/detail/";

	private String programId,programName;

	private WebView web;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setInitSecondLayout(R.layout.live_introduction);
		findView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void findView() {
		web = (WebView) findViewById(R.id.live_introd_webview);
	}

	private void initView() {
		Intent it = getIntent();
		// Assumes the intent has extras; only programId goes into the loaded URL.
		programId = it.getExtras().getString("programId");
		programName = it.getExtras().getString("programName");
		setTitle("栏目介绍");
		web.setVerticalScrollBarEnabled(false);
		web.loadUrl(URL + programId + ".html?appVersion="+Constant.appVersion);
		LogUtill.d("--------->" + URL + programId + ".html?appVersion="+Constant.appVersion);
	}

}
