/*
 * Shows one video news item. The activity reads a news id from its launch intent, requests the
 * detail over HTTP and parses it into videoDetailBean. It then builds a tabbed pager under an
 * inline player: a detail page, an optional comment page and a related page. The request callbacks
 * shown never touch views; they post message codes to UIhandler, which updates the favourite star,
 * the comment bar, toasts and the pager. Comments, reports and favourites go through the same HTTP
 * helper and share the mErrorCode field and the comment_id reply target. The play button starts
 * playback through MyOnclick, which holds a wake lock, and MyVideoPlayCallback switches between
 * portrait and full-screen landscape and releases everything when playback closes.
 */
package com.news.information.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylib.CityApps;
import com.example.mylib.Indicator.PagerSlidingTabStrip;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.UMShareUtil;
import com.example.views.AlertDialog;
import com.news.information.R;
import com.news.information.adapter.VideoDetailFragmentPagerAdapter;
import com.news.information.bean.ChannelBean;
import com.news.information.bean.NewsClassify;
import com.news.information.bean.VideoDetailBean;
import com.news.information.common.BaseTools;
import com.news.information.controller.NewsMainController;
import com.news.information.fragment.VideoAboutFragment;
import com.news.information.fragment.VideoCommentFragment;
import com.news.information.fragment.VideoCommentFragment.onTestListener;
import com.news.information.fragment.VideoDetailFragment;
import com.news.information.http.HttpCallBack;
import com.example.util.DensityUtil;
import com.news.information.video.wedget.MediaHelp;
import com.news.information.video.wedget.Utilities;
import com.news.information.video.wedget.VideoSuperPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoMainDemo extends FragmentActivity implements OnClickListener,onTestListener{

	public static final String BUNDLE_KEY = "VideoMainDemo_BUNDLE_KEY";
	
	/**
	 * Message codes for UIhandler's switch, so each value must stay distinct. REFRESH_COMMENT and
	 * REPORT_COMMENT are read with a String id in msg.obj; the others are sent empty.
	 */
	public static final int REFRESH_COMMENT = 0x01;
	public static final int REPLAY_COMMENT = 0x0a;
	public static final int REPLAY_RESULT = 0x0b;
	public static final int REPORT_COMMENT = 0x0c;
	public static final int REPORT_RESULT = 0x0d;
	public static final int SHOUCANG = 0x0e;
	public static final int NOSHOUCANG = 0x0f;
	public static final int CHECKSHOUCANG = 0x10;
	public static final int CHECKNOSHOUCANG = 0x11;
	public static final int NEWS_SHERE = 0x12;
	public static final int LOAD_FAIL = 0x13;
	public static int REPLAY_MSG = 99;
	
	private VideoDetailBean videoDetailBean;
	private LinearLayout video_loading_layout;
	private LinearLayout video_main_layout;
	private ImageView icon;
	private TextView comment_txt;
	private EditText comment_edit;
	private TextView comment_sure;
	private LinearLayout comment_two_layout;
	private LinearLayout comment_first_layout;
	private LinearLayout comment_first_first_layout;
	/**
	 * News id from the launch intent's "newsid" extra. Every request here is keyed on it, and a
	 * REFRESH_COMMENT message replaces it with a new id.
	 */
	private String parantid;
	/**
	 * "0" means a top-level comment; onTest sets it to the id of the comment being replied to, and
	 * a successful post and a tap on the comment bar set it back to "0".
	 */
	private String comment_id = "0";
	    /**
     * 播放视频的 WakeLock
     */
	PowerManager.WakeLock mWakeLock;
	/**
	 * Stream address and title handed to the player. They stay empty strings until REPLAY_COMMENT
	 * finds non-empty content in the loaded detail.
	 */
	private String url="";
	private String videotitle="";
	private boolean isPlaying;
	/**
	 * Handler registered from outside through setHandler. It is used only to send an empty message
	 * with what 1 after a comment posts successfully.
	 */
	private Handler mHandler;
	private int mScreenWidth = 0;
	private ArrayList<NewsClassify> VideoClums = new ArrayList<NewsClassify>();
	private int mItemWidth = 0;	
	private int columnSelectIndex = 0;
	private ViewPager mViewPager;
	private PagerSlidingTabStrip video_tabs;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * -1 while nothing plays. MyOnclick sets it to the clicked position, and both closing paths
	 * reset it to -1.
	 */
	private int indexPostion = -1;
	RelativeLayout rl_column;
	LinearLayout ll_more_columns;
	/**
	 * Last errCode from a server response, written by every request callback. REPORT_RESULT reads
	 * the code from this field, not from the message.
	 */
	private int mErrorCode;
	private String city_id;
	/**
	 * Target id for posted comments. It is copied from parantid only when REPLAY_COMMENT runs, so
	 * it is null until the first detail load succeeds.
	 */
	private String newsId;
	private boolean isReply;
	private String id_2;
	private String type;
	private List<ChannelBean> channelBeans;
	 private VideoSuperPlayer mVideoViewLayout;
	 private ImageView mPlayBtnView;
	 private RelativeLayout surface_viewLyout;
	 /**
	  * True while the activity is in full-screen landscape. The back button, the back key and the
	  * player callbacks check it first and restore portrait instead of closing.
	  */
	 private boolean fullFlag = false;
	 private View boom_layout;
	 private ImageView back_btn;
	 private String newsContent;
	 private String mImageSrc;
	 private String mNewsTitleString;
	 private String sharelink;
	 private ImageView mShare;
	 /**
	  * Set inside the delayed runnable of onFocusChange, so it changes 100 ms after the call.
	  * While it is true, the back key closes the comment editor rather than the screen.
	  */
	 private boolean is_commet_two_show;
	
	 @Override
	 protected void onDestroy() {
		 //重要 主要页面讲隐藏或者销毁时执行关闭
		 MediaHelp.release();
		 // Released only when held, because releasing an unheld wake lock throws.
		 if (mWakeLock != null && mWakeLock.isHeld()) {
	            mWakeLock.release();
	        }
		 super.onDestroy();
	 }
	 @Override
	 protected void onResume() {
		 //重要 继续播放
	      MediaHelp.resume();
	      // Re-checks the favourite state whenever the screen returns, so the star matches changes
	      // made while away, including a login finished on the page this screen opens.
	      if(parantid!=null&&!parantid.equals("")&&Constant.userId!=0){
	    		checkfavourite(parantid);
	    	}
	      super.onResume();
	 }
	 @Override
	 protected void onPause() {
	 	//暂停视频 
		 MediaHelp.pause();
		super.onPause();
	 }
	 
	 /**
	  * Created while the activity is being constructed, so it is bound to the main thread's
	  * looper. Every network callback here reports back only through messages to this handler.
	  */
	 public Handler UIhandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// A successful add shows the filled star and sets mIsStored to false, so the next
				// tap removes the item.
				case SHOUCANG:
					mFavourite.setImageResource(R.drawable.btn_star_2);
					NewsMainController.ShowCollectToast(VideoMainDemo.this,
							"收藏成功",R.drawable.btn_star_3);
					mIsStored=false;
					break;
				// A successful removal shows the empty star and sets mIsStored to true, so the
				// next tap adds the item again.
				case NOSHOUCANG:
					mFavourite.setImageResource(R.drawable.btn_star_1);
					NewsMainController.ShowCollectToast(VideoMainDemo.this,
							"取消收藏",R.drawable.btn_star_4);
					mIsStored=true;
					break;
				// Posted by checkfavourite. This and the next case sync the star and the flag
				// without a toast.
				case CHECKSHOUCANG:
					mFavourite.setImageResource(R.drawable.btn_star_2);
					mIsStored=false;
					break;
				case CHECKNOSHOUCANG:
					mFavourite.setImageResource(R.drawable.btn_star_1);
					mIsStored=true;
					break;
				// Switches the screen to another item whose id arrives in msg.obj.
				case REFRESH_COMMENT:
					
					parantid = (String) msg.obj;
					Log.e("tag", "handler->parantid = "+parantid);
					
					/**停掉当前播放*/
					if(isPlaying){
			            isPlaying = false;
				            indexPostion = -1;
				            mVideoViewLayout.close();
				            MediaHelp.release();
							mWakeLock.release();
				            mPlayBtnView.setVisibility(View.VISIBLE);
				            mVideoViewLayout.setVisibility(View.GONE);
					    }
					
					// The pager is rebuilt at once from the old videoDetailBean. setChangelView
					// then requests the new id's detail, and its REPLAY_COMMENT rebuilds the pager
					// again with fresh data.
					initFragment();
					setChangelView();
					break;
				// Sent by parseVedioData once the detail is stored. ishowComment must be set
				// before initFragment, because initFragment and getVideoData both read it to
				// decide whether the comment tab exists.
				case REPLAY_COMMENT:
					if(videoDetailBean.getCan_reply().equals("1")){
						comment_first_first_layout.setVisibility(View.VISIBLE);
						ishowComment=true;
					}else{
						comment_first_first_layout.setVisibility(View.INVISIBLE);
						ishowComment=false;
					}
					video_loading_layout.setVisibility(View.GONE);
					video_main_layout.setVisibility(View.VISIBLE);
					if(videoDetailBean.getPics()!=null){
						Log.e("tag", videoDetailBean.getPics());
						CityApps.getApp().displayImage(VideoMainDemo.this,icon, videoDetailBean.getPics(),R.drawable.main_default3);						
					}
				    // Empty or null content leaves url and videotitle at their earlier values. The
				    // play button then plays whatever was loaded before, or the initial empty
				    // string.
				    if(videoDetailBean.getContent()!=null&&!videoDetailBean.getContent().equals("")){
						url = videoDetailBean.getContent();
						videotitle = videoDetailBean.getTitle();
				    }
					// newsId, the target of posted comments, follows the loaded item. Favourite
					// state is checked only for a logged-in user (userId not 0).
					if (parantid!=null&&!parantid.equals("")) {
						newsId = parantid;
						if(Constant.userId!=0){
				    		checkfavourite(parantid);
				    	}
					}
					initFragment();
					break;
				// Hides the editor and the keyboard, then resets comment_id so the next comment is
				// top-level again.
				case REPLAY_RESULT:
					onFocusChange(false);
					Toast toast=Toast.makeText(getApplicationContext(), "评论提交成功！", Toast.LENGTH_SHORT);
					toast.show();
					mHandler.sendEmptyMessage(1);
					comment_id = "0";
					break;
				// Only the loading view is hidden. video_main_layout keeps whatever visibility the
				// layout gave it.
				case LOAD_FAIL:
					video_loading_layout.setVisibility(View.GONE);
					StaticMethod.showToast(VideoMainDemo.this, "请求数据失败");
					break;
				case REPORT_COMMENT:	
					// Reports the comment whose id came in msg.obj, with report type 3.
					int tp = 3;
					CommitReport((String) msg.obj,tp);
					break;
				// mErrorCode is read when this message is handled. A non-zero code is shown as a
				// bare number; for example, errCode 5 shows the text "5".
				case REPORT_RESULT:
					if (mErrorCode==0) {
						Toast toast1=Toast.makeText(getApplicationContext(), "举报成功！", Toast.LENGTH_SHORT);
						toast1.show();
					}else {
						Toast toast1=Toast.makeText(getApplicationContext(), String.valueOf(mErrorCode), Toast.LENGTH_SHORT);
						toast1.show();
					}
					break;
				default:
					break;
				}
			};
		};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_main);
		// If the extra is missing, parantid is null and initColumnData sends no request.
		parantid = getIntent().getExtras().getString("newsid");
		mScreenWidth = BaseTools.getWindowsWidth(this);
		// For example, a 1080 px wide screen gives 360 px per item.
		mItemWidth = mScreenWidth / 3;// 一个Item宽度为屏幕的1/3
		// initviews already sends the detail request through setChangelView, so videoDetailBean
		// is assigned before it.
		videoDetailBean = new VideoDetailBean();
		initviews();
        // Created after initviews. It is first acquired only when the play button is tapped, so it
        // exists before any playback starts. The screen-bright level keeps the display on while a
        // video plays.
        PowerManager pm = ((PowerManager) this.getSystemService(Context.POWER_SERVICE));
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
        // onResume also runs right after onCreate, so a logged-in user triggers two favourite
        // checks on start.
        if(Constant.userId!=0){
    		checkfavourite(parantid);
    	}
	}
	private ImageView mFavourite;
	/**
	 * True means the item is not in favourites and a tap adds it. False means it is a favourite
	 * and a tap removes it. It starts false, so a tap before the first check removes.
	 */
	private boolean mIsStored=false;
	/**
	 * Decides whether the comment tab and page exist. It starts true and is replaced by the
	 * can_reply test in REPLAY_COMMENT.
	 */
	private Boolean ishowComment=true;
	private void initviews() {
		mFavourite=(ImageView) findViewById(R.id.video_news_details_favourite);
		video_loading_layout = (LinearLayout) findViewById(R.id.video_loading_layout);
		video_main_layout = (LinearLayout) findViewById(R.id.video_main_layout);
		icon = (ImageView) findViewById(R.id.icon);
		comment_txt = (TextView) findViewById(R.id.comment_txt);
		comment_txt.setOnClickListener(this);
		comment_sure = (TextView) findViewById(R.id.comment_sure);
		comment_sure.setOnClickListener(this);
		comment_edit = (EditText) findViewById(R.id.comment_edit);
		comment_first_layout = (LinearLayout) findViewById(R.id.comment_first_layout);
		comment_first_first_layout = (LinearLayout) findViewById(R.id.comment_first_first_layout);
		comment_two_layout = (LinearLayout) findViewById(R.id.comment_two_layout);
		video_tabs = (PagerSlidingTabStrip) findViewById(R.id.video_tabs);
		video_tabs.setSelectedTextColor(getResources().getColor(R.color.tab_text_color_selected));
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mVideoViewLayout = (VideoSuperPlayer) findViewById(R.id.video);
		mPlayBtnView = (ImageView) findViewById(R.id.play_btn);
		surface_viewLyout = (RelativeLayout) findViewById(R.id.surface_viewLyout);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		boom_layout = findViewById(R.id.boom_layout);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		mShare=(ImageView) findViewById(R.id.video_news_details_share);
		mFavourite.setOnClickListener(this);
		mShare.setOnClickListener(this);
		// Measures the screen before any player layout is derived from realWidth and realHeight.
		GetWeightAndHeight();
		// The single player on this screen uses position 0.
		mPlayBtnView.setOnClickListener(new MyOnclick(mPlayBtnView,mVideoViewLayout, 0));
		// Sends the detail request. Its parse step writes into videoDetailBean, so onCreate
		// assigns that bean before calling initviews.
		setChangelView();
	}
	

	
	private int realWidth;
	private int realHeight;
	public ImageView shade_left;
	public ImageView shade_right;

	private void GetWeightAndHeight() {
		try {
			// On failure the exception is only printed, and realWidth and realHeight keep 0. The
			// later player sizes are derived from those zeros.
			int[] realWH = Utilities.getRealWidthHeight(this);
			realWidth = realWH[0];
			realHeight = realWH[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setChangelView() {
		initColumnData();
	}

	private void initFragment() {
		// The old pages are dropped before the list is rebuilt, so repeated calls from
		// REFRESH_COMMENT and REPLAY_COMMENT do not stack tabs.
		if (fragments != null) {
			fragments.clear();
			mViewPager.removeAllViews();
		}
		VideoClums.clear();
		// Titles come from getVideoData, which applies the same ishowComment test. Titles and
		// fragments therefore line up one to one: three of each, or two when comments are off.
		VideoClums = getVideoData();
		Bundle Detaildata = new Bundle();
		Detaildata.putString("title", videoDetailBean.getTitle());
		Detaildata.putString("author", videoDetailBean.getAuthor());
		Detaildata.putString("source", videoDetailBean.getSource());
		Detaildata.putString("release_time", videoDetailBean.getEdittime());
		VideoDetailFragment mDetailfragment = new VideoDetailFragment();
		mDetailfragment.setArguments(Detaildata);
		fragments.add(mDetailfragment);
		if(ishowComment){
			Bundle Commentadd = new Bundle();
			Commentadd.putString("id", parantid);
			VideoCommentFragment mcommentfragment = new VideoCommentFragment();
			mcommentfragment.setArguments(Commentadd);
			fragments.add(mcommentfragment);
		}
		Bundle Aboutdata = new Bundle();
		Aboutdata.putString("id", parantid);
		VideoAboutFragment maboutfragment = new VideoAboutFragment();
		maboutfragment.setArguments(Aboutdata);
		fragments.add(maboutfragment);
		// The adapter gets both lists and pairs page i with title i, so they must stay the same
		// length and order.
		VideoDetailFragmentPagerAdapter mAdapetr = new VideoDetailFragmentPagerAdapter(
				getSupportFragmentManager(), fragments, VideoClums);
		mViewPager.setAdapter(mAdapetr);
		// Keeps every page alive: the limit is 3 with comments and 2 without.
		mViewPager.setOffscreenPageLimit(fragments.size());
		video_tabs.setViewPager(mViewPager);
	}

	private void initColumnData() {
		if (parantid!=null) {
			// The detail request is sent with type "3". With no id, nothing is requested and the
			// loading view stays up.
			getVideoDetail(parantid, "3");
		}
	}
	
	private void setVideoViewLaoutParam() {
		// Height is realHeight*60/158 with integer division. For example, 1920 gives 115200/158 =
		// 729 px. Width is realWidth minus twice a 0 dp margin.
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(realWidth-DensityUtil.dip2px(this, 0)*2,realHeight*60/158);
		params.setMargins(DensityUtil.dip2px(this, 0), 0, 0, 0);
		surface_viewLyout.setLayoutParams(params);
		android.widget.RelativeLayout.LayoutParams paramsVideo = new RelativeLayout.LayoutParams(realWidth-DensityUtil.dip2px(this, 0)*2,realHeight*60/158);
		mVideoViewLayout.setLayoutParams(paramsVideo);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("onConfigurationChanged", "onConfigurationChanged");
		// In landscape the measured values are passed swapped, with realHeight as width and
		// realWidth as height, and the bottom area is hidden.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 转换成横屏了  
			mVideoViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(realHeight,realWidth));
			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(realHeight,realWidth);
			surface_viewLyout.setLayoutParams(params);
			boom_layout.setVisibility(View.GONE);
		}else{  
			setVideoViewLaoutParam();
			boom_layout.setVisibility(View.VISIBLE);
		}  
	}
	
	/**
	 * Opens or closes the comment editor. The work runs 100 ms later on the calling thread's
	 * looper, after the caller's visibility changes.
	 */
	private void onFocusChange(final boolean hasFocus){
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {

			public void run() {
				InputMethodManager imm = (InputMethodManager)comment_edit.getContext()
	            .getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard, so calling this while the keyboard is
				// already up would hide it.
				if (isFocus) {                
	                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);  
	                    is_commet_two_show = true;
	                    comment_edit.requestFocus();
				} else {
					// Closing restores the one-line comment bar, discards typed text and hides the
					// keyboard.
					comment_two_layout.setVisibility(View.GONE);
					comment_first_layout.setVisibility(View.VISIBLE);
					comment_edit.setText("");
                    imm.hideSoftInputFromWindow(comment_edit.getWindowToken(), 0);
                    is_commet_two_show = false;
				}
			}
		}, 100);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			// In full screen the first press returns to portrait and clears the full-screen flags.
			// Otherwise it closes the screen with a slide animation.
			if (fullFlag) {
				fullFlag = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				boom_layout.setVisibility(View.VISIBLE);
			}else {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}else if (v.getId() == R.id.comment_txt) {
			// A tap on the comment bar always starts a top-level comment, discarding any reply
			// target set by onTest.
			isReply = false;
			comment_id = "0";
			comment_first_layout.setVisibility(View.GONE);
			comment_two_layout.setVisibility(View.VISIBLE);
			onFocusChange(true);
		}else if (v.getId() == R.id.comment_sure) {
			// Logged-out users (userId 0) get a dialog whose confirm button opens the login web
			// page, and nothing is posted.
			if (Constant.userId==0) {
				AlertDialog iosDialog=new AlertDialog(this);
				iosDialog.setTitle("提示");
				iosDialog.setMsg("您还没有登录，请登录后继续");
				iosDialog.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
				iosDialog.setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent= new Intent();
						intent.setClassName(VideoMainDemo.this, "com.synero.citymain.activity.LoginWebActivity");
						intent.putExtra("weburl", "http://app.example/systemapi_v38/UnionUcenter/login");
						intent.putExtra("show_banner", "0");//隐藏title
						intent.putExtra("show_share", "0");//隐藏分享
						intent.putExtra("share_title", "");
						intent.putExtra("share_des", "");
						startActivity(intent);
					}
				});
				iosDialog.show();
				return;
			}else {
				String commentstr = comment_edit.getText().toString();
				// Only an exactly empty string is refused; text of spaces alone is sent.
				if (commentstr.equals("")) {
					StaticMethod.showToast(this, "评论内容不能为空！");
					return;
				}else {
					// comment_id is "0" for a top-level comment or the replied comment's id.
					// newsId comes from the loaded detail.
					CommitComment(newsId, commentstr, comment_id, Constant.TOUXIANG);	
				}
			}
		}else if (v.getId() == R.id.video_news_details_favourite) {
			if(Constant.userId==0){
				AlertDialog iosDialog=new AlertDialog(this);
				iosDialog.setTitle("提示");
				iosDialog.setMsg("您还没有登录，请登录后继续");
				iosDialog.setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						
					}
				});
				iosDialog.setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent= new Intent();
						intent.setClassName(VideoMainDemo.this, "com.synero.citymain.activity.LoginWebActivity");
						intent.putExtra("weburl", "http://app.example/systemapi_v38/UnionUcenter/login");
						intent.putExtra("show_banner", "0");//隐藏title
						intent.putExtra("show_share", "0");//隐藏分享
						intent.putExtra("share_title", "");
						intent.putExtra("share_des", "");
						startActivity(intent);
					}
				});
				iosDialog.show();
			}else {
				// mIsStored true means not yet a favourite, so this adds; false removes. The star
				// flips only when the server answers errCode 0.
				if (mIsStored)
					Commitfavourite(parantid);
				else
					delfavourite(parantid);
			}
		}else if (v.getId() == R.id.video_news_details_share) {
			// The digest is the share description. When it is empty, the title is shared as the
			// description instead.
			if (newsContent.equals("")) {
				UMShareUtil.getInstance().share(this, mNewsTitleString,sharelink,mNewsTitleString, mImageSrc,UMShareUtil.ShareType.NEWS);
			}else {
				UMShareUtil.getInstance().share(this, mNewsTitleString,sharelink,newsContent, mImageSrc,UMShareUtil.ShareType.NEWS);
			}
		}
	}
	
	/**
	 * Posts the city, id and type. A failed request or a response that parseVedioData rejects both
	 * end in LOAD_FAIL.
	 */
	public void getVideoDetail(String id,String type){
		Map<String, String> params2=new HashMap<String, String>();
		params2.put("city_id", Constant.cityId + "");
		params2.put("id", id);
		params2.put("type", type);
	    NewsMainController.postCommonHttp(this, Constant.NEWSIP+"/api/news/newsdetail", params2, new HttpCallBack(){

			@Override
			public void onSuccess(String result) {
				Log.d("tag", "videos result:"+result);
				try {
					if (!parseVedioData(result, 0)) {
						UIhandler.sendEmptyMessage(LOAD_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {
				UIhandler.sendEmptyMessage(LOAD_FAIL);
			}});
	}
	
	/**
	 * Posts a comment as the current user. pid "0" makes it top-level, and any other value replies
	 * to that comment.
	 */
	public void CommitComment(String id,String contentstr,String pid,String avatar){
		Map<String, String> params2=new HashMap<String, String>();
		params2.put("city_id", Constant.cityId + "");
		params2.put("uid", Constant.userId + "");
		params2.put("oid", id);
		params2.put("nickname", Constant.userName);
		params2.put("content", contentstr);
		params2.put("pid", pid);
		params2.put("avatar", avatar);
	    NewsMainController.postCommonHttp(this, Constant.NEWSIP+"/api/Comment/onadd", params2, new HttpCallBack(){

			@Override
			public void onSuccess(String result) {
				Log.d("tag", "提交评论:"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					mErrorCode = jsonObject.getInt("errCode");
					// Only errCode 0 posts REPLAY_RESULT. On any other code, or a failed request,
					// the editor stays open with the text kept.
					if (mErrorCode==0) {
						Log.d("tag", "提交评论成功！");
						UIhandler.sendEmptyMessage(REPLAY_RESULT);
					}else {
						Log.d("tag", "提交评论失败:"+result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {
				
			}});
	}
	/**
	 * tp is sent as text, so 3 becomes "3". Both outcomes post REPORT_RESULT, which picks its
	 * toast from mErrorCode.
	 */
	public void CommitReport(String id,int tp){
		Map<String, String> params2=new HashMap<String, String>();
		params2.put("city_id", Constant.cityId + "");
		params2.put("oid", id);
		params2.put("uid", Constant.userId + "");
		params2.put("tp", tp + "");
	    NewsMainController.postCommonHttp(this, Constant.NEWSIP+"/api/Report/onadd", params2, new HttpCallBack(){

			@Override
			public void onSuccess(String result) {
				Log.d("tag", "举报:"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					mErrorCode = jsonObject.getInt("errCode");
					if (mErrorCode==0) {
						Log.d("tag", "举报成功！");
						UIhandler.sendEmptyMessage(REPORT_RESULT);
					}else {
						Log.d("tag", "举报失败:"+result);
						UIhandler.sendEmptyMessage(REPORT_RESULT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {
				
			}});
	}
	/**
	 * Adds parantid to the user's favourites. Only errCode 0 posts SHOUCANG, so a failure leaves
	 * the star and the flag unchanged.
	 */
	public void Commitfavourite(String id){
		Map<String, String> params2=new HashMap<String, String>();
		params2.put("city_id", Constant.cityId + "");
		params2.put("news_id", id);
		params2.put("uid", Constant.userId + "");
		System.out.println("==================添加收藏"+id+"  "+Constant.userId);
	    NewsMainController.postCommonHttp(this, Constant.NEWSIP+"/api/Favs/onadd", params2, new HttpCallBack(){
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "收藏:"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					mErrorCode = jsonObject.getInt("errCode");
					if (mErrorCode==0) {
						UIhandler.sendEmptyMessage(SHOUCANG);
					}else {
						Log.d("tag", "收藏失败:"+result);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {
				
			}});
	}
	
	/**
	 * Removes parantid from favourites. Only errCode 0 posts NOSHOUCANG.
	 */
	public void delfavourite(String id){
		Map<String, String> params2=new HashMap<String, String>();
		params2.put("city_id", Constant.cityId + "");
		params2.put("news_id", id);
		params2.put("uid", Constant.userId + "");
		System.out.println("==================删除收藏"+id+"  "+Constant.userId);
	    NewsMainController.postCommonHttp(this, Constant.NEWSIP+"/api/Favs/ondel", params2, new HttpCallBack(){

			@Override
			public void onSuccess(String result) {
				Log.d("tag", "删除收藏:"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					mErrorCode = jsonObject.getInt("errCode");
					if (mErrorCode==0) {
						UIhandler.sendEmptyMessage(NOSHOUCANG);
					}else {
						Log.d("tag", "删除收藏失败:"+result);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {
				
			}});
	}
	
	/**
	 * Reads data.fav from the response. A value of 1 posts CHECKSHOUCANG (filled star, mIsStored
	 * false), and any other value posts CHECKNOSHOUCANG. A response without data or fav throws
	 * inside the try and leaves the star as it was.
	 */
	public void checkfavourite(String id){
		Map<String, String> params2=new HashMap<String, String>();
		params2.put("city_id", Constant.cityId + "");
		params2.put("news_id", id);
		params2.put("uid", Constant.userId + "");
		System.out.println("-----------------"+id+"  "+Constant.userId);
	    NewsMainController.postCommonHttp(this, Constant.NEWSIP+"/api/Favs/oncheck", params2, new HttpCallBack(){

			@Override
			public void onSuccess(String result) {
				Log.d("tag", "检查收藏:"+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject data = jsonObject.getJSONObject("data");
					int dataMsg = data.getInt("fav");
					System.out.println("++++++++++++++++++"+dataMsg);
					if (dataMsg==1) {
						UIhandler.sendEmptyMessage(CHECKSHOUCANG);
					}else {
						UIhandler.sendEmptyMessage(CHECKNOSHOUCANG);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String msg) {
				
			}});
	}
	
	/***
	 * 解析视频详情的JSON数据，成功后通知界面刷新
	 * 
	 * @param response
	 * @param pageNum
	 * @return 详情读到并已通知界面时为true
	 */
	private boolean parseVedioData(String response, int pageNum) {
		// Every key read with getString or getJSONArray is required: a missing one throws, the
		// exception is swallowed, REPLAY_COMMENT is never sent and false is returned. Fields set
		// before the failing key keep their new values. Only the first entry of pics is kept.
		boolean loaded = false;
		try {
			JSONObject jsonObject = new JSONObject(response);
			mErrorCode = jsonObject.getInt("errCode");
			if (mErrorCode==0) {
				if (jsonObject.has("data")) {
					jsonObject = jsonObject.getJSONObject("data");
					videoDetailBean.setTitle(jsonObject.getString("title"));
					videoDetailBean.setNews_type(jsonObject.getString("news_type"));
					videoDetailBean.setSource(jsonObject.getString("source"));
					videoDetailBean.setAuthor(jsonObject.getString("author"));
					videoDetailBean.setCategory_id(jsonObject.getString("category_id"));
					JSONArray imgs = jsonObject.getJSONArray("pics");
					if (imgs!=null&&imgs.length()>0) {
						videoDetailBean.setPics(imgs.get(0)+"");
					}
					videoDetailBean.setDigest(jsonObject.getString("digest"));
					videoDetailBean.setCity_id(jsonObject.getString("city_id"));
					videoDetailBean.setCan_reply(jsonObject.getString("can_reply"));
					videoDetailBean.setIsshow(jsonObject.getString("isshow"));
					videoDetailBean.setTag(jsonObject.getString("tag"));
					videoDetailBean.setPass(jsonObject.getString("pass"));
					videoDetailBean.setEditor(jsonObject.getString("editor"));
					videoDetailBean.setEdittime(jsonObject.getString("release_time"));
					videoDetailBean.setContent(jsonObject.getString("content"));
					mNewsTitleString=jsonObject.getString("title");
					newsContent = jsonObject.getString("digest");
					mImageSrc = jsonObject.getString("shareimg");
					sharelink=jsonObject.getString("sharelink");
					UIhandler.sendEmptyMessage(REPLAY_COMMENT);
					loaded = true;
				}
			}
		} catch (Exception e) {
		}
		// Runs on both outcomes. After a failed parse, getTitle may still hold an earlier or
		// partly updated value.
		Log.d("videoDetailBean", "size"+videoDetailBean.getTitle());
		return loaded;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first event of a back press acts; repeats of a held key fall through to the
		// default handling. The order is: close the comment editor, then leave full screen, then
		// close the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (is_commet_two_show) {
				onFocusChange(false);
			}else {
				if (fullFlag) {
					fullFlag = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getWindow().setAttributes(attrs);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				}else{
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	/**
	 * Registers the handler that receives the message sent after a successful comment.
	 */
	public void setHandler(Handler handler){
		this.mHandler = handler;
	}
	@Override
	public void onTest(String str) {
		comment_id = str;
		isReply = true;
		comment_first_layout.setVisibility(View.GONE);
		comment_two_layout.setVisibility(View.VISIBLE);
		onFocusChange(true);
	}
	@Override	
	public void onReportTest(String str) {
		UIhandler.obtainMessage(REPORT_COMMENT, str).sendToTarget();
	}
	
	/**
	 * Tab titles in the same order as initFragment's pages: detail (id 0), comments (id 1, only
	 * when ishowComment) and related (id 2).
	 */
	public ArrayList<NewsClassify> getVideoData(){   
	    ArrayList<NewsClassify> newsClassify =  new ArrayList<NewsClassify>();
	    NewsClassify classify = new NewsClassify();  
		classify.setId(0);
		classify.setTitle("视频详情");
		newsClassify.add(classify);
		if (ishowComment) {
			classify = new NewsClassify();  
			classify.setId(1);
			classify.setTitle("视频评论");
			newsClassify.add(classify);
		}
		classify = new NewsClassify();  
		classify.setId(2);
		
		classify.setTitle("相关视频");
		newsClassify.add(classify);
			
	 return newsClassify;
	}
	
	class GameVideoViewHolder {
        private   ImageView  mPlayBtnView;
        private  VideoSuperPlayer  mVideoViewLayout;
    }
	
	  /**
	   * Play button listener that starts the current url in the inline player and attaches
	   * MyVideoPlayCallback for the rest of its life cycle.
	   */
	  class MyOnclick implements OnClickListener {
	        int position;
	        VideoSuperPlayer mSuperVideoPlayer;
	        ImageView mPlayBtnView;

	        public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer videoSuperPlayer, int position) {
	            this.position = position;
	            this.mSuperVideoPlayer = videoSuperPlayer;
	            this.mPlayBtnView = mPlayBtnView;
	        }

	        @Override
	        public void onClick(View v) {
	            //先释放之前的播放
	        	MediaHelp.release();
	        	indexPostion = position;
	            isPlaying = true;
	            /**保持播放*/
	    		mWakeLock.acquire();
	            mSuperVideoPlayer.setVisibility(View.VISIBLE);
	            // url and videotitle are whatever REPLAY_COMMENT last stored, or empty strings
	            // before the detail loads.
	            mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), url, videotitle, 0,false);
	            mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView,mSuperVideoPlayer));
	        }
	    }

	    /**
	     * Reacts to the player's close, full-screen, finish and exit events, and keeps fullFlag,
	     * the window flags and the playback state in step.
	     */
	    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
	        ImageView mPlayBtnView;
	        VideoSuperPlayer mSuperVideoPlayer;

	        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer superVideoPlayer) {
	            this.mPlayBtnView = mPlayBtnView;
	            this.mSuperVideoPlayer = superVideoPlayer;
	        }

	        @Override
	        public void onCloseVideo() {

	            closeVideo();
	        }

	        @Override
	        public void onSwitchPageType() {
	            // Toggles by the current orientation. In portrait it goes landscape full screen
	            // and sets fullFlag; otherwise it clears full screen and returns to portrait.
	            if (VideoMainDemo.this.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {
	                fullFlag = true;
	                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	            } else {
	            	fullFlag = false;
	            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    			WindowManager.LayoutParams attrs = getWindow().getAttributes();
	    			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    			getWindow().setAttributes(attrs);
	    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	            }
	        }

	        @Override
	        public void onPlayFinish() {
	        	// If playback ends in full screen, the portrait player size is restored before
	        	// rotating back. The player is then closed either way.
	        	if (fullFlag) {
	        		fullFlag = false;	    
	        		setVideoViewLaoutParam();
	    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    			WindowManager.LayoutParams attrs = getWindow().getAttributes();
	    			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    			getWindow().setAttributes(attrs);
	    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				}    
	            closeVideo();
	        }

	        /**
	         * Stops the player, frees the media, releases the wake lock and shows the play button
	         * again, so the next tap starts fresh at indexPostion -1.
	         */
	        private void closeVideo() {
	        	isPlaying = false;
	        	indexPostion = -1;
	            mSuperVideoPlayer.close();
	            MediaHelp.release();
	            mWakeLock.release();
	            mPlayBtnView.setVisibility(View.VISIBLE);
	            mSuperVideoPlayer.setVisibility(View.GONE);
	        }

			@Override
			public void onFinish() {
				// Behaves like the back button: it leaves full screen and shows the bottom area if
				// fullFlag is set, otherwise it closes the screen.
				if (fullFlag) {
	        		fullFlag = false;	    
	    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    			WindowManager.LayoutParams attrs = getWindow().getAttributes();
	    			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    			getWindow().setAttributes(attrs);
	    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	    			boom_layout.setVisibility(View.VISIBLE);
				}else{
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
	    }
}
