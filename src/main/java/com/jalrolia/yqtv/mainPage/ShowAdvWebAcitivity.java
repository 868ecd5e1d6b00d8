/*
 * Shows a web page whose address, title and caller tag arrive in the intent extras "URL", "NAME"
 * and "ActivityTag". Loading is handled by MyWebViewClient, which receives the progress bar and
 * mHandler. mHandler turns message codes 2, 3 and 4 into download toasts. A WebChromeClient copies
 * load progress to both the window and the bar. The title-bar back button and the Back key both
 * step back through WebView history first, then leave through buttonBackEvent.
 */
package com.jalrolia.yqtv.mainPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.AppUtils;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.jalrolia.yqtv.util.widget.MyWebViewClient;
import com.synero.citymain.activity.MainNewsListAcitvity;

public class ShowAdvWebAcitivity extends BaseActivity implements View.OnClickListener{
	
	private String url = null;
	private WebView mWebView = null;
	private Button reshBtn = null;
	private ProgressBar mProgressBar = null;
	/**
	 * Holds the caller tag from the intent, not a log tag; buttonBackEvent compares it with
	 * "Main".
	 */
	private String TAG = null;
	String titleName = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.ui_show_adc_web_layout);
		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		TAG = intent.getStringExtra("ActivityTag");
		titleName = intent.getStringExtra("NAME");
		findView();
		initView();
	}
	
	private void findView(){
		mWebView = (WebView)findViewById(R.id.show_adc_webview);
		mProgressBar = (ProgressBar)findViewById(R.id.adc_content_progressBar);
		// A blank or missing NAME falls back to the title "贴士".
		if (!AppUtils.isBlank(titleName)) {
			setTitle(titleName + "");	
		} else {
			setTitle("贴士");
		}	
		this.setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buttonBackEvent();
			}
		});
	}
	
	private void initView(){
		mWebView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		//参数：<一串字符串>的格式：http://www.baidu.com/   或者 http://www.baidu.com/zgwl.html
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// MyWebViewClient gets mHandler, which already exists because it is a field initialiser
		// that runs before onCreate.
		mWebView.setWebViewClient(new MyWebViewClient(ShowAdvWebAcitivity.this,mProgressBar,mHandler));
		//页面加载进度条
		mWebView.setWebChromeClient(new WebChromeClient(){
			public void onProgressChanged(WebView view, int progress) {
				//设置窗口加载的进度，数值从0到10000（10000代表加载完成，0代表开始加载）
				ShowAdvWebAcitivity.this.setProgress(progress * 100);
				mProgressBar.setProgress(progress);
			}
		});
	}
	
	/**
	 * 处理下载结果的handler
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes 2, 3 and 4 produce the "下载成功", "下载失败" and "文件已存在" toasts; any other code is
			// ignored.
			switch (msg.what) {
			case 2:
				StaticMethod.showToast(ShowAdvWebAcitivity.this, "下载成功");
				break;
			case 3:
				StaticMethod.showToast(ShowAdvWebAcitivity.this, "下载失败");
				break;
			case 4:
				StaticMethod.showToast(ShowAdvWebAcitivity.this, "文件已存在");
				break;
			}
		}
		
		
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			buttonBackEvent();
			// Returning true consumes Back, so the key only leaves the screen when buttonBackEvent
			// decides to finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void buttonBackEvent() {
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			// When there is no history left, the cache (including files on disk, because of the
			// true argument) is cleared before any exit path.
			mWebView.clearCache(true);
			if(!AppUtils.isBlank(TAG)){
				// Tag "Main" stores screen density, width and height in Constant and then opens
				// the home screen. Any other tag, or a blank one, just finishes.
				if (TAG.equals("Main")) {
					DisplayMetrics dm = new DisplayMetrics();
					Display display = ShowAdvWebAcitivity.this.getWindowManager().getDefaultDisplay();
					display.getMetrics(dm);
					Constant.density = dm.density;
					Constant.screenWidth = display.getWidth();
					Constant.screenHeight = display.getHeight();
					Intent intent1 = new Intent(ShowAdvWebAcitivity.this,MainNewsListAcitvity.class);	
					startActivity(intent1);
					finish();
				}else{
					finish();
				}
			}else{
				finish();
			}
		}	
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every finish, including each call from buttonBackEvent, plays the back_in /
		// back_left_out transition.
		overridePendingTransition(R.anim.back_in, R.anim.back_left_out);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
