/*
 * Shows news lists for a set of channels read from a local cache, one pull-to-refresh list page
 * per channel inside a ViewPager, with a row of radio-button tabs above it. Choosing a tab or
 * swiping a page checks the matching radio button, whose listener animates the cursor bar, scrolls
 * the tab strip and posts a delayed message; the handler then rebinds the shared list fields,
 * footer and adapter to that page and loads its first page. GetNewsListTask fetches one page for
 * the current channel id and page number, parseNewsData appends it to the single shared news list,
 * and reaching the list bottom fetches the next page while the server reports more. All pages
 * share one data list, one footer view and one task reference, so only one channel's news is held
 * at a time.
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

/**
 * Suppresses the lint warning raised because the Handler below is an anonymous inner class holding
 * a reference to the activity.
 */
@SuppressLint("HandlerLeak")
public class ZhengwuCountyDynamicNewsListAcitvity extends BaseActivity {

	// 显示读取进度
	public static final int LOAD_PROGRESS = 0;
	// 新闻列表
	private PullToRefreshListView mNewsPullToRefreshListView;
	/**
	 * Recreated on every tab switch, but every instance wraps the same mNewsModelArrayList.
	 */
	private NewsAdapter mNewsAdapter;
	/**
	 * Points at the list of the page currently shown; it is reassigned on each tab switch, so
	 * footer, scroll and click handling only ever touch that page.
	 */
	private ListView mListView;
	// 新闻
	private ArrayList<NewsModel> mNewsModelArrayList;
	// 布局渲染器
	private LayoutInflater mInflater;
	// 错误类型
	private int mErrorCode;
	/**
	 * A single footer view shared by all pages; a view can have only one parent, so it must be
	 * detached from the old list before it is added to a new one.
	 */
	private View mFootView;
	private RelativeLayout mChannelLayout;// 加号对应的布局
	/**
	 * Channel id appended to the request URL by the task; set only in loadData.
	 */
	private String mChannelIdString;
	int mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离
	private List<View> listViews = new ArrayList<View>();
	private List<ChannelImpl> chanleList = new ArrayList<ChannelImpl>();
	private ViewPager vPager;
	private MainAdapter mainAdapter;
	private ImageView main_iv_left;
	private ImageView main_iv_right;
	// 标题容器
	private RelativeLayout rl_scroll;
	private RadioGroup tab_content;
	private int cursorWidth;
	private ImageView cursorImage;//标题下面的条
	private SyncHorizontalScrollView mhsv;
	private List<RadioButton> rb_pages;
	// 页数
	private int mPageNum = 1;
	
