/*
 * Shows a bundled HTML about page in a WebView, with a back button that finishes the activity.
 * onCreate picks the asset URL from the screen height through getFileUrl and loads it. It then
 * installs a WebViewClient that keeps every clicked link out of the WebView: http links go to
 * handleUrl and open in an external viewer, and all others go to handleEvent and are handed to the
 * dialer. onResume and onPause report the session to MobclickAgent.
 */
package com.example.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.mobclick.android.MobclickAgent;
import com.example.citypersonal.R;
import com.example.mylib.base.Constant;

public class AboutPageActivity extends Activity {
	private WebView webView;
	/**
	 * Indexed by getFileUrl: 0 for 480-pixel screens, 1 for 800, 2 for 854, and 3 for 1280 or any
	 * other height.
	 */
	private String[] fileUriArray = {
		"file:///android_asset/about.html",
		"file:///android_asset/about.html",
    	"file:///android_asset/about.html",
    	"file:///android_asset/about.html"
	};
	private Button mBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_about_activity);
		mBack = (Button)findViewById(R.id.left_btn);
		webView = (WebView)findViewById(R.id.webView);
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AboutPageActivity.this.finish();
			}
		});
		
		webView.loadUrl(getFileUrl());

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
		webView.getSettings().setSupportZoom(true);  
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (URLUtil.isHttpUrl(url)) {
					handleUrl(url);
				} else {
					handleEvent(url);
				}
				// Returning true means the WebView never navigates to the clicked link itself.
				return true;
			}

		});
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void handleUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	private void handleEvent(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}
	
	private String getFileUrl() {
		String url = null;
		// For example, a height of 720 matches no case and falls to default, which gives
		// fileUriArray[3], so url is never null on return.
		switch (Constant.screenHeight) {
		case 480:
			url = fileUriArray[0];
			break;
		case 800:
			url = fileUriArray[1];
			break;
		case 854:
			url = fileUriArray[2];
			break;
		case 1280:
			url = fileUriArray[3];
			break;
		default:
			url = fileUriArray[3];
			break;
		}
		return url;
	}
}
