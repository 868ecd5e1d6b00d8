/*
 * Shows a set of news channels taken from a local channel cache, each one a ViewPager page with a
 * radio-button tab, and fills the visible page's list from a paged HTTP JSON endpoint. Tab clicks
 * and page swipes both end in the radio group's check listener. That listener animates the cursor,
 * scrolls the tab strip and, after a short delay, has the handler rebind the shared list fields to
 * the selected page and reload. All pages share one news list, one footer view and one fetch task.
 * GetNewsListTask fetches a page, parseNewsData appends it and sets isend and mErrorCode, and
 * onPostExecute turns those into toasts and footer changes. init must run before setListener, and
 * only when at least one channel exists.
 */
package com.jalrolia.yqtv.zhengwu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.news.NewNewsContentActivity;
import com.example.views.SyncHorizontalScrollView;
import com.example.baoliao.adapter.MainAdapter;
import com.jalrolia.yqtv.news.adapter.NewsAdapter;
import com.jalrolia.yqtv.news.model.ChannelImpl;
import com.example.model.NewsModel;
import com.example.util.AsyncTaskUtil;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.example.util.LogUtill;
import com.news.information.utils.StaticMethod;
import com.example.views.PullToRefreshBaseView;
import com.example.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhengwuNewareaNewsListAcitvity extends BaseActivity {

	/**
	 * Error code from the last parsed response: 0 on success, the server's value otherwise, or -1
	 * when the JSON could not be parsed; onPostExecute reads it to choose DATA_ERROR.
	 */
	private int mErrorCode;
	public static final int LOAD_PROGRESS = 0;
	private GetNewsListTask mGetNewsListTask;
	private View mFootView;
	private String mChannelIdString;
	private int cursorWidth;
	private SyncHorizontalScrollView mhsv;
	private RelativeLayout rl_scroll;
	private ImageView cursorImage;
	private RadioGroup tab_content;
	private ImageView main_iv_left;
	private ImageView main_iv_right;
	private ViewPager vPager;
	private MainAdapter mainAdapter;

	private LayoutInflater mInflater;
	private List<View> listViews = new ArrayList<View>();
	private List<ChannelImpl> chanleList = new ArrayList<ChannelImpl>();
	private List<RadioButton> rb_pages;
	private RelativeLayout mChannelLayout;

	private PullToRefreshListView mNewsPullToRefreshListView;
	private ListView mListView;
	private NewsAdapter mNewsAdapter;
	private ArrayList<NewsModel> mNewsModelArrayList;
	/**
	 * Next page to request. It is reset to 1 on a channel change or refresh and incremented by
	 * parseNewsData after each accepted page, so after the first load it is 2.
	 */
	private int mPageNum = 1;
	/**
	 * The channel id and page number are appended when the request is made, e.g. channel 7, page 1
	 * gives ...?channelid=7&page=1.
	 */
	private final String mGetNewsListUrlString = Constant.IP
			+ "zhengwu/main/RegularNewsList" + "?channelid=";
	/**
	 * True while the next fetch should show a blocking progress dialog. getNewsList sets it and it
	 * is cleared when that dialog is dismissed, so pull-to-refresh and scroll loads run without a
	 * dialog. A running task is cancelled on refresh or channel change only while this is false.
	 */
	private boolean mNeedDialog = true;
	/**
	 * Request code for the content screen; onActivityResult refreshes read flags without checking
	 * it.
	 */
	private final int START_NEWSCONTENT = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.ui_list_news_layout);
		setTitle("新闻", false);
		mFootView = LayoutInflater.from(this).inflate(
				R.layout.news_comment_more_layout, null);
		Constant.activityList01.add(this);
		chanleList = getChannelList();
		LogUtill.e("chanleList.size:" + chanleList.size());
		// With no cached channels, init is skipped entirely because it indexes channel 0.
		if (chanleList.size() > 0) {
			findViewById(R.id.main_paixun_iv).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(ZhengwuNewareaNewsListAcitvity.this,
									ZhengwuChangeChannelActivity.class);
							intent.putExtra("type", "newarea");
							startActivity(intent);
						}
					});
			// init must come before setListener: the performClick inside init then only checks tab
			// 0 without reaching the check listener, so page 0's data comes from init's own
			// loadData call.
			init();
			setListener();
		}
	}

	private void initView() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Positions past the data belong to the footer row, which has no model.
				if (position >= mNewsModelArrayList.size()) {
					return;
				}
				NewsModel newsModel = mNewsModelArrayList.get(position);
				switch (newsModel.getType()) {
				// Only type 1 items (server types 1, 2 or 3) open the content screen, which also
				// receives every type 1 item in the list.
				case 1:
					ArrayList<NewsModel> newsModelArrayList = new ArrayList<NewsModel>();
					for (NewsModel model : mNewsModelArrayList) {
						if (model.getType() == 1) {
							newsModelArrayList.add(model);
						}
					}
					Intent intent = new Intent(ZhengwuNewareaNewsListAcitvity.this,
							NewNewsContentActivity.class);
					intent.putExtra("contentType", 2);
					intent.putExtra("linkUrl", newsModel.getLink());
					intent.putExtra("NewsModelArrayList", newsModelArrayList);
					overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
					startActivityForResult(intent, START_NEWSCONTENT);
					break;
				default:
					break;
				}
			}
		});
		// The pull-to-refresh listener is attached only if the network is up when this runs;
		// initView runs again on each tab switch, so a later switch can attach it.
		if (HttpConnUtil.checkNetworkConnectionState(this)) {
			mNewsPullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							refreshList();
						}
					});
		}
	}

	/**
	 * Starts over from page 1 for the current channel: clears its cached titles, restores the
	 * footer if an end-of-list removed it, and resets isend so scroll loading stays off until the
	 * new response arrives.
	 */
	private void refreshList() {
		deleteNewsTitle(mChannelIdString, this);
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFootView);
		}
		isend = -1;
		mPageNum = 1;
		// A fetch still running without the dialog is cancelled so the new page 1 request replaces
		// it. A fetch showing the dialog is left alone, and no new task starts then.
		if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask)
				&& !mNeedDialog) {
			mGetNewsListTask.cancel(true);
			mGetNewsListTask = null;
		}
		if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute(new Integer[][] {});
		}
	}
	/**
	 * Removes the locally stored titles of one channel from news_title_sztv, opening and closing
	 * its own database connection on each call.
	 */
	public static void deleteNewsTitle(String channelIdString, Context context) {
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getWritableDatabase();
		sql.execSQL("DELETE FROM news_title_sztv WHERE channel_id=?",
				new Object[] { channelIdString });
		if (sql.isOpen())
			sql.close();
	}

	
	/**
	 * Fetches one page for mChannelIdString and mPageNum as they stand when doInBackground runs,
	 * then applies the result on the UI thread; its parameters are ignored.
	 */
	class GetNewsListTask extends AsyncTask<Integer[], Integer, String> {

		private Dialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mNeedDialog) {
				dialog = ProgressDialog.show(ZhengwuNewareaNewsListAcitvity.this, "",
						"正在加载，请稍候...");
				dialog.setCancelable(false);
				dialog.show();
			}
		}

		@Override
		protected String doInBackground(Integer[]... params) {
			String urlStr = mGetNewsListUrlString
					+ mChannelIdString + "&page=" + mPageNum;
			LogUtill.i("GetNewsListTask urlStr:" + urlStr);
			String responseString = HttpConnUtil.getHttpContent(urlStr);
			LogUtill.i("GetNewsListTask responseString:" + responseString);
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A cancelled task leaves the list, dialog and footer untouched.
			if (!isCancelled()) {
				if (mNeedDialog && dialog.isShowing()) {
					mNeedDialog = false;
					dialog.dismiss();
				}
				mNewsPullToRefreshListView.onRefreshComplete();
				Constant.NetworkFeedback backCode = Constant.NetworkFeedback.SUCCESS;
				// An empty response counts as a network failure. Otherwise the outcome is checked
				// in this order: a nonzero error code, an empty overall list, then a page with no
				// items, which also drops the footer.
				if ("".equals(result)) {
					backCode = Constant.NetworkFeedback.NETWORK_FAILED;
				} else {
					boolean hasData = parseNewsData(result, mPageNum);
					if (mErrorCode != 0) {
						backCode = Constant.NetworkFeedback.DATA_ERROR;
					} else if (mNewsModelArrayList.size() == 0) {
						backCode = Constant.NetworkFeedback.NO_DATA;
					} else if (!hasData) {
						backCode = Constant.NetworkFeedback.NO_MORE_DATA;
						mListView.removeFooterView(mFootView);
					}
				}
				switch (backCode) {
				case SUCCESS:
					break;
				default:
					StaticMethod.showToastShort(ZhengwuNewareaNewsListAcitvity.this,
							backCode.getValue());
					break;
				}
				// isend 1 from the server marks the last page, so the footer, which also gates
				// scroll loading, is removed.
				if (isend == 1) {
					mListView.removeFooterView(mFootView);
				}
				mNewsAdapter.notifyDataSetChanged();
				// mPageNum 2 here means page 1 was just parsed, so a fresh channel or a refresh
				// scrolls back to the top.
				if (mPageNum == 2 && mNewsModelArrayList.size() > 0) {
					mListView.setSelection(0);
				}
			}
		}
	}
	/**
	 * Server end-of-list flag: -1 unknown (reset or parse failure), 0 more pages exist and scroll
	 * loading is allowed, 1 no more pages.
	 */
	private int isend=-1;

	/**
	 * Parses one page into mNewsModelArrayList, clearing it first for page 1. Returns false only
	 * when the server list is empty; a malformed response still returns true, with mErrorCode -1.
	 */
	private boolean parseNewsData(String response, int pageNum) {
		FinalBitmap fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.vote_default);
		fb.configLoadfailImage(R.drawable.vote_default);
		if (pageNum == 1) {
			mNewsModelArrayList.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			mErrorCode = jsonObject.getInt("errorCode");
			// A nonzero error code adds nothing and leaves mPageNum unchanged.
			if (mErrorCode == 0) {
				JSONObject dataJsonObject = jsonObject.getJSONObject("data");
				isend = dataJsonObject.getInt("isend");
				JSONArray list = dataJsonObject.getJSONArray("list");
				if (list.length() == 0) {
					return false;
				}
				for (int i = 0; i < list.length(); i++) {
					JSONObject object = (JSONObject) list.opt(i);
					NewsModel newsModel = new NewsModel();
					String newsIdString = object.getString("news_id");
					String newsTitleString = object.getString("title");
					newsModel.setNewsId(newsIdString);

					newsModel.setTitle(newsTitleString);
					newsModel.setDigest(object.getString("digest"));
					newsModel.setDate(object.getString("date"));
					newsModel.setLink(object.getString("link"));
					String imageString = object.getString("imgurl");
					if (!imageString.equals("")) {
						newsModel.setImgurl(imageString);
					} else {
						newsModel.setImgurl("");
					}
					// Read state comes from the local IS_READED_NEWS table, queried once per item.
					newsModel.setReaded(isReaded(newsIdString, this));
					String type = object.optString("type");
					// Server types 1, 2 and 3 collapse to 1 and any other non-empty type to 4; a
					// missing or empty type leaves the model's type as constructed.
					if (type != null && !"".equals(type)) {
						if (type.equals("1") || type.equals("2")
								|| type.equals("3")) {
							newsModel.setType(1);
						} else {
							newsModel.setType(4);
						}
					}
					mNewsModelArrayList.add(newsModel);
				}
				// Advanced only after a successful page, so a failed page is requested again next
				// time.
				mPageNum++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mErrorCode = -1;
			isend = -1;
		}
		return true;
	}

	/**
	 * True when at least one IS_READED_NEWS row matches the id; the cursor and database are closed
	 * before returning.
	 */
	public static boolean isReaded(String newsIdString, Context context) {
		boolean isReaded = false;
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getReadableDatabase();
		Cursor cursor = sql
				.rawQuery("SELECT * FROM IS_READED_NEWS WHERE newsID = ?",
						new String[] { String.valueOf(newsIdString) });
		if (cursor.getCount() > 0) {
			isReaded = true;
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		if (sql.isOpen()) {
			sql.close();
		}
		return isReaded;
	}
	
	// 从缓存中得到所有频道
	private List<ChannelImpl> getChannelList() {
		// An empty list is returned unless the cache reports isCache() == 1.
		NewareaChannelCache cache = new NewareaChannelCache(this);
		List<ChannelImpl> list = new ArrayList<ChannelImpl>();
		if (cache.isCache() == 1) {
			list = cache.queryAll();
		} 
		return list;
	}

	/**
	 * Switches the shared list to a channel: clears the visible data at once and starts page 1
	 * with the progress dialog.
	 */
	private void loadData(String channelIdString) {
		if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask)
				&& !mNeedDialog) {
			mGetNewsListTask.cancel(true);
		}
		HttpConnUtil.checkNetworkConnectionState(this);
		mChannelIdString = channelIdString;
		mPageNum = 1;
		mNewsPullToRefreshListView.setVisibility(View.VISIBLE);
		mNewsPullToRefreshListView.onRefreshComplete();
		mNewsModelArrayList.clear();
		mNewsAdapter.notifyDataSetChanged();
		getNewsList();
	}

	private void getNewsList() {
		mNeedDialog = true;
		// A new task starts only when the helper reports that the previous one has finished.
		if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute(new Integer[][] {});
		}
	}

	private void init() {
		mNewsModelArrayList = new ArrayList<NewsModel>();
		mInflater = LayoutInflater.from(this);
		// 得到屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A quarter of the screen width, used for the cursor and for each tab, so four tabs fill
		// the screen; e.g. 1080 pixels gives 270.
		cursorWidth = dm.widthPixels / 4;
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (RelativeLayout) findViewById(R.id.rl_scroll);
		tab_content = (RadioGroup) findViewById(R.id.tab_content);
		cursorImage = (ImageView) findViewById(R.id.cursor);
		main_iv_left = (ImageView) findViewById(R.id.main_iv_left);
		main_iv_right = (ImageView) findViewById(R.id.main_iv_right);
		vPager = (ViewPager) findViewById(R.id.vPager);
		mChannelLayout = (RelativeLayout) findViewById(R.id.news_list_channel);
		ViewGroup.LayoutParams cursor_Params = cursorImage.getLayoutParams();
		cursor_Params.width = cursorWidth;
		cursorImage.setLayoutParams(cursor_Params);

		rb_pages = new ArrayList<RadioButton>();
		mhsv.setSomeParam(rl_scroll, main_iv_left, main_iv_right, this);
		// One page view per cached channel, so tab index, page index and channel index stay
		// aligned.
		for (int i = 0; i < chanleList.size(); i++) {
			View view = mInflater.inflate(R.layout.rl_scroll, null);
			listViews.add(view);
		}
		mainAdapter = new MainAdapter(listViews);
		vPager.setAdapter(mainAdapter);
		vPager.setCurrentItem(0);
		
		// The fields start bound to page 0; the handler rebinds them when another tab is selected.
		mNewsPullToRefreshListView = (PullToRefreshListView) listViews.get(0).findViewById(R.id.news_list_news_list);
		mListView = mNewsPullToRefreshListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.drawable.line));
		mNewsAdapter = new NewsAdapter(this, mNewsModelArrayList);
		// listView添加footerView
		mListView.addFooterView(mFootView);
		// The footer is added before setAdapter, the order older ListView versions require for
		// footers.
		mListView.setAdapter(mNewsAdapter);
		loadData(chanleList.get(0).getChannelId());
		initView();
		
		initTabContent();
		initTabValue();
		// The check listener is attached later by setListener, so this only marks tab 0 as
		// checked.
		rb_pages.get(0).performClick();
		// listView添加滚动监听
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// When the last row (the footer) becomes visible and the server reported more pages,
			// the next page loads; e.g. first 5 plus 8 visible equals 13 total. The handler
			// replaces this listener when a tab switch rebinds mListView.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断是否滚到最后一行
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& isend == 0 && mFootView != null
						&& mListView.getFooterViewsCount() != 0) {
					if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
						mGetNewsListTask = new GetNewsListTask();
						mGetNewsListTask.execute(new Integer[][] {});
						LogUtill.i("ListView onScroll init");
					}
				}
			}
		});
		
		
	}

	/**
	 * Index of the last selected tab, read by the handler when the delayed message arrives.
	 */
	private int showPosition = -1; 
	private void setListener() {
		tab_content.setOnCheckedChangeListener(tab_onCheckedChangeListener);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private RadioGroup.OnCheckedChangeListener tab_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				// checkedId also serves as a child index because initTabContent gives each button
				// its position as its id.
				if (tab_content != null && tab_content.getChildCount() > 0
						&& tab_content.getChildAt(checkedId) != null) {
					if (!mChannelLayout.isShown()) {
						mChannelLayout.setVisibility(View.VISIBLE);
					}

					// Slides the cursor from the previous tab's left edge to the new one's;
					// fillAfter keeps it at the end position.
					TranslateAnimation animation = new TranslateAnimation(
							mCurrentCheckedRadioLeft,
							((RadioButton) tab_content.getChildAt(checkedId))
									.getLeft(), 0, 0);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);// 设置动画持续时间
					animation.setFillAfter(true);
					// 关联动画
					cursorImage.startAnimation(animation);
					vPager.setCurrentItem(checkedId);
					mCurrentCheckedRadioLeft = ((RadioButton) tab_content
							.getChildAt(checkedId)).getLeft();
					// With more than three tabs, the strip scrolls so the selected tab sits where
					// the third tab starts; e.g. width 270, tab 4: 1080 - 540 = 540. Tabs 0 and 1
					// target 0 minus that offset.
					if (tab_content.getChildCount() > 3) {
						mhsv.smoothScrollTo(
								(checkedId > 1 ? ((RadioButton) tab_content
										.getChildAt(checkedId)).getLeft() : 0)
										- ((RadioButton) tab_content
												.getChildAt(2)).getLeft(), 0);
					} else {

						mhsv.smoothScrollTo(
								(checkedId > 1 ? ((RadioButton) tab_content
										.getChildAt(checkedId)).getLeft() : 0),
								0);
					}
					showPosition = checkedId;
					Message msg = new Message();
					msg.what = 0;
					// The rebind and reload run 360 ms later on the handler, after the 100 ms
					// cursor animation.
					handler.sendMessageDelayed(msg, 360);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void initTabContent() {
		for (int i = 0; i < chanleList.size(); i++) {
			RadioButton radioButton = (RadioButton) mInflater.inflate(
					R.layout.homepage_tabgroup_item, null);
			radioButton.setId(i);
			radioButton.setText(chanleList.get(i).getTitle());
			radioButton.setLayoutParams(new ViewGroup.LayoutParams(
					cursorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			rb_pages.add(radioButton);
		}
	}

	/**
	 * Left edge of the last checked tab, the start point of the next cursor animation.
	 */
	int mCurrentCheckedRadioLeft;

	/**
	 * Rebuilds the radio group from rb_pages in channel order and expects one button per page
	 * view.
	 */
	private void initTabValue() {
		tab_content.removeAllViews();
		for (int i = 0; i < listViews.size(); i++) {
			rb_pages.get(i).setText(chanleList.get(i).getTitle());
			tab_content.addView(rb_pages.get(i));
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(final int position) {
			// Swipes go through the tab's click, so the radio group listener handles both ways of
			// switching.
			if (rb_pages != null && rb_pages.size() > position)
				rb_pages.get(position).performClick();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// All pages share one mNewsModelArrayList and one footer view. This rebinds the
				// fields to the selected page's list view, so later task callbacks update that
				// page only.
				// 先从上一页的列表中移除共用的小尾巴
				mListView.removeFooterView(mFootView);
				// removeFooterView acts only on the current list; if the footer is still attached
				// to another parent, it is removed there too so it can be added again below.
				if (mFootView.getParent() != null) {
					((ViewGroup) mFootView.getParent()).removeViewInLayout(mFootView);
				}
				mNewsPullToRefreshListView = (PullToRefreshListView) listViews
						.get(showPosition).findViewById(R.id.news_list_news_list);
				mListView = mNewsPullToRefreshListView.getRefreshableView();
				mListView.setDivider(getResources().getDrawable(R.drawable.line));
				// A new adapter over the same shared list, bound to the newly selected page's list
				// view.
				mNewsAdapter = new NewsAdapter(ZhengwuNewareaNewsListAcitvity.this, mNewsModelArrayList);
				if (mListView.getFooterViewsCount() == 0) {
					mListView.addFooterView(mFootView);
				}
				mListView.setAdapter(mNewsAdapter);
				mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// 判断是否滚动到底部
						if (firstVisibleItem + visibleItemCount == totalItemCount
								&& isend == 0 && mFootView != null
								&& mListView.getFooterViewsCount() != 0) {
							if(AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)){
								mGetNewsListTask = new GetNewsListTask();
								mGetNewsListTask.execute(new Integer[][] {});
								LogUtill.i("ListView onScroll handler");
							}
						}
					}
				});
				// Loads the selected channel from page 1, then attaches item-click and refresh
				// listeners to the new list view.
				loadData(chanleList.get(showPosition).getChannelId());
				initView();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		// Removes and re-adds the last tab, then re-checks the tab that was checked before, using
		// its id as the child index.
		if (chanleList.size() > 0) {
			int checkId = tab_content.getCheckedRadioButtonId();
			tab_content.removeView(rb_pages.get(chanleList.size() - 1));
			tab_content.addView(rb_pages.get(chanleList.size() - 1));
			if(tab_content!= null && tab_content.getChildAt(checkId)!=null){
				((RadioButton)(tab_content.getChildAt(checkId))).setChecked(true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After returning from the content screen, read flags of type 1 items are reloaded from
		// the database so newly read items show as read.
		for (int i = 0; i < mNewsModelArrayList.size(); i++) {
			NewsModel newsModel = mNewsModelArrayList.get(i);
			if (newsModel.getType() == 1) {
				mNewsModelArrayList.get(i).setReaded(
						isReaded(newsModel.getNewsId(), this));
			}
		}
		mNewsAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
