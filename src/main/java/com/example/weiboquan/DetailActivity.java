/*
 * Loads the page given by the url extra in a JavaScript-enabled WebView. Either bottom button
 * opens the repost screen with the page's id parameter and title.
 */
package com.example.weiboquan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.mylib.base.BaseActivity;
import com.example.weibo.R;

/**
 * 微博详情：网页显示一条微博，底部可评论、转发
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private String url;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.activity_detail);
		setTitle("微博详情");
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A default WebViewClient keeps link navigation inside this WebView rather than handing it
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.btn_comment).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, WeiboRepostAcivity.class);
		// Share sends type 1 and comment sends 0; the id comes from the weiboid query parameter of
		// the starting url, not of the page now shown.
		intent.putExtra("type", v.getId() == R.id.btn_share ? 1 : 0);
		intent.putExtra("weiboId", Uri.parse(url).getQueryParameter("weiboid"));
		intent.putExtra("content", webView.getTitle());
		startActivity(intent);
	}
}