	/**
	 * At most one fetch is started at a time: every start site first asks AsyncTaskUtil whether
	 * the previous task is finished.
	 */
	private GetNewsListTask mGetNewsListTask;
	/**
	 * The task appends the channel id and "&page=" plus the page number, e.g.
	 * "...RegularNewsList?channelid=<id>&page=2".
	 */
	private final String mGetNewsListUrlString = Constant.IP
			+ "zhengwu/main/RegularNewsList"
			+ "?channelid=";
	/**
	 * True shows a progress dialog for the next fetch; getNewsList sets it and onPostExecute
	 * clears it, so scroll-triggered follow-up pages load without a dialog. It also decides
	 * whether a running task may be cancelled.
	 */
	private boolean mNeedDialog = true;
	/**
	 * Request code for the detail screen; the result is handled in onActivityResult.
	 */
	private final int START_NEWSCONTENT = 0;
	/**
	 * Index of the selected tab, -1 until a tab change has been handled; the handler uses it to
	 * pick the page and channel.
	 */
	private int showPosition = -1;
	/**
	 * Server "isend" flag: -1 after a reset, 0 lets the scroll listener load the next page, 1
	 * removes the footer.
	 */
	private int isend = -1;

	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_PROGRESS://切换到选中的频道
				// 先从上一页的列表中移除共用的小尾巴
				mListView.removeFooterView(mFootView);
				// If the footer still has a parent, it is removed from it directly so the later
				// addFooterView does not find it attached elsewhere.
				if (mFootView.getParent() != null) {
					((ViewGroup) mFootView.getParent()).removeViewInLayout(mFootView);
				}
				//得到被选中的listview
				mNewsPullToRefreshListView = (PullToRefreshListView) listViews.get(showPosition).findViewById(R.id.news_list_news_list);
				mListView = mNewsPullToRefreshListView.getRefreshableView();
				mListView.setDivider(getResources().getDrawable(R.drawable.line));
				mNewsAdapter = new NewsAdapter(
						ZhengwuCountyDynamicNewsListAcitvity.this, mNewsModelArrayList);
				// Returning to a page that already has the footer must not add it twice.
				if (mListView.getFooterViewsCount() == 0) {
					mListView.addFooterView(mFootView);
				}
				mListView.setAdapter(mNewsAdapter);
				//滚动到底部时加载下一页
				mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// 是否到底
						int lastItem = firstVisibleItem + visibleItemCount;
						// True when the last visible row is the last row; the count includes the
						// footer, e.g. first 5 plus 6 visible equals a total of 11. A page loads
						// only while the server says more remain, the footer is present and no
						// fetch is running.
						if (lastItem == totalItemCount 
								&& isend == 0
								&& mFootView != null
								&& mListView.getFooterViewsCount() != 0
								&& AsyncTaskUtil
										.isAsyncTaskFinished(mGetNewsListTask)
								) {
							// An AsyncTask runs only once, so every load needs a new instance.
							mGetNewsListTask = new GetNewsListTask();
							mGetNewsListTask
									.execute(new Integer[0][]);
							LogUtill.i("ListView onScroll handler");
						}

					}
				});
				// 加载数据
				loadData(chanleList.get(showPosition).getChannelId());
				// 在loadData()之后设置点击与刷新监听
				initView();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.ui_list_news_layout);
		setTitle("新闻",false);
		// Inflated once with no parent so it can be moved between the page lists.
		mFootView = LayoutInflater.from(this).inflate(
				R.layout.news_comment_more_layout, null);
		// Registers this activity in a shared activity list.
		Constant.activityList01.add(this);
		chanleList = getChannelList();
		LogUtill.e("chanleList.size:" + chanleList.size());
		// With no cached channels, init and the listeners are skipped and the tab views stay
		// unbound; onResume tests the same size before touching them.
		if (chanleList.size() > 0) {
			findViewById(R.id.main_paixun_iv).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(ZhengwuCountyDynamicNewsListAcitvity.this,ZhengwuChangeChannelActivity.class);
							intent.putExtra("type", "countydynamic");
							startActivity(intent);
						}
					});
			init();
			setListener();
		}
	}

	// 初始化
	private void init() {
		mNewsModelArrayList = new ArrayList<NewsModel>();
		mInflater = LayoutInflater.from(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Four tabs fill the screen width, e.g. a 1080 px wide screen gives 270 px per tab and
		// cursor.
		cursorWidth = dm.widthPixels / 4;// 根据屏幕大小决定标题的宽度
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (RelativeLayout) findViewById(R.id.rl_scroll);
		tab_content = (RadioGroup)findViewById(R.id.tab_content);
		cursorImage = (ImageView) findViewById(R.id.cursor);
		main_iv_left = (ImageView) findViewById(R.id.main_iv_left);
		main_iv_right = (ImageView) findViewById(R.id.main_iv_right);
		vPager = (ViewPager) findViewById(R.id.vPager);
		mChannelLayout = (RelativeLayout) findViewById(R.id.news_list_channel);
		// 设置滚动条下标的宽度等于 传进来的时候 计算出的标题宽度
		ViewGroup.LayoutParams cursor_Params = cursorImage.getLayoutParams();
		cursor_Params.width = cursorWidth;
		cursorImage.setLayoutParams(cursor_Params);
		rb_pages = new ArrayList<RadioButton>();
		//把容器传到他的类里，mhsv，右，左三个控件
		mhsv.setSomeParam(rl_scroll, main_iv_left, main_iv_right,this);
		// One page per channel, so page index, tab id and channel index all line up.
		for (int i = 0; i < chanleList.size(); i++) {//新闻列表的条数
			View view = mInflater.inflate(R.layout.rl_scroll, null);
			listViews.add(view);//listViews这里放的是每个新闻列表，也就是listview
		}
		mainAdapter = new MainAdapter(listViews);// 下面的ViewPager
		vPager.setAdapter(mainAdapter);// 设置适配器
		vPager.setCurrentItem(0);
		// 第一个频道的新闻列表
		mNewsPullToRefreshListView = (PullToRefreshListView) listViews.get(0).findViewById(
				R.id.news_list_news_list);
		mListView = mNewsPullToRefreshListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.drawable.line));
		mNewsAdapter = new NewsAdapter(ZhengwuCountyDynamicNewsListAcitvity.this, mNewsModelArrayList);
		// The first page is bound here directly rather than through the handler.
		mListView.addFooterView(mFootView);
		mListView.setAdapter(mNewsAdapter);
		// 加载数据
		loadData(chanleList.get(0).getChannelId());
		initView();
		// 初始化滚动条和每个页面的标题
		initTabContent();
		initTabValue();
		// setListener runs only after init, so this click checks the first tab without reaching
		// tab_onCheckedChangeListener; page 0 keeps the binding made above and no second load is
		// posted.
		rb_pages.get(0).performClick();
		// Same next-page trigger as the one installed by the handler, for the first page's list.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 是否到底
				int lastItem = firstVisibleItem + visibleItemCount;
				if (lastItem == totalItemCount 
						&& isend == 0
						&& mFootView != null
						&& mListView.getFooterViewsCount() != 0
						&& AsyncTaskUtil
								.isAsyncTaskFinished(mGetNewsListTask)
						) {
					mGetNewsListTask = new GetNewsListTask();
					mGetNewsListTask
							.execute(new Integer[0][]);
					LogUtill.i("ListView onScroll init");
				}

			}
		});
	}

	// 视图设置监听器
	private void setListener() {
		// Tab changes drive cursor, pager and loading; see tab_onCheckedChangeListener.
		tab_content.setOnCheckedChangeListener(tab_onCheckedChangeListener);//监听器，监听上面得标签的改变
		// Swiping pages checks the matching tab, which then runs the same tab path.
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}


	
	//定义监听器的方法
	private RadioGroup.OnCheckedChangeListener tab_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				// Radio button ids equal their index (set in initTabContent), so the checked id is
				// also used as the child index.
				if (tab_content != null
						&& tab_content.getChildCount() > 0
						&& tab_content
								.getChildAt(checkedId) != null) {
					//如果列表整个容器不是显示的，就让他显示出来
					if (!mChannelLayout.isShown())
						mChannelLayout.setVisibility(View.VISIBLE);
					//滚动的条的位置获取
					TranslateAnimation animation = new TranslateAnimation(
							mCurrentCheckedRadioLeft,
							((RadioButton) tab_content.getChildAt(checkedId))
									.getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());//动画赋值
					animation.setDuration(100);
					// Keeps the cursor at its end position once the animation is over.
					animation.setFillAfter(true);
					//设置动画开始
					cursorImage.startAnimation(animation);
					// The page change calls back into onPageSelected, which clicks this already
					// checked radio button; clicking a checked RadioButton does not uncheck it, so
					// no second change event follows.
					vPager.setCurrentItem(checkedId);//vpager的子项的对应值
					mCurrentCheckedRadioLeft = ((RadioButton) tab_content
							.getChildAt(checkedId)).getLeft();//获取新下划线距左边的位置
					// With more than three tabs the strip scrolls so the selected tab sits where
					// the third tab starts; e.g. with 270 px tabs, tab 4 at 1080 minus tab 2 at
					// 540 gives 540. Tabs 0 and 1 give a negative target, toward the start.
					if (tab_content
							.getChildCount() > 3) {
						mhsv.smoothScrollTo(
								(checkedId > 1 ? ((RadioButton) tab_content
										.getChildAt(checkedId)).getLeft()
										: 0)
										- ((RadioButton) tab_content
												.getChildAt(2))
												.getLeft(), 0);
					} else {
						// With three or fewer tabs the strip scrolls to the tab's left edge for
						// tabs after the second, else to 0.
						mhsv.smoothScrollTo(checkedId > 1
								? ((RadioButton) tab_content
								.getChildAt(checkedId)).getLeft()
								: 0, 0);
					}
					// The rebind and load run 360 ms later in the handler, after the 100 ms cursor
					// animation has ended.
					showPosition = checkedId;
					Message msg = new Message();
					msg.what = LOAD_PROGRESS;
					handler.sendMessageDelayed(msg, 360);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	// 初始化滚动条和每个页面的标题的方法
	private void initTabContent() {
		// Ids are set to the index so the listener can map a checked id back to page and channel.
		for (int i = 0; i < chanleList.size(); i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.homepage_tabgroup_item, null);
			rb.setId(i);
			//标题的文字
			rb.setText(chanleList.get(i).getTitle());
			// Fixed width equal to the cursor width, so cursor and tab line up.
			rb.setLayoutParams(new ViewGroup.LayoutParams(
					cursorWidth, ViewGroup.LayoutParams.FILL_PARENT));
			rb_pages.add(rb);//rb_page中存入的是每个标题title
		}
	}


	private void initTabValue() {
		// Clearing first keeps repeated calls from adding buttons that already have a parent.
		tab_content.removeAllViews();//每次初始化前先清空
		// listViews holds one page per channel, so its size equals the channel count.
		for (int i = 0; i < listViews.size(); i++) {//listViews里面放的是每个新闻列表，也就是listview
			rb_pages.get(i).setText(chanleList.get(i).getTitle());
			tab_content.addView(rb_pages.get(i));
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		if(chanleList.size() > 0){
			// Returns -1 when no button is checked; getChildAt(-1) then yields null and the method
			// returns early.
			int checkId=tab_content.getCheckedRadioButtonId();
			// Removes the last tab button and appends it again, so it stays at the end of the
			// group.
			tab_content.removeView(rb_pages.get(chanleList.size()-1));
			tab_content.addView(rb_pages.get(chanleList.size()-1));
			if(tab_content==null) return;
			// The remembered tab is checked again after the re-add.
			if(tab_content.getChildAt(checkId)==null) return;
			((RadioButton)tab_content.getChildAt(checkId)).setChecked(true);
		}
	}

	// 当滑到哪页就点击哪一个radio
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Size check guards pages that have no matching tab button.
			if (rb_pages != null && rb_pages.size() > position)
				rb_pages.get(position).performClick();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}



	private void initView() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions at or past the data size belong to the footer and are ignored; with 10
				// items the footer sits at position 10.
				if (position >= mNewsModelArrayList.size()) {
					return;
				}
				NewsModel item = mNewsModelArrayList.get(position);
				int type = item.getType();
				// Only type 1 items open the detail screen; any other type does nothing on click.
				switch (type) {
				case 1:
						// The detail screen receives every type 1 item of the current list, not
						// just the clicked one.
						ArrayList<NewsModel> newsModelArrayListToSend = new ArrayList<NewsModel>();
						for (NewsModel item_output : mNewsModelArrayList) {
							if (item_output.getType() == 1) {
								newsModelArrayListToSend.add(item_output);
							}
						}
						Intent intent = new Intent(ZhengwuCountyDynamicNewsListAcitvity.this,
								NewNewsContentActivity.class);
						intent.putExtra("contentType", 2);
						intent.putExtra("linkUrl", item.getLink());
						intent.putExtra("NewsModelArrayList",
								newsModelArrayListToSend);
						overridePendingTransition(R.anim.rotate_in,
								R.anim.rotate_out);
						startActivityForResult(intent, START_NEWSCONTENT);
						break;
				}
			}
		});
		// The pull-to-refresh listener is attached only if a network connection exists when the
		// page is bound.
		if (HttpConnUtil.checkNetworkConnectionState(this)) {
			mNewsPullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {

						public void onRefresh() {
							refreshList();
						}
					});
		}
	}
	
	/**
	 * Drops stored titles for the channel, restores the footer, resets paging to page 1 and
	 * refetches without a new dialog unless mNeedDialog is already set.
	 */
	private void refreshList() {
		deleteNewsTitle(mChannelIdString,ZhengwuCountyDynamicNewsListAcitvity.this);
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFootView);
		}
		isend = -1;
		mPageNum = 1;
		// A running task is cancelled only when no dialog is up; otherwise a new task starts only
		// if AsyncTaskUtil reports the old one finished.
		if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask)&& !mNeedDialog) {
			mGetNewsListTask.cancel(true);
			mGetNewsListTask = null;
		}
		if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute(new Integer[0][]);
		}
	}
	
	/**
	 * Opens its own helper and database for one parameterized delete of the channel's rows, then
	 * closes it.
	 */
	public static void deleteNewsTitle(String channelIdString,Context context) {
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getWritableDatabase();
		
		sql.execSQL("DELETE FROM news_title_sztv WHERE channel_id=?",
				new Object[] { channelIdString });
		if (sql.isOpen())
			sql.close();
	}
	
	/**
	 * Marks the next fetch to show the progress dialog, then starts it only if no fetch is in
	 * flight.
	 */
	private void getNewsList() {
		mNeedDialog = true;
		if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute(new Integer[0][]);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(ZhengwuCountyDynamicNewsListAcitvity.this);
	}
	
	/**
	 * Returns false only when the server reports errorCode 0 and an empty list; any other outcome,
	 * including errors, returns true. Page 1 clears the list first; a good page is appended and
	 * advances mPageNum, e.g. 10 items on page 1 leave 10 rows and mPageNum 2.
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
			if (mErrorCode == 0) {
				JSONObject dataJsonObject = jsonObject.getJSONObject("data");
				// Read before the empty-list check, so even an empty page updates the end flag.
				isend = dataJsonObject.getInt("isend");
				JSONArray list = dataJsonObject.getJSONArray("list");
				
				if (list.length() == 0) {
					return false;
				}
				// Items are collected apart and appended only after the whole page parses, so a
				// JSONException halfway adds none of that page and leaves mPageNum unchanged.
				ArrayList<NewsModel> pageList = new ArrayList<NewsModel>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject object = (JSONObject) list.opt(i);
					NewsModel newsModel = new NewsModel();
					// getString throws when a key is missing, which drops the entire page through
					// the catch below.
					String newsIdString = object.getString("news_id");
					String newsTitleString = object.getString("title");
					
					newsModel.setNewsId(newsIdString);
					newsModel.setTitle(newsTitleString);
					newsModel.setDigest(object.getString("digest"));
					newsModel.setDate(object.getString("date"));
					newsModel.setLink(object.getString("link"));
					
					String imageString = object.getString("imgurl");
					if(!imageString.equals("")){
						newsModel.setImgurl(imageString);
					}else{
						newsModel.setImgurl("");
					}
					
					// One database lookup per item sets its read flag.
					newsModel.setReaded(isReaded(newsIdString,this));
					
					// "1", "2" and "3" map to type 1, any other non-empty value to 4; an empty or
					// missing type leaves the type unset here.
					String type = object.optString("type");//根据type确定是1(新闻)还是4(详情)
					if (type != null && !"".equals(type)) {
						if (type.equals("1") || type.equals("2") || type.equals("3")) {
							newsModel.setType(1);
						} else {
							newsModel.setType(4);
						}
					}
					pageList.add(newsModel);
				}
				mNewsModelArrayList.addAll(pageList);
				mPageNum++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Marks a parse failure so onPostExecute reports DATA_ERROR.
			mErrorCode = -1;
		}
		return true;
	}
	
	//判断新闻是否被点击过
	public static boolean isReaded(String newsIdString, Context context) {
		boolean isReaded = false;
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getReadableDatabase();// 初始化
		Cursor cursor = sql
				.rawQuery(
						"SELECT * FROM IS_READED_NEWS WHERE newsID = ?",
						new String[] { newsIdString });
		if (cursor.getCount() > 0) {
			isReaded = true;
		}
		
		if(!cursor.isClosed())
			cursor.close();
		if (sql.isOpen())
			sql.close();
		
		return isReaded;
	}
	
	/**
	 * Takes no real parameters (callers pass an empty array); the URL is built from the activity's
	 * current channel id and page number.
	 */
	class GetNewsListTask extends AsyncTask<Integer[], Integer, String> {
		private Dialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mNeedDialog) {
				dialog = ProgressDialog.show(
						ZhengwuCountyDynamicNewsListAcitvity.this, "", "正在加载，请稍候...");
				dialog.setCancelable(false);
				dialog.show();
			} 
		}

		@Override
		protected String doInBackground(Integer[]... params) {
			// 拼装URL
			String urlStr = mGetNewsListUrlString + mChannelIdString + "&page="
					+ mPageNum;
			LogUtill.i("GetNewsListTask urlStr:" + urlStr);
			String responseString = HttpConnUtil.getHttpContent(urlStr);
			LogUtill.i("GetNewsListTask responseString:" + responseString);
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!isCancelled()) {
				//把这个转圈的等待去掉
				if (mNeedDialog && dialog.isShowing()) {
					// Clearing the flag makes later scroll-triggered loads run without a dialog.
					mNeedDialog = false;
					dialog.dismiss();
				} 
				//结束下拉刷新状态
				mNewsPullToRefreshListView.onRefreshComplete();
				
				Constant.NetworkFeedback backCode = Constant.NetworkFeedback.SUCCESS;
				// An empty response is reported as a network failure and not parsed.
				if ("".equals(result)) {
					backCode = Constant.NetworkFeedback.NETWORK_FAILED;
				} else {
					boolean hasData = parseNewsData(result, mPageNum);
					
					// Checked in this order: server or parse error, then an empty list overall,
					// then an empty page. Page 1 empty gives NO_DATA since the list was cleared;
					// page 3 empty after 20 rows gives NO_MORE_DATA and drops the footer.
					if (mErrorCode != 0) {
						backCode = Constant.NetworkFeedback.DATA_ERROR;
					} else if (mNewsModelArrayList.size() == 0) {
						backCode = Constant.NetworkFeedback.NO_DATA;
					} else if (!hasData) {
						backCode = Constant.NetworkFeedback.NO_MORE_DATA;
						mListView.removeFooterView(mFootView);
					}
				}
				
				// Every non-success result shows a short toast with the enum's value.
				switch (backCode) {
				case SUCCESS:
					break;
				default:
					StaticMethod.showToastShort(ZhengwuCountyDynamicNewsListAcitvity.this,
							backCode.getValue());
					break;
				}
				// Without the footer, the scroll trigger's footer-count test fails, so no more
				// pages load.
				if(isend == 1){
					mListView.removeFooterView(mFootView);
				}
				mNewsAdapter.notifyDataSetChanged();
				
				// mPageNum is 2 right after the first page succeeded, so the list jumps back to
				// the top for fresh results.
				if (mPageNum == 2 && mNewsModelArrayList.size() > 0) {
					mListView.setSelection(0);
				}
			}
		}
	}
	//获取通道的相关频道
	private List<ChannelImpl> getChannelList() {
		final CountyDynamicChannelCache countyDynamicChannelCache = new CountyDynamicChannelCache(this);
		List<ChannelImpl> channelList = new ArrayList<ChannelImpl>();
		if (countyDynamicChannelCache.isCache() == 1) {
			channelList = countyDynamicChannelCache.queryAll();
		}
		return channelList;
	}
	//切换频道并加载第一页新闻
	private void loadData(String channelId) {
		// A quiet (no dialog) fetch still running for the old channel is cancelled before
		// switching.
		if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask)&& !mNeedDialog) {
			mGetNewsListTask.cancel(true);
		}
		HttpConnUtil.checkNetworkConnectionState(this);
		mChannelIdString = channelId;
		mPageNum = 1;
		mNewsPullToRefreshListView.setVisibility(View.VISIBLE);
		mNewsPullToRefreshListView.onRefreshComplete();
		// Clearing and notifying removes the old channel's rows before the new page arrives.
		mNewsModelArrayList.clear();
		mNewsAdapter.notifyDataSetChanged();
		getNewsList();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Runs for any request and result code, rechecking the read flag of every type 1 item so rows
	 * opened in the detail screen show as read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		//从详情页返回后刷新已读状态
		for (int i = 0; i < mNewsModelArrayList.size(); i++) {
			NewsModel model2 = mNewsModelArrayList.get(i);
			if (model2.getType() == 1) {
				mNewsModelArrayList.get(i).setReaded(isReaded(model2.getNewsId(),this));
			}
		}
		mNewsAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
