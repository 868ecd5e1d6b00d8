/*
 * Shows a pushed rich-media item: the intent's newsId and newsTitle build a page address on
 * Constant.IP, which is loaded into a WebView with JavaScript on. Links tapped inside the page are
 * not followed. Instead the WebViewClient pulls id, type and title out of them and opens the
 * matching detail screen for types 1 to 5. The progress bar shows when a page starts and hides
 * when it finishes or fails. The top back button and the Back key both go through closeActivity.
 */
package com.jalrolia.yqtv.mainPage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.citylive.activity.LiveDetailActivity;
import com.jalrolia.yqtv.news.NewsContentActivity;
import com.jalrolia.yqtv.news.NewsImageNewsDetailActivity;
import com.jalrolia.yqtv.news.NewsSubjectDetailActivity;
import com.example.model.ImageNewsListItemModel;
import com.jalrolia.yqtv.news.video.VideoNewsDetailsActivity;
import com.jalrolia.yqtv.news.video.VideoNewsModel;
import com.example.mylib.base.Constant;
import com.synero.citymain.activity.MainNewsListAcitvity;
import com.news.information.utils.StaticMethod;

import java.net.URLDecoder;

/**
 * 
 * 自定义富媒体推送 详情
 *
 */
public class RichPushDetailActivity extends Activity {
	
	private final String TAG = "RichPushDetailActivity";
	/**
	 * These codes match the second parameter of a tapped link; any other number reaches the
	 * default case and opens nothing.
	 */
	private final int TYPE_NORMAL_NEWS = 1;//普通新闻
	private final int TYPE_IMAGE_NEWS = 2;//图集新闻
	private final int TYPE_VIDEO_NEWS = 3;//视频新闻
	private final int TYPE_SUBJECT = 4;//专题
	private final int TYPE_PROGRAM = 5;//节目
	private Button mBackButton;//返回按钮
	private TextView mTitleTextView;//标题
	private WebView mWebView;//webView 
	private ProgressBar mProgressBar;//进度条

