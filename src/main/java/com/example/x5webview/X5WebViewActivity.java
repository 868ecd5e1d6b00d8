/*
 * Shows the page named by the "weburl" extra in an X5 WebView, with a title bar filled from the
 * page title. Before loading, it appends city, module, hashed device and version data to the
 * view's user agent and exposes an X5JavascriptInterface under web2ciciClient. Same-host and
 * non-http links stay in the view, while other http links go to the external browser. The back key
 * and the left button both step back through the page history and finish only when there is none.
 */
package com.example.x5webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.javaiInterface.X5JavascriptInterface;
import com.example.mylib.R;
import com.example.mylib.base.Constant;
import com.example.util.MD5HashUtil;
import com.brarorio.pay.AgentUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewActivity extends Activity {

	private TextView web_title;
	private Button left_btn;
	private X5WebView x5_webview;
	private String weburl;

	/**
	 * Passed to the JavaScript bridge; its switch handles no codes.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message message) {
			
			switch (message.what) {
			
			
			}
		};
    };
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x5_webview_activity);

		getIntentData();
		initView();
	}

	// 获取所需要的数据
	private void getIntentData() {
		weburl = getIntent().getStringExtra("weburl");
	}

	// 初始化控件
	private void initView() {
		web_title = (TextView) findViewById(R.id.web_title);
		left_btn = (Button) findViewById(R.id.left_btn);
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (x5_webview.canGoBack()) {
					x5_webview.goBack();
				} else {
					finish();
				}
			}
		});
		x5_webview = (X5WebView) findViewById(R.id.x5_webview);

		String device_id = AgentUtil.getDeviceId();
		String hash_device = MD5HashUtil.sign(device_id);
		String verString = com.example.mylib.base.Constant.appVersion;// 获取当前的版本号
		// Each dot becomes 0 and short versions are padded: "1.2.3" (length 5) gives "10203" and
		// then "010203", and "1.2" (length 3) gives "102" and then "010200". Other lengths are
		// sent unpadded.
		int len = verString.length();
		String appstr = verString.replace(".", "0");
		if (len == 5) {
			appstr = "0" + appstr;
		} else if (len == 3) {
			appstr = "0" + appstr + "00";
		}

		String agentString = getAgentString(x5_webview, 1,
				com.example.mylib.base.Constant.cityId + "", hash_device,
				appstr);

		Log.d("agentString", agentString);
		// Set before the loadUrl call below, so the first request already carries the extended
		// agent.
		x5_webview.getSettings().setUserAgentString(agentString);
		x5_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This view carries the app's bridge, so a web link to another site opens in the browser.
				if (!url.startsWith("http") || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(weburl).getHost())) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				// Returning true for every URL means the WebView never follows a link on its own;
				// each case is handled above.
				return true;
			}

			@Override
			public void onReceivedSslError(WebView webView,
					SslErrorHandler handler, SslError error) {
				// Pages with certificate errors are not loaded.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String str = view.getTitle();
				// A missing or empty title clears the label instead of keeping the previous page's
				// title.
				if (str != null && !str.equals("")) {
					web_title.setText(str);
				} else {
					web_title.setText("");
				}
			}
		});
		// Registered before loadUrl, so page scripts can reach web2ciciClient from the first load.
		x5_webview.addJavascriptInterface(
				new X5JavascriptInterface(this, handler, x5_webview),
				"web2ciciClient");
		x5_webview.loadUrl(weburl);
	}

	/**
	 * 在原UserAgent后拼接城市、模块、设备和版本信息
	 * 
	 * @param mWebView
	 * @param moudleId
	 * @param cityId
	 * @param hash_deviceid
	 * @param appVersion
	 * @return
	 */
	public static String getAgentString(X5WebView mWebView, int moudleId,
			String cityId, String hash_deviceid, String appVersion) {
		String agentString = "";
		// With no WebView the result is the empty string.
		if (mWebView != null) {
			// Pads the module id to four digits, so 1 becomes "0001". With cityId "12" the suffix
			// is a fixed marker, then "0000", "12", "0001", the hash and the version, all joined
			// to the original agent with no separator.
			String moudleStr = String.format("%04d", moudleId);
			String originString = mWebView.getSettings().getUserAgentString();// 获得原机器本身的UserAgent
			agentString = originString + "WiseCICI" + "0000" + cityId
					+ moudleStr + hash_deviceid + appVersion;
		}
		return agentString;
	}

	/**
	 * 点击返回
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in both cases, so the system never closes the activity on its
		// own; other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (x5_webview.canGoBack()) {
				x5_webview.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
