/*
 * Shows one web page, whose URL arrives in the launching intent, inside a WebView and titles the
 * screen with a name taken from that URL. onCreate parses the intent before finding views, setting
 * the title and loading. onNewIntent repeats the parse, sets the title again and reloads. Each
 * page start shows a progress layout and posts a delayed timeout message, and a finish or error
 * hides the layout and removes the message, so the handler stops loading only when neither
 * callback arrives within 60 seconds.
 */
package com.example.weiboquan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.TextViewUtil;
import com.example.weibo.R;

import java.net.URLDecoder;

public class EmceeListActivity extends BaseActivity {
	private final static String STR_TIP_NETWORK_ERROR="网络异常，请确保其通畅";
	private final static String STR_TIP_RECEIVE_ERROR="数据异常，无法载入";
	
	private WebView webView;
	private Context context;
	private String emceeName;//主播的名字
    
	private static final String STR_EMCEE_NAME="emceename";
    private String url;
    private LinearLayout progressLayout;
    
    private static final int MSG_TIME_OUT=90;
    
    private static int TIME_OUT=60000;//60秒超时
    /**
     * Runs on the main thread. A timeout message reaches this handler only if onPageFinished and
     * onReceivedError both failed to remove it, so loading is stopped and the network toast is
     * shown.
     */
    private Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case MSG_TIME_OUT:
    			webView.stopLoading();
    			StaticMethod.showToastShort(context, STR_TIP_NETWORK_ERROR);
    			break;
    		default:
    			break;
    		}
    		super.handleMessage(msg);
    	}
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setInitSecondLayout(R.layout.activity_emcee_list);
		handleIntent(getIntent());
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
	
	/**
	 * Takes the text after the emceename key plus one more character (the separator), URL-decodes
	 * it and appends a fixed suffix. For example, a URL ending in emceename=abc gives abc followed
	 * by the suffix. This must run before initView, which reads both fields.
	 */
	private void handleIntent(Intent intent) {
		url=intent.getStringExtra("url");
		emceeName=URLDecoder.decode(url.substring(url.indexOf(STR_EMCEE_NAME)+
				STR_EMCEE_NAME.length()+1))+"的微博";
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
		// url and emceeName are reset here, and the title text is set again by initTitleText.
		initTitleText();
		webView.loadUrl(url);
	}
	
	private void findView(){
		webView=(WebView) findViewById(R.id.web_view);
		progressLayout=(LinearLayout) findViewById(R.id.progress_layout);
	}
	
    @SuppressLint("SetJavaScriptEnabled")
	private void initView(){
    	initTitleText();
    	
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){ 
				if(URLUtil.isHttpUrl(url)){
					handleUrl(url);
				}
		        return true; 
			}
			
            @Override  
            public void onPageStarted(WebView view, String url, Bitmap favicon){  
                super.onPageStarted(view, url, favicon);
                showProgressBar();
                startTimeoutCheck();
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
            	hideProgressBar();
            	finishTimeoutCheck();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
            		String failingUrl) {
            	super.onReceivedError(view, errorCode, description, failingUrl);
            	hideProgressBar();
            	finishTimeoutCheck();
            	webView.stopLoading();
            	webView.clearView();
				StaticMethod.showToastShort(context, STR_TIP_RECEIVE_ERROR);
            }

		});
		webView.getSettings().setJavaScriptEnabled(true);
		load(url);
    }
    
	private void load(String url){
		webView.loadUrl(url);
	}
	
    private void showProgressBar(){
    	progressLayout.setVisibility(View.VISIBLE);
    }
    
    private void hideProgressBar(){
    	progressLayout.setVisibility(View.GONE);
    }

    
    private static final String URL_BASE=Constant.IP+"weibo/";
    private static final int baseUrlLength=URL_BASE.length();
    private static final String STR_PAGE_WEIBO_DETAIL="pageWeiboDetail";
	
	/**
	 * The prefix is tested at offset URL_BASE.length(), so a match assumes the link begins with
	 * the base path, as in URL_BASE+"pageWeiboDetail?id=5". The base itself is never compared, and
	 * links that don't match do nothing.
	 */
	private void handleUrl(String url){
		if(url.startsWith(STR_PAGE_WEIBO_DETAIL,baseUrlLength)){
			Intent intent=new Intent(context,DetailActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
	
	/**
	 * The text is sized against a 186 dp limit scaled by density. If it is still wider than that
	 * at the resulting paint, the max width is raised to 320 dp and the same layout params are set
	 * again so a new layout pass is requested.
	 */
	private void initTitleText(){
		float maxWidth=Constant.density*186;
		TextViewUtil.autoChangeTextSize(getmTitle(), maxWidth, emceeName, 19,17, null);
		
		if(TextViewUtil.isTextOverLong(getmTitle().getPaint(), maxWidth, emceeName)){
			getmTitle().setMaxWidth((int)(Constant.density*320));
			LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) getmTitle().getLayoutParams();
			getmTitle().setLayoutParams(lp);
		}
	}
	
    private void startTimeoutCheck(){
    	handler.sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_OUT);
    }
    
    private void finishTimeoutCheck(){
    	handler.removeMessages(MSG_TIME_OUT);
    }
}
