package com.example.personal;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.citypersonal.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;

/**
 * 找回密码（网页）
 */
public class RecoverPasswordActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.recover_password_layout);
		setTitle("找回密码");
		WebView webView = (WebView) findViewById(R.id.recover_password_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Constant.IP + "html/findpwd.html");
	}
}