	/**
	 * mId and mTitle come from the launching intent, while mIdString, mTitleString and mType are
	 * overwritten by each tapped link.
	 */
	private String mId;//id 
	private String mTitle;//标题
	private String mContentURlString;//内容链接 
	private String mTitleString;//标题
	private String mIdString;//内容ID
	private int mType;//类型 
	private String fromset;//是否从个人设置或者收藏跳转

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_rich_push_detail_activity);
		findView();
		initView();
	}
	
	/**
	 * Paired with the MobclickAgent.onPause call in onPause, so each visible period is reported to
	 * the analytics agent.
	 */
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
 
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
 
	
	/**
	 * find view
	 */
	private void findView(){
		mBackButton = (Button)findViewById(R.id.news_rich_push_detail_top_back);
		mTitleTextView = (TextView)findViewById(R.id.news_rich_push_detail_top_title);
		mWebView = (WebView)findViewById(R.id.news_rich_push_detail_webview);
		mProgressBar = (ProgressBar)findViewById(R.id.news_rich_push_detail_progressbar);
	}
	
	/**
	 * init view
	 */
	@SuppressWarnings("deprecation")
	private void initView(){
		Intent intent = getIntent();
		
		mId = intent.getStringExtra("newsId");
		mTitle = intent.getStringExtra("newsTitle");
		// For newsId "12" this gives Constant.IP + "news/Clientview/12.html?appVersion=" +
		// Constant.appVersion + "&type=RichMedia"; a missing extra concatenates as the text
		// "null".
		mContentURlString = Constant.IP + "news/Clientview/" + mId + ".html?appVersion=" + Constant.appVersion + "&type=RichMedia";
		Log.e("mContentURlString",mContentURlString+"");//推送内容的地址
		mTitleTextView.setText(mTitle);
		mWebView.loadUrl(mContentURlString);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient(){

			// Every link tapped in the page arrives here, and returning true stops the WebView
			// from loading it. After the prefix is removed, the parameters must come in the order
			// id, type, title: "id=12&type=1&title=..." gives id "12" and type 1. Any other shape
			// is swallowed and opens nothing.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 链接格式: news/viewRichMedia?aciton=Phone&id=...&type=...&title=...
				url = url.replace(Constant.IP + "news/viewRichMedia?aciton=Phone&", "");
				try {
				mIdString = url.split("&")[0].split("=")[1];
				// A non-numeric type throws NumberFormatException, which is a RuntimeException, so
				// it also reaches the catch and the tap is swallowed.
				mType = Integer.parseInt(url.split("&")[1].split("=")[1]);
				// Only the title is URL-decoded, so "%xx" escapes and "+" become text, while id
				// and type are used raw. This one-argument decode is the deprecated overload
				// covered by the annotation on initView.
				mTitleString = URLDecoder.decode(url.split("&")[2].split("=")[1]);
				} catch (RuntimeException e) {
					Log.e(TAG, "unexpected link: " + url);
					return true;
				}
				Log.i(TAG, url);
				Log.i(TAG, mIdString);
				Log.i(TAG, mType + "");
				Log.i(TAG, mTitleString);
				// A fresh Intent is built for each tap, and each case fills in its own extras and
				// target class.
				Intent intent = new Intent();
				switch (mType) {
				case TYPE_NORMAL_NEWS: {//正常新闻
					intent.putExtra("newsId", mIdString);
					intent.putExtra("newsTitle", mTitleString);
					intent.putExtra("channelName", "推送");
					intent.setClass(RichPushDetailActivity.this, NewsContentActivity.class);
					startActivity(intent);
				}
					break;
				case TYPE_IMAGE_NEWS: {//图集新闻
					// The image-gallery and video screens receive a model built only from id and
					// title, with the remaining fields set to empty strings or 0.
					ImageNewsListItemModel imageNewsListItemModel = new ImageNewsListItemModel();
					imageNewsListItemModel.setNewsIdString(mIdString);
					imageNewsListItemModel.setNewsTitleString(mTitleString);
					imageNewsListItemModel.setImageSrcString("");
					imageNewsListItemModel.setType(0);
					intent.putExtra("ImageNewsListItemModel", imageNewsListItemModel);
					intent.setClass(RichPushDetailActivity.this, NewsImageNewsDetailActivity.class);
					startActivity(intent);
				}
					break;
				case TYPE_VIDEO_NEWS: {//视频新闻
					VideoNewsModel model = new VideoNewsModel();
					model.setId(mIdString);
					model.setTitle(mTitleString);
					model.setContent("");
					model.setImgSrc("");
					model.setDuration("");
					model.setDate("");
					model.setRecImgSrc("");
					intent.putExtra("model", model);
					intent.setClass(RichPushDetailActivity.this, VideoNewsDetailsActivity.class);
					startActivity(intent);
				}
					break;
				case TYPE_SUBJECT: {//专题
					intent.putExtra("subjectId", mIdString);
					intent.putExtra("subjectTitle", mTitleString);
					intent.setClass(RichPushDetailActivity.this, NewsSubjectDetailActivity.class);
					startActivity(intent);
				}
					break;
				case TYPE_PROGRAM: {//节目
					intent.putExtra("programScheduleId", mIdString);
					// Programs are always opened with programType 1.
					intent.putExtra("programType", 1);
					intent.setClass(RichPushDetailActivity.this, LiveDetailActivity.class);
					startActivity(intent);
				}
					break;
				default:
					break;
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hiding the bar here and in onReceivedError means it never stays visible after a
				// load ends, whether the load succeeds or fails.
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mProgressBar.setVisibility(View.GONE);
				StaticMethod.showToast(RichPushDetailActivity.this, "网络连接异常，请稍后重试。");
			}
			
		});
		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
	}
	
	private void closeActivity() {
		// Opened from settings or favourites ("fromset"): just close. Otherwise screen density and
		// width are stored in Constant, and the home screen is launched before finishing only
		// when isAppStart is false; otherwise the screen just finishes.
		String temp = getIntent().getStringExtra("fromset");
		
		if("fromset".equals(temp)){	
			this.finish();
		}else{
		// Screen density and width are stored before the isAppStart check, so both branches leave
		// them set.
		DisplayMetrics dm = new DisplayMetrics();
		Display display = this.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		Constant.density = dm.density;
		Constant.screenWidth = display.getWidth();

			if(!Constant.isAppStart){
				Intent intent = new Intent(this,MainNewsListAcitvity.class);
				startActivity(intent);
				this.finish();
				
			}else{
				this.finish();
			}
		}
	}
	
	/**
	 * 页面返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs closeActivity, which already calls finish, and the event is then still passed
		// to super.onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeActivity();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
