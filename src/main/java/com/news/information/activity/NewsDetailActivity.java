/*
 * Shows one news item: it reads the news id and type from the launching intent, posts to the news
 * server for the item's detail and its comment count, then loads the detail's link into a
 * JavaScript-enabled WebView. Network callbacks store parsed results in fields and post numbered
 * messages to the activity's Handler. The Handler then updates the comment button, the favourite
 * star and the title, or starts the web load or the inline video player; the page's JavaScript
 * bridge is built with the same handler. A logged-in user (Constant.userId non-zero) can post a
 * comment and toggle a favourite, and a user who is not logged in is offered a login page; any
 * user can share. Video playback holds a screen wake lock from start to close, and the layout is
 * resized when the orientation changes.
 */
package com.news.information.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.javaiInterface.JavascriptInterface;
import com.example.mylib.base.Constant;
import com.example.util.UMShareUtil;
import com.example.views.AlertDialog;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.bean.NewsCommentModel;
import com.news.information.bean.NormalDetailBean;
import com.news.information.controller.NewsMainController;
import com.news.information.http.HttpCallBack;
import com.example.util.JSONUtils;
import com.example.util.DensityUtil;
import com.news.information.video.wedget.MediaHelp;
import com.news.information.video.wedget.Utilities;
import com.news.information.video.wedget.VideoSuperPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class NewsDetailActivity extends Activity implements OnClickListener {
	
	/*------------评论页面请求码----------------*/
	public static final int RESULT_CODE = 1;
	/*------------收藏----------------*/
	public static final int SHOUCANG = 14;
	public static final int NOSHOUCANG = 15;
	public static final int CHECKSHOUCANG = 16;
	public static final int CHECKNOSHOUCANG = 17;
	// Handler case that opens the share sheet with the current title, share link, digest and share
	// image.
	public static final int NEWS_SHERE = 18;

	private ImageView mShare, mFavourite;
	private boolean scrollFlag = false;
	// True while the comment editor row is open; onKeyDown reads it so Back closes the editor
	// before anything else.
	private boolean is_commet_two_show;
	// Set from the detail's link; loaded by MyAsnycTask, and its host decides which in-page links
	// stay in the WebView.
	private String url = "";
	// Empty until message 12 supplies a video address; MyOnclick plays whatever value it holds.
	private String videourl = "";
	// Never null after onCreate; an empty value makes onResume skip the favourite check.
	private String parantID = "";	//传过来的id
	// Defaults to "1" when the intent carries no type; the value "5" makes message 10 put the news
	// title in the header.
	private String newstype = "1";  //新闻类型
	
	private ImageView mPlayBtnView;
	private VideoSuperPlayer mVideoViewLayout;
	private ImageView backBtn;
	private TextView headTV;
	private TextView mComment_txt, mComment_sure;
	private EditText mComment_edit;
	private String[] videoArray;
	private String mNewsTitleString, sharelink, newsContent, mImageSrc;
	private Button comment;
	private LinearLayout mComment_first_layout, comment_first_first_layout, mComment_two_layout;
	private boolean isPlaying;
	private WebView webView;
	private ProgressBar progressBar;

	private NewsCommentModel mNewsCommentModel;
	private NormalDetailBean mNormalDetailBean;
	private int vedioposition;
	// Starts from the server's total in message 11 and is raised by one locally after each
	// accepted comment, without a new fetch.
	private int commentnum; //评论数目
	
	private View boom_layout, toplayout;
	
	private String newsId = "";
	private String commentstr;

	// Holds the errCode of the most recent add-favourite, remove-favourite or comment reply; 0
	// means success.
	private int mErrorCode; //服务器返回码  0为正常
	// True means the item is currently not a favourite, so a click adds it; false means it is one,
	// so a click removes it.
	private boolean mIsStored = false; //是否收藏取消收藏
	// Finger distance in pixels recorded when the second finger goes down; the pointer-up branch
	// compares against it.
	double nLenStart = 0;
	private RelativeLayout surface_viewLyout;// 视频外层view
	// Created in onCreate; acquired at each play start and released in closeVideo, with onDestroy
	// releasing it only if still held.
	PowerManager.WakeLock mWakeLock;
	/**
	 * 当前播放视频的索引
	 */
	private int indexPostion = -1;
	// True while the player has switched the screen to landscape fullscreen; onPlayFinish uses it
	// to restore portrait first.
	private boolean fullFlag = false;
	// Screen size from Utilities.getRealWidthHeight; both stay 0 if that lookup throws, which
	// gives zero-sized video layouts.
	private int realWidth;
	private int realHeight;
	private boolean ishowbanner = true;
	
	class GameVideoViewHolder {
		private VideoSuperPlayer mVideoViewLayout;
		private ImageView mPlayBtnView;
	}
	
	/*--------------------------------------------------------消息处理hand------------------------------------------------------*/
	private Handler handler = new Handler(){
		// Created as a field while the activity is built on the main thread, so every case runs on
		// the UI thread even when posted from HTTP callbacks.
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 10:
				// Comment controls are shown only when can_reply is exactly "1"; INVISIBLE hides
				// them but keeps their space in the layout.
				if (mNormalDetailBean.getData().getCan_reply().equals("1")) {
					comment_first_first_layout.setVisibility(View.VISIBLE);
					comment.setVisibility(View.VISIBLE);
				} else {
					comment_first_first_layout.setVisibility(View.INVISIBLE);
					comment.setVisibility(View.INVISIBLE);
				}
				
				if (newstype.equals("5")) {
					headTV.setText(mNormalDetailBean.getData().getTitle());
				}
				
				// The page is loaded only here, after the detail has filled url.
				new MyAsnycTask().execute();
				break;
			case 11:
				// The label is "评论" for zero and the count followed by "评论" otherwise, e.g. 12
				// gives "12评论".
				commentnum = mNewsCommentModel.getData().getTotalnum();
				if (commentnum == 0) {
					comment.setText("评论");
				}else{
					comment.setText(commentnum + "评论");
				}
				break;
			case 13:
				// Adds the just-posted comment to the local count.
				commentnum++;
				Toast.makeText(NewsDetailActivity.this, "评论提交成功", Toast.LENGTH_LONG).show();
				if (commentnum == 0) {
					comment.setText("评论");
				}else{
					comment.setText(commentnum + "评论");
				}
				break;
			case 12:
				// msg.obj must be a String; the cast fails otherwise.
				videourl = (String) msg.obj;
				surface_viewLyout.setVisibility(View.VISIBLE);
				// Releases any running player before the new video starts, so only one plays at a
				// time.
				MediaHelp.release();
				isPlaying = true;
				mWakeLock.acquire();
				mVideoViewLayout.setVisibility(View.VISIBLE);
				mVideoViewLayout.set_video_close_view(true);
				Log.d("&&&&&&&&",videourl);
				mVideoViewLayout.loadAndPlay(MediaHelp.getInstance(), videourl, "", 0, false);
				mVideoViewLayout.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mVideoViewLayout));
				break;
			case NEWS_SHERE:
				UMShareUtil.getInstance().share(NewsDetailActivity.this, mNewsTitleString, sharelink, newsContent, mImageSrc,UMShareUtil.ShareType.NEWS);
				break;
			case SHOUCANG:
				// A filled star with mIsStored false means the next click removes the favourite.
				mFavourite.setImageResource(R.drawable.btn_star_2);
				NewsMainController.ShowCollectToast(NewsDetailActivity.this, "收藏成功", R.drawable.btn_star_3);
				mIsStored = false;
				break;
			case NOSHOUCANG:
				mFavourite.setImageResource(R.drawable.btn_star_1);
				NewsMainController.ShowCollectToast(NewsDetailActivity.this, "取消收藏", R.drawable.btn_star_4);
				mIsStored = true;
				break;
			case CHECKSHOUCANG:
				mFavourite.setImageResource(R.drawable.btn_star_2);
				mIsStored = false;
				break;
			case CHECKNOSHOUCANG:
				mFavourite.setImageResource(R.drawable.btn_star_1);
				mIsStored = true;
				break;
			
			}
		}
	};
	
	/**
	 * 最后显示的线程
	 */
	private class MyAsnycTask extends AsyncTask<String, String, String> {

		/**
		 * Does no work; the task exists only so that webView.loadUrl runs from onPostExecute on
		 * the UI thread after one background pass.
		 */
		protected String doInBackground(String... urls) {
			return "";
		}

		protected void onPostExecute(String data) {
			webView.loadUrl(url);
		}
	}
	
	// Bound to one player and its play button; closing the video hides both and clears the shared
	// play state.
	class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
		VideoSuperPlayer mSuperVideoPlayer;
		ImageView mPlayBtnView;

		public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer videoPlayer) {
			this.mPlayBtnView = mPlayBtnView;
			mSuperVideoPlayer = videoPlayer;

		}

		@Override
		public void onCloseVideo() {
			closeVideo();
		}

		@Override
		public void onSwitchPageType() {
			// In any orientation other than portrait, returns to portrait and drops the fullscreen
			// flags; in portrait, requests landscape fullscreen. onConfigurationChanged then
			// resizes the views.
			if (getResources().getConfiguration().orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				fullFlag = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				final WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			} else {
				fullFlag = true;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}

		@Override
		public void onPlayFinish() {
			// When the video ends in fullscreen, the portrait size and window flags are restored
			// before closing, so the page does not stay in landscape.
			if (fullFlag) {
				fullFlag = false;

				setVideoViewLaoutParam();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				final WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			}
			closeVideo();
		}

		/**
		 * Clears isPlaying and indexPostion, stops and releases the shared player, releases the
		 * wake lock taken at play start, and hides the button and the player.
		 */
		private void closeVideo() {
			isPlaying = false;
			indexPostion = -1;
			mSuperVideoPlayer.close();
			MediaHelp.release();
			mWakeLock.release();
			mPlayBtnView.setVisibility(View.GONE);
			mSuperVideoPlayer.setVisibility(View.GONE);
		}

		@Override
		public void onFinish() {

		}
	}
	
	// Play-button listener that remembers which list position it starts, for indexPostion.
	class MyOnclick implements OnClickListener {
		int position;
		VideoSuperPlayer mSuperVideoPlayer;
		ImageView mPlayBtnView;

		public MyOnclick(ImageView playView,VideoSuperPlayer videoPlayer, int indexPosition) {
			position = indexPosition;
			mSuperVideoPlayer = videoPlayer;
			mPlayBtnView = playView;
		}

		@Override
		public void onClick(View v) {
			// Same start order as message 12: release the old player, mark playing, hold the
			// screen awake, then load videourl from position 0.
			MediaHelp.release();
			indexPostion = position;
			isPlaying = true;
			mWakeLock.acquire();
			mSuperVideoPlayer.setVisibility(View.VISIBLE);
			Log.d("&&&&&&&&",videourl);
			mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videourl, "", 0, false);
			mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer));
		}
	}

	
	/**
	 * 控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		
		// Swaps the comment prompt row for the edit row and opens the keyboard after
		// onFocusChange's delay.
		if (v.getId() == R.id.comment_txt) {
			mComment_first_layout.setVisibility(View.GONE);
			mComment_two_layout.setVisibility(View.VISIBLE);
			onFocusChange(true);
		} else if (v.getId() == R.id.backBtn) {
			// The on-screen back button walks WebView history first and only finishes the activity
			// when there is none.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		} else if (v.getId() == R.id.comment) {
			// Request code 1 matches RESULT_CODE, so the count returned by the comment list
			// updates the button in onActivityResult.
			Intent conmmetintent = new Intent(this, NewsCommmetActivity.class);
			conmmetintent.putExtra("newsid", parantID);
			conmmetintent.putExtra("titleString", mNewsTitleString);
			startActivityForResult(conmmetintent, 1);
		} else if (v.getId() == R.id.comment_sure) {
			// A userId of 0 means not logged in; the negative listener does nothing, and the
			// positive one starts the login web page by class name with banner and share turned
			// off.
			if (Constant.userId == 0) {
				final AlertDialog iosDialog = new AlertDialog(this);
				iosDialog.setTitle("提示");
				iosDialog.setMsg("您还没有登录，请登录后继续");
				iosDialog.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
				iosDialog.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClassName(NewsDetailActivity.this, "com.synero.citymain.activity.LoginWebActivity");
						intent.putExtra("weburl", "http://app.citynews.example/systemapi_v38/UnionUcenter/login");
						intent.putExtra("show_banner", "0");
						intent.putExtra("show_share", "0");
						intent.putExtra("share_title", "");
						intent.putExtra("share_des", "");
						startActivity(intent);
					}
				});
				iosDialog.show();
			} else {
				// Whitespace-only input trims to empty and is rejected; otherwise the comment is
				// sent as top-level (pid "0") with Constant.TOUXIANG as the avatar.
				if (mComment_edit.getText().toString().trim().equals("")) {
					Toast.makeText(NewsDetailActivity.this, "评论不能为空", Toast.LENGTH_LONG).show();
				} else {
					commentstr = mComment_edit.getText().toString().trim();
					newsId = parantID;
					System.out.println("************" + newsId + "   " + commentstr);
					CommitComment(newsId, commentstr, "0", Constant.TOUXIANG); //提交我的评论
					// The editor is closed and cleared right away, without waiting for the server;
					// the count only rises if message 13 arrives.
					mComment_first_layout.setVisibility(View.VISIBLE);
					mComment_two_layout.setVisibility(View.GONE);
					mComment_edit.setText("");
					onFocusChange(false);
				}
			}
		} else if (v.getId() == R.id.video_news_details_favourite) {
			//收藏
			if (Constant.userId == 0) {
				final AlertDialog iosDialog = new AlertDialog(this);
				iosDialog.setTitle("提示");
				iosDialog.setMsg("您还没有登录，请登录后继续");
				iosDialog.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
				iosDialog.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClassName(NewsDetailActivity.this, "com.synero.citymain.activity.LoginWebActivity");
						intent.putExtra("weburl", "http://app.citynews.example/systemapi_v38/UnionUcenter/login");
						intent.putExtra("show_banner", "0");
						intent.putExtra("show_share", "0");
						intent.putExtra("share_title", "");
						intent.putExtra("share_des", "");
						startActivity(intent);
					}
				});
				iosDialog.show();
			} else {
				// Adds or removes according to mIsStored; the star and flag change only after the
				// server answers with errCode 0.
				if (mIsStored) {
					Commitfavourite(parantID);
				} else {
					delfavourite(parantID);
				}
			}
		} else if (v.getId() == R.id.video_news_details_share) {
			//分享
			if (newsContent== null || newsContent.equals("")) {
				// Falls back to the title when the detail has no digest, so the share text is
				// never empty while a title exists.
				newsContent = mNewsTitleString;
			}
			Log.e("------>", "mNewsTitleString=" + mNewsTitleString + "sharelink=" + sharelink + "newsContent=" + newsContent + "mImageSrc=" + mImageSrc);
			UMShareUtil.getInstance().share(NewsDetailActivity.this, mNewsTitleString, sharelink, newsContent, mImageSrc, UMShareUtil.ShareType.NEWS);
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_detail);
		
		parantID = "";
		// A missing extra gives null, which is turned into an empty string so later equals calls
		// and request parameters do not meet null.
		parantID = getIntent().getStringExtra("newsid");
		if (parantID == null) {
			parantID = "";
		}
		newstype = getIntent().getStringExtra("newstype"); //获取新闻类型
		if (newstype == null) {
			newstype = "1";
		}
		
		bindViews();
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// The lock keeps the screen bright during video and is only taken when playback starts.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
		//获取是否收藏
		if (Constant.userId != 0) {   //登录了 再去获取收藏
			// onResume repeats this check, so on a first start the favourite state is requested
			// twice.
			checkfavourite(parantID); //检验是否收藏
		}
	}
	
	// Binds views and listeners, then fires the detail and comment-count requests, so every view
	// the callbacks touch is already found.
	private void bindViews() {
		
		mFavourite = (ImageView) findViewById(R.id.video_news_details_favourite);
		mShare = (ImageView) findViewById(R.id.video_news_details_share);
		headTV = (TextView)findViewById(R.id.headTV);
		mFavourite.setOnClickListener(this);
		mShare.setOnClickListener(this);

		mPlayBtnView = (ImageView) findViewById(R.id.play_btn);
		mVideoViewLayout = (VideoSuperPlayer) findViewById(R.id.video);
		surface_viewLyout = (RelativeLayout)findViewById(R.id.surface_viewLyout);
		webView = (WebView) findViewById(R.id.news_web);
		progressBar = (ProgressBar) findViewById(R.id.my_profile_tracker);
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		webView.getSettings().setJavaScriptEnabled(true);
		// The bridge object receives this activity, the shared handler and the WebView, and is
		// exposed to page script under the given name.
		webView.addJavascriptInterface(new JavascriptInterface(this,handler,webView), "web2ciciClient");
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
		
		/*****************双指缩放调整字体********************/
		webView.setOnTouchListener(new OnTouchListener(){
			// Pinch detection: the finger distance is stored when the second finger goes down and
			// compared when one of exactly two fingers lifts. Returning false leaves normal
			// WebView touch handling in place.
			public boolean onTouch(View view, MotionEvent event){
				int nCnt = event.getPointerCount(); 
				
				int nAction = event.getAction();
				//第二个手指按下时记录两指间距
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == nCnt){
					for (int i = 0; i < nCnt; i++) {
						float x = event.getX(i);
						float y = event.getY(i);
						
						Point pt = new Point((int)x, (int)y);	
					}
							
					int xlen = Math.abs((int)event.getX(0) - (int)event.getX(1));
					int ylen = Math.abs((int)event.getY(0) - (int)event.getY(1));
					
					// Euclidean distance, e.g. xlen 60 and ylen 80 give 100.
					nLenStart = Math.sqrt((double) xlen * xlen + (double) ylen * ylen);
				}else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && 2 == nCnt){
					for (int i = 0; i < nCnt; i++) {
						float x = event.getX(i);
						float y = event.getY(i);
						
						Point pt = new Point((int)x, (int)y);	
					}
							
					int xlen = Math.abs((int)event.getX(0) - (int)event.getX(1));
					int ylen = Math.abs((int)event.getY(0) - (int)event.getY(1));
						
					double nLenEnd = Math.sqrt((double) xlen * xlen + (double) ylen * ylen);
						
					// A wider ending gap asks the page to enlarge text: for example, a start of
					// 100 and an end of 180 calls fontResize(1), and an equal or smaller gap calls
					// fontResize(0).
					if (nLenEnd > nLenStart){
						//放大字体
						webView.loadUrl("javascript:fontResize(1)");
					}else{
						//缩小字体
						webView.loadUrl("javascript:fontResize(0)");
					}
						
				}
				return false;
			}
		});
		
		//初始化view
		boom_layout = findViewById(R.id.boom_layout);
		toplayout = findViewById(R.id.toplayout);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		comment = (Button) findViewById(R.id.comment);

		//评论
		mComment_first_layout = (LinearLayout) findViewById(R.id.comment_first_layout);
		comment_first_first_layout = (LinearLayout) findViewById(R.id.comment_first_first_layout);
		mComment_txt = (TextView) findViewById(R.id.comment_txt);
		mComment_txt.setOnClickListener(this);
		
		mComment_two_layout = (LinearLayout) findViewById(R.id.comment_two_layout);
		mComment_edit = (EditText) findViewById(R.id.comment_edit);
		mComment_sure = (TextView) findViewById(R.id.comment_sure);
		mComment_sure.setOnClickListener(this);
	
		backBtn.setOnClickListener(this);
		comment.setOnClickListener(this);

		Log.d("this is newid", parantID);
			
		// The two requests run independently; their results arrive as messages 10 and 11 in either
		// order.
		getNormalDetail(parantID,newstype); //获取新闻详情
		getCommentData(parantID, 1);        //一级评论总数
		
		GetWeightAndHeight();

		// The page's single play button always starts position 0.
		mPlayBtnView.setOnClickListener(new MyOnclick(mPlayBtnView, mVideoViewLayout, 0));

	}
	
	// Runs 100 ms later, after the caller's visibility changes. With true, the keyboard is toggled
	// and the edit box focused; with false, the prompt row is restored and the keyboard hidden.
	private void onFocusChange(final boolean isFocus) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) mComment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
					is_commet_two_show = true;
					mComment_edit.requestFocus();
				} else {
					mComment_two_layout.setVisibility(View.GONE);
					mComment_first_layout.setVisibility(View.VISIBLE);
					imm.hideSoftInputFromWindow(mComment_edit.getWindowToken(), 0);
					is_commet_two_show = false;
				}
			}
		}, 100);
	}

	
	/*****
	 * 处理webview回退的监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, so a held key does not pop several history pages; the
		// editor is closed first, then history is walked, then the activity finishes. Returning
		// true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (is_commet_two_show) {
				onFocusChange(false);
			} else {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					this.finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*----------------获取详情----------*/
	public void getNormalDetail(String id, String type) {
		// Posts city, id and type; a parse failure is only printed, so url stays empty and message
		// 10 is never sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("id", id);
		params.put("type", type);
		// onFail is empty, so a failed request leaves the page blank with no message.
		NewsMainController.postCommonHttp(this, Constant.NEWSIP + "/api/news/newsdetail", params,new HttpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "nomal result:" + result);
				try {
					mNormalDetailBean = JSONUtils.fromJson(result, new TypeToken<NormalDetailBean>() {
					});

					Log.d("tag", "normal 测试:" + mNormalDetailBean.getData().getTitle());
					mNewsTitleString = mNormalDetailBean.getData().getTitle();
					sharelink = mNormalDetailBean.getData().getSharelink();
					newsContent = mNormalDetailBean.getData().getDigest(); //获取摘要
					mImageSrc = mNormalDetailBean.getData().getShareimg();
					url = mNormalDetailBean.getData().getLink();
					handler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String msg) {

			}
		});
	}
	
	/**
	 * 获取评论数据
	 */
	public void getCommentData(String id, int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("oid", id);
		params.put("page", page + "");
		NewsMainController.postCommonHttp(this, Constant.NEWSIP + "/api/Comment/", params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "videos comment:" + result);
				try {
					mNewsCommentModel = JSONUtils.fromJson(result, new TypeToken<NewsCommentModel>() {
					});

					// Message 11 is sent only when the model, its data and its list are all
					// present, because the handler reads the total from data.
					if(mNewsCommentModel != null && mNewsCommentModel.getData() !=null && mNewsCommentModel.getData().getListdata() != null){
						handler.sendEmptyMessage(11);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}
	
	/*-----------------收藏---------------------*/
	public void Commitfavourite(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("news_id", id);
		params.put("uid", Constant.userId + "");
		System.out.println("==================添加收藏" + id + "  " + Constant.userId);
		NewsMainController.postCommonHttp(this, Constant.NEWSIP + "/api/Favs/onadd", params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "收藏:" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					mErrorCode = jsonObject.getInt("errCode");
					// Any other errCode is only logged, and the star and mIsStored stay as they
					// were.
					if (mErrorCode == 0) {
						handler.sendEmptyMessage(SHOUCANG);
					} else {
						Log.d("tag", "收藏失败:" + result);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}
	
	public void delfavourite(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("news_id", id);
		params.put("uid", Constant.userId + "");
		System.out.println("==================删除收藏" + id + "  " + Constant.userId);
		NewsMainController.postCommonHttp(this, Constant.NEWSIP + "/api/Favs/ondel", params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "删除收藏:" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					mErrorCode = jsonObject.getInt("errCode");
					if (mErrorCode == 0) {
						handler.sendEmptyMessage(NOSHOUCANG);
					} else {
						Log.d("tag", "删除收藏失败:" + result);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}
	
	public void checkfavourite(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("news_id", id);
		params.put("uid", Constant.userId + "");
		System.out.println("-----------------" + id + "  " + Constant.userId);
		NewsMainController.postCommonHttp(this, Constant.NEWSIP + "/api/Favs/oncheck", params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "检查收藏:" + result);
				
				try {
					JSONObject  json =new JSONObject(result);
				    JSONObject data = json.getJSONObject("data");
				    // A fav of 1 means the item is already a favourite; any other value means it
				    // is not. A missing data object throws and leaves the star unchanged.
				    int fav = data.getInt("fav");
				    if (fav == 1) {//收藏了
						handler.sendEmptyMessage(CHECKSHOUCANG);
					} else {
						handler.sendEmptyMessage(CHECKNOSHOUCANG);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}
	
	/****************
	 * 提交评论
	 */

	public void CommitComment(String id, String contentstr, String pid, String avatar) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("uid", Constant.userId + "");//用户id uid
		params.put("oid", id);
		params.put("nickname", Constant.userName); //用户名称
		params.put("content", contentstr);   // 评论内容
		params.put("pid", pid);				 //父级评论id
		params.put("avatar", avatar);        //用户头像链接
		// Sends the user id, user name, news id, text, parent id and avatar; only errCode 0 leads
		// to message 13 and the success toast.
		NewsMainController.postCommonHttp(this, Constant.NEWSIP + "/api/Comment/onadd", params, new HttpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					mErrorCode = jsonObject.getInt("errCode");
					if (mErrorCode == 0) {
						Log.d("tag", "提交评论成功！");
						handler.sendEmptyMessage(13);
					} else {
						Log.d("tag", "提交评论失败:" + result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String msg) {
				
			}
		});
	}
	
	private void JsToJava() {

	}
	
	private void setVideoViewLaoutParam() {
		// The video box takes the full width and 60/198 of the screen height, e.g. realHeight 1980
		// gives 600 pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(realWidth - DensityUtil.dip2px(NewsDetailActivity.this, 0) * 2, realHeight * 60 / 198);
		params.setMargins(DensityUtil.dip2px(NewsDetailActivity.this, 0), 0, 0, 0);
		// The top margin equals the header's height so the video sits just below it; it reads 0 if
		// the header has not been laid out.
		int marginto = toplayout.getHeight();
		params.topMargin = marginto;
		surface_viewLyout.setLayoutParams(params);
		RelativeLayout.LayoutParams paramsVideo = new RelativeLayout.LayoutParams(realWidth - DensityUtil.dip2px(NewsDetailActivity.this, 0) * 2, realHeight * 60 / 198);
		mVideoViewLayout.setLayoutParams(paramsVideo);
	}
	
	private void GetWeightAndHeight() {
		try {
			// Returns width at index 0 and height at index 1.
			final int[] realWH = Utilities.getRealWidthHeight(NewsDetailActivity.this);
			realWidth = realWH[0];
			realHeight = realWH[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("onConfigurationChanged", "onConfigurationChanged");
		// Orientation 2 is landscape: the views get realHeight as width and realWidth as height (a
		// 1080x1920 reading becomes 1920 wide, 1080 high), and the bottom bar is hidden.
		if (newConfig.orientation == 2) {
			mVideoViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(realHeight, realWidth));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(realHeight, realWidth);
			surface_viewLyout.setLayoutParams(params);
			boom_layout.setVisibility(View.GONE);
		} else {
			// Back in portrait, the normal video size and the bottom bar return.
			setVideoViewLaoutParam();
			boom_layout.setVisibility(View.VISIBLE);
		}
	}
	
	


	@Override
	protected void onDestroy() {
		// Releases the player, releases the wake lock only if it is still held, and tells the page
		// script to stop its own media.
		MediaHelp.release();
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		webView.loadUrl("javascript:stopMedia()");
		parantID = "";
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Resumes native and page media, then re-checks the favourite state so the star reflects a
		// login or change made on another screen.
		MediaHelp.resume();
		webView.loadUrl("javascript:resumeMedia()");
		super.onResume();
		if (!parantID.equals("")) {
			//获取是否收藏
			if (Constant.userId != 0) {   //登录了 再去获取收藏
				checkfavourite(parantID); //检验是否收藏
			}
		}
	}

	@Override
	protected void onPause() {
		// Pauses native playback and asks the page script to pause its media before the activity
		// leaves the foreground.
		MediaHelp.pause();
		webView.loadUrl("javascript:pauseMedia()");
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// With result code 1, the returned intent must carry an int "back" with the latest comment
		// count; the label follows the same zero rule as message 11.
		if (requestCode == RESULT_CODE) { 
			if (resultCode == 1) {
				int num = data.getExtras().getInt("back");
				System.out.println("1111111111111111111111" + num);
				if (num == 0) {
					comment.setText("评论");
				} else {
					comment.setText(num + "评论");
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}
	
	/******
	 * 加载webview网页
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is left as is; onPageFinished hides it.
			if (newProgress == 100) {
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
		
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// This view carries the app's bridge, so a web link to another site opens in the browser.
			if (!url.startsWith("http") || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(NewsDetailActivity.this.url).getHost())) {
				view.loadUrl(url);
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		}

		// 加载网页完成
		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the progress bar and makes the WebView visible once the page is done.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			
		}

		// 加载网页开始
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			

			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
			

		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			// On a load error the bar is hidden and the WebView's visibility is left unchanged.
			progressBar.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

	}
	
}
