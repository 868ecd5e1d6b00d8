package com.example.views;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.mylib.R;
import com.example.mylib.base.BaseActivity;

/**
 * 网页：打开 extra “URL” 的地址
 */
public class BaseAdWeb extends BaseActivity {

	/**
	 * Shows the page at the URL held in the intent's "URL" extra in a JavaScript-enabled WebView
	 * and sets the screen title to each finished page's title.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain a WebView with id recover_password_web, or findViewById returns
		// null and the next line throws.
		setInitSecondLayout(R.layout.recover_password_layout);
		WebView webView = (WebView) findViewById(R.id.recover_password_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				setTitle(view.getTitle());
			}
		});
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
