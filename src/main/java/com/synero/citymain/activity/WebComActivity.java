/*
 * Shows one page in a JavaScript-enabled WebView that is set up from intent extras: weburl is
 * loaded, share_title heads the bar and share_des goes into shares. The page gets a script object
 * named web2ciciClient, whose Handler loads either a URL or a script into the same view. Back
 * walks the view's history before closing, and subclasses change only the layout, through
 * getLayoutId.
 */
package com.synero.citymain.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.example.javaiInterface.JavascriptInterface;
import com.example.util.UMShareUtil;
import com.synero.citymain.R;

/**
 * 通用网页：weburl 为地址，show_banner "0" 时不显示标题栏，show_share "1" 时可分享
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class WebComActivity extends Activity {
	protected WebView webView;
	private TextView web_title;
	private String weburl, share_title, share_des;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		weburl = getIntent().getStringExtra("weburl");
		share_title = getIntent().getStringExtra("share_title");
		share_des = getIntent().getStringExtra("share_des");
		web_title = (TextView) findViewById(R.id.web_title);
		// share_title fills the bar first; when it is null or empty, the page's own title replaces
		// it as soon as the view receives one.
		web_title.setText(share_title);
		if ("0".equals(getIntent().getStringExtra("show_banner"))) {
			findViewById(R.id.top_layout).setVisibility(View.GONE);
		}
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button share = (Button) findViewById(R.id.right_btn);
		if ("1".equals(getIntent().getStringExtra("show_share"))) {
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shares whatever title the bar shows at click time, possibly the page's own
					// title, with weburl as the link.
					UMShareUtil.getInstance().share(WebComActivity.this, web_title.getText().toString(), weburl,
							share_des, "", UMShareUtil.ShareType.ACT);
				}
			});
		}
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// The Handler is created here on the UI thread, so its messages run there, where WebView
		// calls are allowed.
		webView.addJavascriptInterface(new JavascriptInterface(this, new Handler() {
			// the bridge's login2url and login2js: the page that the login frees, or its script
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == JavascriptInterface.LOGIN_REPLAY) {
					webView.loadUrl(msg.getData().getString("login2url"));
				} else if (msg.what == JavascriptInterface.LOGINJS_REPLAY) {
					webView.loadUrl("javascript:" + msg.getData().getString("login2js"));
				}
			}
		}, webView), "web2ciciClient");
		webView.setWebViewClient(new WebViewClient() {
			// This view carries the app's bridge, so a web link to another site opens in the browser.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Non-http schemes and links on weburl's host return false and load in this view;
				// an https link to another host opens through ACTION_VIEW instead.
				if (!url.startsWith("http") || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(weburl).getHost())) {
					return false;
				}
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (share_title == null || share_title.length() == 0) {
					web_title.setText(title);
				}
			}
		});
		if (weburl != null) {
			webView.loadUrl(weburl);
		}
	}

	// A subclass layout must contain every id looked up in onCreate, since each lookup is used
	// without a null check.
	protected int getLayoutId() {
		return R.layout.web_common_activity;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At the first page of its history the view cannot go back, so the key falls through and
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
