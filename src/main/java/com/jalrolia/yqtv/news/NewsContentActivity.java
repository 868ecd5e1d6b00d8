/*
 * Shows news articles in a web view with a bottom bar for commenting, saving as favourite and
 * sharing. It works in one of three modes: a single article loaded by id, an arbitrary link with
 * the bottom bar hidden, or a swipeable pager over a passed list of articles. onCreate reads the
 * intent extras, wires the title-bar buttons and the font popup, then runs findView and initView,
 * and finally records the article as read and checks its favourite state in the local database.
 * mId and mNewsId track the current article and are read by the comment-count fetch, the favourite
 * toggle and sharing. The comment count is fetched on a worker thread and posted to mHandler,
 * which updates the title-bar button; comments are submitted through SubmitAsyncTask.
 */
package com.jalrolia.yqtv.news;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.mainPage.TipActivity;
import com.jalrolia.yqtv.news.adapter.NewsContentAdapter;
import com.example.model.NewsModel;
import com.example.personal.LoginActivity;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.mylib.base.DialogHelper;
import com.example.util.HttpConnUtil;
import com.example.util.MD5HashUtil;
import com.news.information.utils.StaticMethod;
import com.example.util.UMShareUtil;
import com.jalrolia.yqtv.util.widget.MyWebViewClient;
import com.jalrolia.yqtv.util.widget.ObservableWebView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsContentActivity extends BaseActivity implements OnClickListener {

	private static final int START_LIVE_COMMENT = 0;
	private final String TAG = "NewsContentActivity"; // log tag
	private RelativeLayout mButtomLayout, mButtomSubmitLayout; // 底部布局控件
	private LinearLayout mButtomButtonLayout;
	private ImageView mCommentImageView, mFavouriteImageView, mShareImageView; // 评论，收藏，分享的按钮
	private EditText mEditText; // 评论编辑
	private ProgressBar mProgressBar; // 网络进度条
	private TextView mSubmitButton; // 提交按钮
	private String mNewsId, mNewsTitleString, mChannelName;// 新闻id和新闻标题和频道名字

	/**
	 * getNewsCommentNum appends the current mNewsId after relateId= to complete this query.
	 */
	private final String GET_NEWS_COMMENT_URL = Constant.URL
			+ "?method=GetComentCount&"
			+ "appVersion="
			+ Constant.appVersion
			+ "&type=1" + "&relateId="; // 调取新闻是否有评论还是没有的URL

	/**
	 * SubmitAsyncTask appends the article id, then userId and the URL-encoded comment text.
	 */
	private final String SUBMIT_URL = Constant.URL
			+ "?method=SaveComent&" + "appVersion=" + Constant.appVersion
			+ "&type=1" + "&relateId="; // 提交评论的URL
	/**
	 * onCreate overwrites the "0" default with the push_message extra, which can be null; initView
	 * compares it with "1".equals, so null is handled.
	 */
	private String mBackCommentNums, mPushMessage = "0", mImageSrc; // 获取新闻评论数，推送信息来源，文章图片来源地址

	/**
	 * Set by isNewsStored from the database and flipped by the favourite click, it decides whether
	 * that click deletes or inserts the favourite row.
	 */
	private boolean mIsStored; // 新闻是否已经收藏标志位
	private DatabaseHelper mDatabaseHelper; // 数据库操作类
	private SQLiteDatabase mSql; // 数据库对象
	/**
	 * Codes 2 to 4, which mHandler also handles, only show toasts.
	 */
	private final int GET_NEWS_COMMENT = 1; // 调取新闻评论数的handler关键字

	/**
	 * The article page is this prefix plus the id and ".html".
	 */
	public final String GET_NEWS_CONTENT_URL = Constant.IP + "news/Clientview/"; // 获取新闻内容的url

	/**
	 * In single-page mode this is the layout's web view; in list mode setFontSize and
	 * buttonBackEvent reassign it to the adapter's page at mId, so it can be null.
	 */
	private ObservableWebView mWebView; // 显示新闻内容的webview

	private ArrayList<NewsModel> mNewsModelArrayList; // 新闻对象数组

	private ViewPager mViewPager; // 容纳 webviews的 viewpager
	private NewsContentAdapter mNewsContentAdapter; // viewpager的适配器

	/**
	 * Index into mNewsModelArrayList, kept in step with the pager by onPageSelected.
	 */
	private int mId; // 新闻在viewpager里面的位置
	/**
	 * Comes from the linkUrl extra; in id mode initView overwrites it with the built article URL,
	 * and onActivityResult appends uid and sign to it after a login.
	 */
	private String mUrlString = ""; // 要获取的新闻内容的url
	/**
	 * Only controlEditText and buttonBackEvent change this flag; the back handlers read it to
	 * decide whether to close the input or leave the page.
	 */
	private boolean isEditTextShow = false; // 评论 输入框是否显示标志位
	private PopupWindow mFontChangePop; // 字体大小修改
	/**
	 * Request code handled in onActivityResult; request code 0 is used for the comment list
	 * screen.
	 */
	public static final int WEB_NEED_LOGIN = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setInitSecondLayout(R.layout.news_content); // 加载主框架
		setRightBtnBackground(R.drawable.news_fontsizesetting_menu);
		setRightBtn("字号");
		setRightTwoBtnBackgroud(R.drawable.new_right_title_commentsize_xml);
		// mFontChangePop is created here, so this call must come before the right-button listener
		// can fire.
		showPopWindow();
		// 绑定按钮事件
		setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is anchored under the second right button and shifted 12 px down.
				mFontChangePop.showAsDropDown(getRightTwoBtn(), 0, 12);
			}
		});
		setBackClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the comment input is open, the first press only hides the keyboard through
				// controlEditText; otherwise buttonBackEvent goes back in the web view or
				// finishes.
				if (isEditTextShow) {
					controlEditText();
				} else {
					buttonBackEvent();
				}
			}
		});

		setRightTwoClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewsContentActivity.this,
						NewsCommentActivity.class);
				intent.putExtra("newsId", mNewsId);
				intent.putExtra("title", mNewsTitleString);
				intent.putExtra("newsType", 1);
				// onActivityResult refreshes the count when this screen returns RESULT_OK for
				// request code 0.
				startActivityForResult(intent, 0);
			}
		});

		Intent intent = getIntent();

		// 取得之前界面传递过来的参数
		mNewsId = intent.getStringExtra("newsId");
		Log.e("pushmessage", mNewsId + "--- newscontent <<");
		mNewsTitleString = intent.getStringExtra("newsTitle");
		mChannelName = intent.getStringExtra("channelName");
		mPushMessage = intent.getStringExtra("push_message");
		// 取得新闻对象数组
		mNewsModelArrayList = (ArrayList<NewsModel>) intent
				.getSerializableExtra("NewsModelArrayList");
		mUrlString = intent.getStringExtra("linkUrl"); // 获取link
		mImageSrc = intent.getStringExtra("imageSrc");

		// The tip screen, with type 4, is shown only in list mode and only while the Constant flag
		// is set.
		if (mNewsModelArrayList != null && Constant.needNewsContentTip) {
			Intent intentToTip = new Intent(NewsContentActivity.this,
					TipActivity.class);
			intentToTip.putExtra("type", 4);
			startActivity(intentToTip);
		}

		// findView must run before initView, which uses the views. Both must run before
		// insertReadedNews and isNewsStored, because in list mode initView resets mNewsId to the
		// selected item's id.
		findView(); // 绑定控件
		initView(); // 初始化控件
		// 记录新闻是否已读
		insertReadedNews();

		// 判断新闻是否被收藏（收藏的话改变收藏按钮的图标）
		isNewsStored();

	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 统计时长
	}

	/**
	 * 绑定控件
	 */
	private void findView() {
		mProgressBar = (ProgressBar) this
				.findViewById(R.id.news_content_progressBar);
		mWebView = (ObservableWebView) this
				.findViewById(R.id.news_content_webview);

		mViewPager = (ViewPager) this.findViewById(R.id.news_content_viewpager);

		// ///////////////////底部布局////////////////////////
		mButtomLayout = (RelativeLayout) this
				.findViewById(R.id.news_content_buttom);

		mButtomButtonLayout = (LinearLayout) this
				.findViewById(R.id.news_content_buttom_button_layout);

		mButtomSubmitLayout = (RelativeLayout) this
				.findViewById(R.id.news_content_buttom_submit_layout);

		mCommentImageView = (ImageView) this
				.findViewById(R.id.news_content_buttom_comment);

		mFavouriteImageView = (ImageView) this
				.findViewById(R.id.news_content_buttom_favourite);

		mShareImageView = (ImageView) this
				.findViewById(R.id.news_content_buttom_share);

		mEditText = (EditText) this
				.findViewById(R.id.news_content_buttom_submit_layout_edittext);

		mSubmitButton = (TextView) this
				.findViewById(R.id.news_content_buttom_submit_layout_submit);

		// Each database method below opens its own handle from this helper and closes it when
		// done.
		mDatabaseHelper = new DatabaseHelper(this);

		// 输入框改变监听器
		mEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			// A whitespace-only text such as " " still switches to the active background here, but
			// the submit handler trims it and rejects it.
			public void afterTextChanged(Editable arg0) {
				if (mEditText != null && mEditText
								.getText().toString().length() > 0) {
					mSubmitButton.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.news_content_buttom_submit_layout_submit_back_xml));

				} else {
					mSubmitButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.news_content_buttom_submit_layout_submit_xml));
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mCommentImageView.setOnClickListener(this);
		mFavouriteImageView.setOnClickListener(this);
		mShareImageView.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);

		// A null list means a single web view; otherwise articles are paged through the adapter.
		if (mNewsModelArrayList == null) {
			mWebView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			// 打开webview设置里的js
			mWebView.getSettings().setJavaScriptEnabled(true);

			// With an id the article page is built from it; without one the caller's link is
			// loaded as is.
			if (mNewsId != null) {
				if ("1".equals(mPushMessage)) {
					setTitle("推送消息");
				} else {
					setTitle("");
				}
				// The count fetch runs on its own thread, alongside the page load.
				getNewsCommentNum();
				// For id "123" this gives GET_NEWS_CONTENT_URL +
				// "123.html?appVersion=…&username=…&nickname=…&wxyqapp=WXYQ", using the current
				// values in Constant.
				mUrlString = GET_NEWS_CONTENT_URL + mNewsId
						+ ".html?appVersion=" + Constant.appVersion
						+ "&username=" + Constant.userName + "&nickname="
						+ Constant.nickname + "&wxyqapp=" + "WXYQ";
				Log.e("mUrlString", mUrlString + "");
				mWebView.loadUrl(mUrlString);
			} else {
				// A plain link has no article id, so the comment, favourite and share controls are
				// hidden.
				setTitle("");
				setRightTwoInvisible(); // 将outside的评论按钮隐藏
				mButtomLayout.setVisibility(View.GONE); // 将底部的评论收藏分享栏隐藏
								
								// This replaces the comment-list listener set in onCreate: the
								// second right button now steps back in the web view, or clears
								// the cache and finishes when it cannot.
								setRightTwoClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										if (mWebView.canGoBack()) {
			
											mWebView.goBack();
			
										} else {
											mWebView.clearCache(true);
											finish();
										}
			
									}
			
								});
								
								
				// The separator depends on the link: "page?a=1" gets "&", while "page" gets "?".
				StringBuilder sb = new StringBuilder(mUrlString);
				
				if(mUrlString.contains("?")){
					sb.append("&");
				}else{
					sb.append("?");
				}
						
				sb.append("uid=" + Constant.userId + "&sign=" +  MD5HashUtil.sign(Constant.userId + "") + "&username=" +Constant.userName + "&nickname=" + Constant.nickname +"&wxyqapp=WXYQ"
				);
				mWebView.loadUrl(sb.toString());
			}
						
			Log.i("NewsContentActivity", mUrlString);

			// 滚动条覆盖在内容外侧
			mWebView
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			// MyWebViewClient is given the progress bar and mHandler.
			mWebView.setWebViewClient(new MyWebViewClient(this, mProgressBar,
					mHandler));
			// Font styling is applied now and again at progress 100, because the script targets
			// the element 'contid', which exists only once the page has loaded.
			setFontSize();
			mWebView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					// Activity.setProgress expects a value from 0 to 10000, so the WebView's 0–100
					// progress is multiplied by 100.
					NewsContentActivity.this.setProgress(progress * 100);
					if (progress == 100) {
						setFontSize();
					}
					mProgressBar.setProgress(progress);
				}
			});

		} else {
			// 定位新闻id在newsModel数组中的位置
			mId = getPosition(mNewsId, mNewsModelArrayList);
			mViewPager.setVisibility(View.VISIBLE);
			mNewsContentAdapter = new NewsContentAdapter(this,
					mNewsModelArrayList, mHandler);
			mViewPager.setAdapter(mNewsContentAdapter); // 绑定适配器
			// The current item must be set before setFontSize, which asks the adapter for the web
			// view at mId.
			mViewPager.setCurrentItem(mId); // 绑定viewpager选择到的web view
			setFontSize();
			// 取得全局变量中用户的选择id值
			mNewsId = mNewsModelArrayList.get(mId).getNewsId();

			mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
				// mId and mNewsId are updated first, because setFontSize, insertReadedNews,
				// isNewsStored and getNewsCommentNum all read them.
				public void onPageSelected(int id) {
					mId = id;
					// 取得全局变量中用户的选择id值
					mNewsId = mNewsModelArrayList.get(id).getNewsId();
					// 取得全局变量中用户的选择新闻title
					mNewsTitleString = mNewsModelArrayList.get(id).getTitle();

					// 设置字体大小
					setFontSize();

					// 记录新闻是否已读
					insertReadedNews();

					// 判断新闻是否有收藏 如果有的话改变收藏图标
					isNewsStored();

					// 存在网络，就获取新闻的 评论数
					if (HttpConnUtil.checkNetworkConnectionState(NewsContentActivity.this)) {
						getNewsCommentNum();
					}
				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				public void onPageScrollStateChanged(int arg0) {
					Toast toast;
					// State 0 is the idle state. Once the pager settles on the first or last item,
					// a toast is shown; with a one-item list both toasts appear.
					if (mId == 0 && arg0 == 0) {
						toast = Toast.makeText(NewsContentActivity.this,
								"这是第一篇", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					if (mId == mNewsModelArrayList.size() - 1 && arg0 == 0) {
						toast = Toast.makeText(NewsContentActivity.this,
								"这是最后一篇", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
						
						// Without a network at start the comment button and bottom bar are hidden;
						// onPageSelected later fetches counts only when connected and does not
						// show them again.
						if(HttpConnUtil.checkNetworkConnectionState(NewsContentActivity.this)){
							getNewsCommentNum();
						}else{
										setRightTwoInvisible(); // 将outside的评论按钮隐藏
										mButtomLayout.setVisibility(View.GONE); // 将底部的评论收藏分享栏隐藏
						}

		}

	}

	/**
	 * 判断此id属于哪一个标号的
	 * 
	 * @param string
	 * @param newsModelArrayList
	 * @return
	 */
	private int getPosition(String string,
			ArrayList<NewsModel> newsModelArrayList) {
		// num follows i until the id matches, so for ids ["a","b","c"] and "b" the loop breaks
		// with 1; for an empty list it stays 0.
		int num = 0;
		for (int i = 0; i < newsModelArrayList.size(); i++) {
			num = i;
			if (string.equals(newsModelArrayList.get(i).getNewsId())) {
				break;
			}
		}
		return num;
	}

	private void setFontSize() {
		// In list mode the current page's web view is fetched from the adapter, which may not have
		// created it yet.
		mWebView = mNewsModelArrayList == null ? mWebView : mNewsContentAdapter
				.getWebView(mId); // 取得webview
		// 如果webview存在，设置字体大小
		if (mWebView != null) {
			// The index is clamped to 0..4 for Constant.FONT_SIZE. The popup buttons can push it
			// to 5 or -1, and this brings it back to the limit.
			if (Constant.NEWS_CONTENT_FONT_SIZE > 4) {
				Constant.NEWS_CONTENT_FONT_SIZE = 4;
			}
			if (Constant.NEWS_CONTENT_FONT_SIZE < 0) {
				Constant.NEWS_CONTENT_FONT_SIZE = 0;
			}
			// The script sets 60px top and bottom margins on 'contid' and sets its class to "news"
			// followed by the chosen FONT_SIZE entry.
			mWebView.loadUrl("javascript:document.getElementById('contid')."
					+ "style.marginTop = '60px';" + "document.getElementById('contid')."
					+ "style.marginBottom = '60px';" + "document.getElementById('contid').className='news"
					+ Constant.FONT_SIZE[Constant.NEWS_CONTENT_FONT_SIZE]
					+ "'");
		}

		// 将字体大小保存到配置文件
		StaticMethod
				.getSharedPreferences(this)
				.edit()
				.putInt("newsContentFontSize",
						Constant.NEWS_CONTENT_FONT_SIZE).commit();
	}

	/**
	 * 记录已读的新闻
	 */
	private void insertReadedNews() {
		mSql = mDatabaseHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("newsID", mNewsId + "");
		// Today's date is formatted as yyyyMMdd and parsed to an int, so a later day always gives
		// a larger 8-digit number.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		values.put("date", Integer.parseInt((simpleDateFormat.format(calendar
				.getTime()))));

		mSql.insert("IS_READED_NEWS", null, values);

		if (mSql.isOpen()) {
			mSql.close();
		}
	}

	/**
	 * 判断新闻是否有收藏
	 */
	private void isNewsStored() {
		mSql = mDatabaseHelper.getReadableDatabase();
		// A row counts as a favourite when the id matches, favorite is 1 and userId equals the
		// current user; the id is bound as a parameter.
		Cursor cursor = mSql
				.rawQuery(
						"SELECT"
								+ " news_context"
								+ " FROM news_context_sztv"
								+ " WHERE news_id=?"
								+ " AND favorite=1 and userId = "
								+Constant.userId, new String[] { mNewsId });
		if (cursor.getCount() != 0) {
			mFavouriteImageView
					.setImageResource(R.drawable.news_image_news_detail_foot_favourite_on);
			mIsStored = true;
		} else {
			mFavouriteImageView
					.setImageResource(R.drawable.news_image_news_detail_foot_favourite_off);
			mIsStored = false;
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}

		if (mSql.isOpen()) {
			mSql.close();
		}
	}

	/**
	 * 访问服务器获取新闻评论数
	 */
	private void getNewsCommentNum() {

		// The worker thread stores the response in mBackCommentNums and then messages mHandler,
		// which reads that field on the thread the handler was created on.
		new Thread() {
			public void run() {
				String urlString = GET_NEWS_COMMENT_URL + mNewsId;
					mBackCommentNums = HttpConnUtil.getHttpContent(urlString);
				Message message = new Message();
				message.what = GET_NEWS_COMMENT;
				mHandler.sendMessage(message);
			}
		}.start();

	}

	/**
	 * 处理评论数及下载结果的消息
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject jo;
			switch (msg.what) {
			case GET_NEWS_COMMENT:
				// An empty response means the request returned nothing, so the label is left as it
				// is.
				if (!mBackCommentNums.equals("")) {
					try {
						jo = new JSONObject(mBackCommentNums);

						if (jo.getString("errorCode").equals("0")) {
							// A count of "0" clears the label and sets a background image; that
							// inner break leaves the switch at once. A count of "5" instead shows
							// "5评论  ".
							if (jo.getString("str").equals("0")) {
								setRightTwoBtn("");
								setRightTwoBtnBackgroud(R.drawable.news_replay_safa);
								break;
							} else {
								setRightTwoBtn(jo.getString("str") + "评论"
										+ "  ");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				StaticMethod.showToast(NewsContentActivity.this, "下载成功");
				break;
			case 3:
				StaticMethod.showToast(NewsContentActivity.this, "下载失败");
				break;
			case 4:
				StaticMethod.showToast(NewsContentActivity.this, "文件已存在");
				break;
			}
		}
	};

	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	/**
	 * 控制输入框 显示或者隐藏
	 */
	private void controlEditText() {
		// Each call toggles the input: it moves focus away and hides the keyboard, or focuses the
		// input and shows the keyboard, and flips isEditTextShow to match.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isEditTextShow) {
			mEditText.clearFocus();
			mViewPager.requestFocus();
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
			isEditTextShow = false;
		} else {
			mEditText.requestFocus();
			// 获取焦点
			imm.showSoftInput(mEditText, 0);
			isEditTextShow = true;
		}
	}

	/**
	 * back键 处理方法
	 */
	private void buttonBackEvent() {
		// 如果有网络且 输入框显示
		if (HttpConnUtil.checkNetworkConnectionState(NewsContentActivity.this)
				&& isEditTextShow) {
			mButtomButtonLayout.setVisibility(View.VISIBLE); // 将底部评论收藏的布局显现出来
			mButtomSubmitLayout.setVisibility(View.GONE); // 隐藏底部的提交布局
			mEditText.setVisibility(View.GONE); // 隐藏edittext
			mSubmitButton.setEnabled(false);
			isEditTextShow = false;
		} else {
			// In list mode the current page's web view is looked up again, because swiping changes
			// which one is current.
			mWebView = mNewsModelArrayList == null ? mWebView
					: mNewsContentAdapter.getWebView(mId);
			if (mWebView == null) {
				finish();
			} else if (mWebView.canGoBack()) {

				mWebView.goBack();

			} else {
				// When there is no more history, the cache is cleared before finishing.
				mWebView.clearCache(true);
				finish();
			}
		}
	}

	/**
	 * 点击侧面的 back 键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			buttonBackEvent();
			// Returning true consumes the back key, so the default finish does not run after
			// buttonBackEvent.
			isReturn = true;
			break;
		default:
			isReturn = super.onKeyDown(keyCode, event);
			break;
		}
		return isReturn;
	}

	/**
	 * 监听控制事件
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 底部评论按钮点击事件 点击之后，将底部布局切换为，输入布局
		case R.id.news_content_buttom_comment:
			// A userId of 0 is treated as not logged in, so the login screen opens instead of the
			// input.
			if(Constant.userId == 0){
				StaticMethod.showToast(this, "登录后才可以发表评论");
				Intent intentLogin = new Intent(NewsContentActivity.this,LoginActivity.class);
				startActivity(intentLogin);
			}else{
				mButtomButtonLayout.setVisibility(View.GONE);
				mButtomSubmitLayout.setVisibility(View.VISIBLE);
				mSubmitButton.setEnabled(true);
				mEditText.setVisibility(View.VISIBLE);
				controlEditText();
			}
			break;

		// 底部收藏按钮的单击事件
		// 用户如果当前没有收藏新闻，点击后收藏文章并改变按钮样式
		// 用户如果当前已经收藏新闻，点击后取消收藏文章并改变按钮样式
		case R.id.news_content_buttom_favourite:
			if (Constant.userId == 0) {
				StaticMethod.showToast(NewsContentActivity.this, "登录后才能收藏");
				startActivity(new Intent(NewsContentActivity.this,
						LoginActivity.class));
				break;
			}
			if (mIsStored) { // 取消收藏
				mIsStored = false; // 已经收藏 图标状态

				// The caller gets RESULT_OK when the last favourite action was a removal and
				// RESULT_CANCELED when it was an addition.
				this.setResult(RESULT_OK);
				SQLiteDatabase sql = mDatabaseHelper.getWritableDatabase();
				sql.execSQL("DELETE FROM news_context_sztv WHERE favorite=1 AND news_id=?",
								new Object[] { mNewsId });
				if (sql.isOpen()) {
					sql.close();
				}
				StaticMethod.showToastShort(NewsContentActivity.this,
						"已经取消收藏");
				mFavouriteImageView
						.setImageResource(R.drawable.news_image_news_detail_foot_favourite_off);

			} else { // 提交收藏
				// The flag, toast and icon change at once, before the insert on the worker thread
				// has finished.
				mIsStored = true; // 没有收藏 按钮状态

				this.setResult(Activity.RESULT_CANCELED);
				// 开启线程进行收藏请求
				new Thread() {
					public void run() {

						// Page content for offline reading is fetched only when connected;
						// otherwise an empty string is stored as the content.
						String mWebContent = "";
						if (HttpConnUtil.checkNetworkConnectionState(NewsContentActivity.this)) {
							mWebContent = HttpConnUtil
											.getOfflineData(Constant.IP
											+ "news/Clientview/"+ mNewsId+ ".html?appVersion="
											+ Constant.appVersion); // 获得新闻内容
						}
						String title = mNewsTitleString;
						SQLiteDatabase sql = mDatabaseHelper.getWritableDatabase(); // 获得可操作数据库
						sql.execSQL("INSERT INTO news_context_sztv(news_id,news_title,news_context,favorite,userId)"+
										" VALUES(?,?,?,1,"+Constant.userId+")",
										new Object[] { mNewsId, title, mWebContent });
						System.out.println(mNewsTitleString);
						if (sql.isOpen()) {
							sql.close();
						}

					}
				}.start();
				StaticMethod.showToastShort(NewsContentActivity.this, "收藏成功");
				mFavouriteImageView
						.setImageResource(R.drawable.news_image_news_detail_foot_favourite_on);
			}
			break;

		// 底部分享按钮的单击事件
		case R.id.news_content_buttom_share:
						// The arguments are the title in 《》, the article URL, a text joining
						// title, URL and a suffix, and the image address from the imageSrc extra.
						UMShareUtil.getInstance().share(this, "《"+mNewsTitleString+"》 ", GET_NEWS_CONTENT_URL+ mNewsId
										+ ".html?appVersion=" + Constant.appVersion, "《"+mNewsTitleString+"》 "+Constant.IP+ "news/Clientview/"+ mNewsId
										+ ".html?appVersion=" + Constant.appVersion + " 来自@掌上新闻 http://www.news-app.example/wx/appdowm.htm", mImageSrc, UMShareUtil.ShareType.Other);
			break;

		// 底部评论内容输入后发送按钮的监听事件
		case R.id.news_content_buttom_submit_layout_submit:
			// 点击后要验证输入是否为空，如不为空则发送到服务器并保存，然后隐藏输入框并显示底部布局，否则不发送

			if (mEditText.getText().toString().trim().equals("")) {
				StaticMethod.showToast(NewsContentActivity.this, "评论不能为空");
			} else {
				controlEditText(); // 隐藏输入法框

				// 将底部评论收藏的布局显现出来
				mButtomButtonLayout.setVisibility(View.VISIBLE);
				// 隐藏底部的提交布局
				mButtomSubmitLayout.setVisibility(View.GONE);
				// 隐藏edittext
				mEditText.setVisibility(View.GONE);
				// 设置不可点击
				mSubmitButton.setEnabled(false);
				// 请求网络
				new SubmitAsyncTask().execute();
			}
			break;

		}

	}

	/**
	 * Submits the current comment for mNewsId and reports the outcome as a NetworkFeedback.
	 */
	class SubmitAsyncTask extends
			AsyncTask<String, Integer, Constant.NetworkFeedback> {

		String errorMessage;
		Dialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
			dialog = ProgressDialog.show(NewsContentActivity.this, "", "提交评论中，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Constant.NetworkFeedback doInBackground(String... params) {
			// The result starts as SUCCESS. An empty body becomes NETWORK_FAILED, and an errorCode
			// other than "0" becomes DATA_ERROR with the server's errorMessage kept for the toast.
			Constant.NetworkFeedback result = Constant.NetworkFeedback.SUCCESS;
			String str = SUBMIT_URL
					+ mNewsId
					+ "&"
					+ "userId="
					+ Constant.userId
					+ "&"
					+ "comment="
					+ URLEncoder.encode(mEditText
							.getText().toString());
			// With loginType 1 the Sina user name is also sent, URL-encoded.
			if (Constant.loginType == 1) {
				str += "&username=";
				str += URLEncoder.encode(Constant.sinaUserName);
			}
			String backLogin = HttpConnUtil.getHttpContent(str);
			Log.i("NewsContentActivity", str);
			Log.i("NewsContentActivity", backLogin);

			if (backLogin.equals(""))// 返回为空视为网络错误
				result = Constant.NetworkFeedback.NETWORK_FAILED;
			else {
				try {
					JSONObject jo = new JSONObject(backLogin);

					String errCode = jo.getString("errorCode");
					if (!"0".equals(errCode)) {
						errorMessage = jo.getString("errorMessage");
						result = Constant.NetworkFeedback.DATA_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(
				com.example.mylib.base.Constant.NetworkFeedback result) {
			super.onPostExecute(result);
			dialog.dismiss();
			mEditText.setText("");
			controlEditText();
			// A network failure shows the enum's own value text; a data error shows the server
			// message.
			if (result == Constant.NetworkFeedback.NETWORK_FAILED) {
				StaticMethod.showToastShort(NewsContentActivity.this,
						result.getValue());
			} else if(result == Constant.NetworkFeedback.DATA_ERROR) {
				StaticMethod.showToastShort(NewsContentActivity.this, errorMessage);
			}else {
				// After a successful post the comment count is fetched again so the title-bar
				// label updates.
				getNewsCommentNum();
				StaticMethod.showToastShort(NewsContentActivity.this, "评论发表成功!");
			}

		}
		
	}

	/**
	 * 生成以当前系统时间为后缀的标识，type为null时只返回时间值
	 * 
	 * @param type
	 * @return
	 */
	@SuppressWarnings("unused")
	private String buildTransaction(final String type) {
		// For type "img" this returns "img" followed by the current millisecond time; for null it
		// returns the time alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				getNewsCommentNum();
			}
		} else if (requestCode == WEB_NEED_LOGIN) {
			// When the login returns RESULT_OK with a non-zero userId, the page is reloaded with
			// uid and sign; any other result closes this screen.
			if (resultCode == Activity.RESULT_OK
					&& Constant.userId != 0) {
				StringBuilder sb = new StringBuilder(mUrlString);
				
				if(mUrlString.contains("?")){
					sb.append("&");
				}else{
					sb.append("?");
				}
						
				sb.append("uid=" + Constant.userId + "&sign=" +  MD5HashUtil.sign(Constant.userId + "")
				);
				mWebView.loadUrl(sb.toString());
			} else
				finish();
		}
		super.onActivityResult(requestCode, resultCode, data);

		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = UMShareUtil.getInstance().getSocialService().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	private void showPopWindow(){
		View layout = getLayoutInflater().inflate(R.layout.new_fontchange_layout, null);
		// The popup covers the whole window and is not focusable; its own background is the touch
		// area that dismisses it.
		mFontChangePop = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,false);
		final ImageView fontUp = (ImageView) layout.findViewById(R.id.new_fontchange_up);
		final ImageView fontDown = (ImageView) layout.findViewById(R.id.new_fontchange_down);
		RelativeLayout mTransparencyLayout = (RelativeLayout) layout.findViewById(R.id.news_layout);
		
		fontUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At size 4, a press gives 5: the pressed icon and the toast appear, and then
				// setFontSize clamps the size back to 4 and saves it.
				Constant.NEWS_CONTENT_FONT_SIZE += 1;
			    if(Constant.NEWS_CONTENT_FONT_SIZE > 4){
			    	fontUp.setImageResource(R.drawable.new_fontchange_up_press);
			    	DialogHelper.showToast(NewsContentActivity.this, "字体放大到最大了哦...");
			    }else{
			    	fontUp.setImageResource(R.drawable.new_fontchange_up_xml);
			    }
				fontDown.setImageResource(R.drawable.new_fontchange_down_xml);
				 setFontSize();
			}
		});
		
		fontDown.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// At size 0, a press gives -1: the limit toast appears, and then
						// setFontSize clamps the size back to 0.
						Constant.NEWS_CONTENT_FONT_SIZE -= 1;
					    if(Constant.NEWS_CONTENT_FONT_SIZE < 0){
					    	fontDown.setImageResource(R.drawable.new_fontchange_down_press);
					    	DialogHelper.showToast(NewsContentActivity.this, "字体缩小到最小了哦...");
					    }else{
					    	fontDown.setImageResource(R.drawable.new_fontchange_down_xml);
					    }
					    fontUp.setImageResource(R.drawable.new_fontchange_up_xml);
						 setFontSize();
					}
				});
		
		mTransparencyLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mFontChangePop.dismiss();
				// Returning false lets the touch continue to the popup's child views after the
				// popup is dismissed.
				return false;
			}
		});
	}
	
}
