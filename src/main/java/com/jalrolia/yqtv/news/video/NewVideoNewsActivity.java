/*
 * Shows video news for a set of cached channels: a row of radio-button tabs drives a ViewPager
 * whose pages each hold a pull-to-refresh list, and one shared model list, footer view and paging
 * state are moved onto whichever page is selected. Choosing a tab, by tap or swipe, animates a
 * cursor under it and, 360 ms later, the handler rebinds the list and calls loadData. When online,
 * loadData replays the channel's cached JSON pages from SQLite and fetches from the server only
 * when none are cached. GetNewsListTask downloads one page plus the channel's banner list,
 * parseNewsData turns the JSON into models and advances the page counter, and successful replies
 * are written back to the cache. Scrolling to the bottom fetches the next page while the server
 * reports more; pulling down deletes the cache and reloads page 1.
 */
package com.jalrolia.yqtv.news.video;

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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.example.views.SyncHorizontalScrollView;
import com.example.baoliao.adapter.MainAdapter;
import com.jalrolia.yqtv.news.model.NewsAdModel;
import com.jalrolia.yqtv.news.model.NewsAdModelResult;
import com.jalrolia.yqtv.news.model.VideoChannelImpl;
import com.example.util.JSONUtils;
import com.example.util.AsyncTaskUtil;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.example.util.LogUtill;
import com.example.util.SharedprefUtil;
import com.news.information.utils.StaticMethod;
import com.example.views.PullToRefreshBaseView;
import com.example.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewVideoNewsActivity extends BaseActivity{
	
	/**
	 * Message code that the tab listener posts to the handler to swap the list over to the newly
	 * chosen page.
	 */
	public static final int LOAD_PROGRESS = 0;
	/**
	 * 屏幕图片偏移量
	 */
	private int cursorWidth;

	/**
	 * 动画图片
	 */
	private ImageView cursorImage;

	/**
	 * Left edge, in pixels, of the last checked tab; the next cursor animation starts from here.
	 */
	int mCurrentCheckedRadioLeft;
	private PopupWindow mPopSearch;
	private EditText searchEdit;
	
	private LayoutInflater mInflater;
	
	private VideoNewsAdapter mNewsAdapter;
	private MainAdapter mainAdapter;
	/**
	 * One "more" footer shared by every page's list; it is detached from the old list before being
	 * added to a new one, since a view can have only one parent. Removing it marks the last page,
	 * and the scroll loaders require it to be attached.
	 */
	private View mFootView;
	private ListView mListView;
	
	/**
	 * Single model list shared by all pages and adapters; switching channels clears and refills it
	 * rather than keeping one list per channel.
	 */
	private ArrayList<VideoNewsModel> mNewsModelArrayList;
	
	private final int MAIN_PAGE_TYPE_NEWS = 1;
	private final int MAIN_PAGE_TYPE_PROGRAM = 5;
	private final int MAIN_PAGE_TYPE_AD = 99;
	private final int MAIN_PAGE_TYPE_SUBJECT = 4;
	private final int MAIN_PAGE_TYPE_IMAGE = 3;
	private final int MAIN_PAGE_TYPE_VIDEO = 2;
	
	/**
	 * Like mListView, points at the list on the currently selected page and is reassigned by the
	 * handler on each tab switch.
	 */
	private PullToRefreshListView mNewsPullToRefreshListView;
	
	
	private ImageView main_iv_left;
	private ImageView main_iv_right;
	private SyncHorizontalScrollView mhsv;
	

	private ViewPager vPager;
	private RadioGroup tab_content;
	
	
	/**
	 * One inflated page per channel, in channel order; index i here matches tab id i and
	 * chanleList index i.
	 */
	private List<View> listViews = new ArrayList<View>(); // Tab页面列表
	private List<RadioButton> rb_pages; // 页卡内容
	
	private RelativeLayout mChannelLayout;
	/**
	 * Filled from the channel cache in onCreate; init reads index 0, so at least one cached
	 * channel is needed.
	 */
	private List<VideoChannelImpl> chanleList= new ArrayList<VideoChannelImpl>();
	
	private DatabaseHelper mDatabaseHelper;
	
	/**
	 * Next page number to request; reset to 1 on refresh or channel change and increased by
	 * parseNewsData after each non-empty page, so after page 1 it holds 2.
	 */
	private int mPageNum = 1;
	/**
	 * errorCode of the last parsed reply, or -1 when the JSON could not be read.
	 */
	private int mErrorCode;
	
	private GetNewsListTask mGetNewsListTask;
	
	private String mChannelIdString;
	/**
	 * Base URL ending in "channelid="; the task appends the channel id and "&page=N".
	 */
	private final String mGetNewsListUrlString = new StringBuilder(Constant.IP).append("news/main/videoNewsList").append("?channelid=").toString();

	
	NewsAdModel adModel;
	
	
	private RelativeLayout rl_scroll;

	/**
	 * While true, the fetch task shows a blocking progress dialog and is not cancelled by refresh
	 * or channel switches; it turns false once cached pages are shown or the dialog is dismissed.
	 */
	private boolean mNeedDialog = true;
	
	private final int START_NEWSCONTENT = 0;
	
	/**
	 * Index of the tab chosen last, read by the handler when it rebinds the list.
	 */
	private int showPosition = -1;
	
	/**
	 * Paging flag from the reply: -1 until a page is parsed, 0 while more pages exist, 1 on the
	 * last page.
	 */
	private int isend = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.ui_list_news_layout_video);
		
		setTitle("新闻", false);
		
		// Inflated here so init can add it before the first setAdapter call.
		mFootView = LayoutInflater.from(this).inflate(R.layout.news_comment_more_layout, null);
		Constant.activityList01.add(this);
		
		// Channels must be loaded before init, which builds one page and one tab per channel.
		chanleList = getChannelList();
		LogUtill.e("chanleList.size:" + chanleList.size());
		init();
		setListener();
	}

	/**
	 * Hooks row clicks and, when the network is up at call time, pull-to-refresh on the list the
	 * fields point at now; the handler calls it again after each tab switch because a different
	 * list is bound.
	 */
	private void initView() {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The banner header takes list position 0 when present.
					int index = arg2 - mListView.getHeaderViewsCount();
					// Taps on the banner or footer give an index outside the model list and are
					// ignored; with a banner, position 3 opens model 2.
					if (index < 0 || index >= mNewsModelArrayList.size())
					{
						return;
					}
					VideoNewsModel model = mNewsModelArrayList.get(index);
					Intent intent = new Intent();
					intent.setClass(NewVideoNewsActivity.this, VideoNewsDetailsActivity.class);
					// The whole model travels as an extra, so VideoNewsModel must be Serializable
					// or Parcelable.
					intent.putExtra("model", model);
					startActivity(intent);
				}});
				if(HttpConnUtil.checkNetworkConnectionState(this)){
					mNewsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener(){

						public void onRefresh() {
							refreshList();		
						}});
				}
	}

	/**
	 * Pull-to-refresh path: drops the channel's cached pages so later loads fetch fresh data,
	 * restores the footer, and restarts paging at page 1.
	 */
	private void refreshList() {
		NewVideoNewsActivity.deleteNewsTitle(mChannelIdString, this);
		
		if(mListView.getFooterViewsCount()==0)
			mListView.addFooterView(mFootView);
		// Reset so the scroll loader cannot fetch more until the new page 1 reports isend.
		isend=-1;
		mPageNum = 1;
		// A running page load is cancelled, so its reply is not taken for page 1.
		if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask) && !mNeedDialog) {
			mGetNewsListTask.cancel(true);
			mGetNewsListTask = null;
		}
		// A new task starts only when the utility reports no task in progress, so a dialog task
		// still running is left to deliver page 1.
		if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute();
		}
	}
	
	/**
	 * 刪除頻道下的新聞
	 * @param channelIdString
	 * @param context
	 */
	public static void deleteNewsTitle(String channelIdString, Context context){
		// Opens its own helper so it works from any context; removes every cached row of the
		// channel whatever its sort or offline flags.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getWritableDatabase();
		
		sql.execSQL("DELETE FROM news_title_sztv WHERE channel_id=?", new Object[]{channelIdString});
		
		if (sql.isOpen()) {
			sql.close();
		}
	}

	/**
	 * Fills the list for mChannelIdString from the SQLite cache. Online, each cached reply with
	 * offline=0 is parsed in turn; the first row clears the list and later rows append, since
	 * mPageNum advances per non-empty row, so three cached pages leave mPageNum at 4 and scrolling
	 * fetches page 4 next. With no cached rows it shows the dialog and fetches page 1. Offline it
	 * shows only rows flagged offline=1, or the no-network picture when there are none.
	 */
	private void getNewsList(){
		SQLiteDatabase sql = mDatabaseHelper.getReadableDatabase();
		
		Cursor cursor = null;
		
		if(HttpConnUtil.checkNetworkConnectionState(this)){
			// Only the channel id is bound; the sort value comes from a constant.
			cursor = sql.rawQuery("SELECT news_title FROM news_title_sztv WHERE channel_id=? AND sort=" + Constant.NEWS_LIST_SORT_ORDER + " AND special=0 AND offline=0", new String[]{String.valueOf(mChannelIdString)});
			if(cursor.getCount() != 0){
				mNeedDialog = false;
				while (cursor.moveToNext()) {
					parseNewsData(cursor.getString(0), mPageNum);
				}
				// The last parsed row decides whether the footer stays.
				if(isend == 1)
					mListView.removeFooterView(mFootView);
				mNewsAdapter.notifyDataSetChanged();
				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
					}}, 500);
			}else{
				mNeedDialog = true;
				if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
					mGetNewsListTask = new GetNewsListTask();
					mGetNewsListTask.execute();
				}
			}
		}else{
			mNewsModelArrayList.clear();
			mNewsAdapter.notifyDataSetChanged();
			cursor = sql.rawQuery("SELECT news_title FROM news_title_sztv WHERE channel_id=? AND sort=" + Constant.NEWS_LIST_SORT_ORDER + " AND special=0 AND offline=1", new String[]{String.valueOf(mChannelIdString)});

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					parseNewsData(cursor.getString(0), mPageNum);
					if(isend == 1)
						mListView.removeFooterView(mFootView);
					mNewsAdapter.notifyDataSetChanged();
				}
			} else{
					setIsNeedNotNetPic(true);
			}
		}

		// Cursor and database are closed on every path; the cursor is set in both branches.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		if (sql.isOpen()) {
			sql.close();
		}
	}
	
	/**
	 * Parses one page reply into VideoNewsModel items. On page 1 it first clears the list and
	 * rebuilds the banner header from the banner JSON stored under the channel id. It returns
	 * false only when errorCode is 0 and the list is empty; an error code or unreadable JSON still
	 * returns true, and callers check mErrorCode for those.
	 */
	private boolean parseNewsData(String response, int page){
		// Loader uses the same placeholder while loading and on failure.
		FinalBitmap fb = FinalBitmap.create(NewVideoNewsActivity.this);
		fb.configLoadingImage(R.drawable.vote_default);
		fb.configLoadfailImage(R.drawable.vote_default);
		if (page == 1)
		{
			mNewsModelArrayList.clear();
			
			adModel = null;
			
			String adString = SharedprefUtil.get(this, mChannelIdString, "");
			if (!TextUtils.isEmpty(adString)) {
				try {
					NewsAdModelResult resultModel = JSONUtils.fromJson(adString, new TypeToken<NewsAdModelResult>(){});
					// The banner is used only when errorCode is "0", errorMsg is empty and data
					// has at least one entry; any exception, such as null data, just leaves the
					// banner off.
					if (resultModel != null && resultModel.getErrorCode().equals("0")) {
						if (TextUtils.isEmpty(resultModel.getErrorMsg()) && resultModel.getData().size() > 0) {
							adModel = resultModel.getData().get(0);
							if (adModel != null) {
								View adHeadView = LayoutInflater.from(this).inflate(R.layout.news_ad_header, null);
								ImageView imageView = (ImageView)adHeadView.findViewById(R.id.news_ad_image);
								TextView text = (TextView)adHeadView.findViewById(R.id.news_ad_title);
								text.setText(adModel.getTitle());
								fb.display(imageView, adModel.getImg_url());
								// A banner from an earlier page 1 is removed first, so the list
								// keeps at most one; for header positions
								// HeaderViewListAdapter.getView returns the header view itself.
								if (mListView.getHeaderViewsCount() == 1) {
									mListView.removeHeaderView(((HeaderViewListAdapter) mListView.getAdapter()).getView(0, null, mListView));
								}
								mListView.addHeaderView(adHeadView);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Size before this page, so a failed parse rolls back only its own items.
		int oldSize = mNewsModelArrayList.size();
		try {
			JSONObject jsonObject=new JSONObject(response);
			mErrorCode=jsonObject.getInt("errorCode");
			if(mErrorCode==0){
				JSONObject dataJsonObject = jsonObject.getJSONObject("data");
				// isend is read before the list, so it updates even when the page is empty.
				isend = dataJsonObject.getInt("isend");
				JSONArray list = dataJsonObject.getJSONArray("list");
				// Empty page: mPageNum is not advanced, and false makes the task report no more
				// data.
				if(list.length()==0){					
					return false;
				}else{

					for(int i=0;i<list.length();i++){
						JSONObject object=(JSONObject)list.opt(i);
						VideoNewsModel newsModel= new VideoNewsModel();
						String newsIdString =  object.getString("videonews_id");
						String newsTitleString = object.getString("title");
						newsModel.setId(newsIdString);
						newsModel.setTitle(newsTitleString);
						newsModel.setDate(object.getString("date"));
						newsModel.setLink(object.getString("link"));
						newsModel.setDuration(object.getString("duration"));
						newsModel.setContent(object.getString("digest"));
						String imageString = object.getString("imgurl_android");
						if (!imageString.equals("")) {
							newsModel.setImgSrc(imageString);
						}else {
							newsModel.setImgSrc("");
						}
						mNewsModelArrayList.add(newsModel);
					}
					mPageNum++;
				}
			}
			
		} catch (JSONException e) {		
			// Rolls back a partial page: with 20 items before the call, a missing field on the
			// sixth new item removes items 20 to 24 and leaves 20.
			mNewsModelArrayList.subList(oldSize, mNewsModelArrayList.size()).clear();
			mErrorCode = -1;
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * 插入数据库
	 * 
	 * @param responseString
	 * @param channelIdString
	 * @param sortNum
	 * @param context
	 */
	public static void insertNewsTitle(String responseString,
			String channelIdString, int sortNum, Context context) {
		// Stores a whole raw reply as one row; offline=0 and special=0 make it visible to
		// getNewsList's online query when sortNum equals Constant.NEWS_LIST_SORT_ORDER.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getWritableDatabase();

		sql.execSQL("INSERT INTO news_title_sztv(channel_id,news_title,sort,special,offline) VALUES(?,?," + sortNum + ",0,0)", new Object[]{channelIdString, responseString});

		if (sql.isOpen()) {
			sql.close();
		}
	} 
	
	
	/**
	 * True when IS_READED_NEWS has at least one row for the id; cursor and database are closed
	 * before returning.
	 */
	public static boolean isReaded(String newsIdString, Context context){
		boolean isReaded = false;
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getReadableDatabase();
		Cursor cursor = sql.rawQuery("SELECT * FROM IS_READED_NEWS WHERE newsID = ?", new String[]{String.valueOf(newsIdString)});
		if(cursor.getCount() > 0){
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
	
	/**
	 * 获得频道信息
	 * 
	 * @return
	 */
	private List<VideoChannelImpl> getChannelList() {
		// Returns cached channels only when isCache reports 1; otherwise the list is empty.
		VidChannelCache vidChannelCache = new VidChannelCache(this);
		List<VideoChannelImpl> vidCacheDataList = new ArrayList<VideoChannelImpl>();
		if(vidChannelCache.isCache() == 1)
		vidCacheDataList = vidChannelCache.queryAll();

		return vidCacheDataList;
	}
	
	/**
	 * Switches the shared list to channelId: a running fetch without a dialog is cancelled so its
	 * onPostExecute is skipped, paging restarts at 1, the list is emptied and getNewsList refills
	 * it from cache or network.
	 */
	private void loadData(String channelId){
		if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask) && !mNeedDialog) {
			mGetNewsListTask.cancel(true);
		}
		
		HttpConnUtil.checkNetworkConnectionState(this);
		mChannelIdString = channelId;
		mPageNum = 1;
		mNewsPullToRefreshListView.setVisibility(View.VISIBLE);
		mNewsPullToRefreshListView.onRefreshComplete();
		mNewsModelArrayList.clear();
		mNewsAdapter.notifyDataSetChanged();
		getNewsList();
	}


	/**
	 * Fetches page mPageNum of mChannelIdString plus the banner list off the main thread;
	 * onPostExecute parses, reports the outcome and caches a successful reply. The fields are read
	 * when doInBackground runs, not when the task is created.
	 */
	class GetNewsListTask extends AsyncTask<Integer[], Integer, String> {
		private Dialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mNeedDialog) {
				dialog = ProgressDialog.show(NewVideoNewsActivity.this, "", "正在加载，请稍候...");
				dialog.setCancelable(false);
				dialog.show();
			}
		}

		@Override
		protected String doInBackground(Integer[]... arg0) {
			// With channel "7" and mPageNum 2 this gives Constant.IP +
			// "news/main/videoNewsList?channelid=7&page=2".
			String urlStr= new StringBuilder(mGetNewsListUrlString).append(mChannelIdString).append("&page=").append(mPageNum).toString();
			LogUtill.i("GetNewsListTask urlStr:" + urlStr);
			String responseString = HttpConnUtil.getHttpContent(urlStr);
			LogUtill.i("GetNewsListTask responseString:" + responseString);
			
			String adUrl = new StringBuilder(Constant.IP).append("news/main/newsBannerList?channelId=").append(mChannelIdString).toString();
			LogUtill.i("GetNewsListTask adUrl:" + adUrl);
			String adString = HttpConnUtil.getHttpContent(adUrl);
			LogUtill.i("GetNewsListTask adString:" + adString);
			// Only a non-empty banner reply replaces the stored one, so a failed request keeps the
			// last banner for parseNewsData.
			if (!TextUtils.isEmpty(adString)) {
				SharedprefUtil.save(NewVideoNewsActivity.this, mChannelIdString, adString);
			}
			
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A cancelled task changes nothing: no parsing, cache write or footer change.
			if (!isCancelled()) {
				if (mNeedDialog && dialog.isShowing()) {
					mNeedDialog = false;
					dialog.dismiss();
				}
				
				mNewsPullToRefreshListView.onRefreshComplete();
				boolean hasData = true;
				Constant.NetworkFeedback backCode = Constant.NetworkFeedback.SUCCESS;
				// An empty reply counts as a network failure and is not parsed.
				if ("".equals(result)) {
					backCode= Constant.NetworkFeedback.NETWORK_FAILED;
				}else{
					hasData = parseNewsData(result, mPageNum);
					// Order matters: an error code wins, then an empty model list, then an empty
					// page that leaves earlier items in place.
					if(mErrorCode != 0){
						backCode= Constant.NetworkFeedback.DATA_ERROR;
					}else if(mNewsModelArrayList.size() == 0){
						backCode = Constant.NetworkFeedback.NO_DATA;
					}else if(!hasData){
						backCode = Constant.NetworkFeedback.NO_MORE_DATA;
						mListView.removeFooterView(mFootView);
					}
				}
				switch (backCode) {
					case SUCCESS:
						// Only SUCCESS replies are cached, so error replies and empty pages are
						// never replayed from the database.
						NewVideoNewsActivity.insertNewsTitle(result, mChannelIdString, Constant.NEWS_LIST_SORT_ORDER, NewVideoNewsActivity.this);
						break;
					default:
						StaticMethod.showToastShort(NewVideoNewsActivity.this, backCode.getValue());
						break;
				}
				
				if(isend == 1)
					mListView.removeFooterView(mFootView);
				mNewsAdapter.notifyDataSetChanged();
				// mPageNum is 2 only right after page 1 was parsed, so a fresh first page scrolls
				// back to the top.
				if(mPageNum == 2 && mNewsModelArrayList.size() > 0)
				mListView.setSelection(0);
			}
		}
	}
	
	/**
	 * Builds the screen in order: search popup, one pager page per channel, the first page's list
	 * and its first load, then tabs and title bar. Clicking tab 0 at the end fires the tab
	 * listener, which rebinds and reloads that page through the handler.
	 */
	private void init(){
		showPopWindow();
		mNewsModelArrayList = new ArrayList<VideoNewsModel>();
		mDatabaseHelper = new DatabaseHelper(this);
		mInflater = LayoutInflater.from(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Five tabs span the screen: a 1080 px wide display gives 216 px per tab and for the
		// cursor.
		cursorWidth = dm.widthPixels / 5;
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (RelativeLayout) findViewById(R.id.rl_scroll);
		tab_content = (RadioGroup) findViewById(R.id.tab_content);
		cursorImage = (ImageView) findViewById(R.id.cursor);
		main_iv_left = (ImageView) findViewById(R.id.main_iv_left);
		main_iv_right = (ImageView) findViewById(R.id.main_iv_right);
		vPager = (ViewPager) findViewById(R.id.vPager);
		mChannelLayout = (RelativeLayout)findViewById(R.id.news_list_channel);
		ViewGroup.LayoutParams cursor_p = cursorImage.getLayoutParams();
		cursor_p.width = cursorWidth;
		cursorImage.setLayoutParams(cursor_p);
		rb_pages = new ArrayList<RadioButton>();
		mhsv.setSomeParam(rl_scroll, null, null, this);
		for (int i = 0; i < chanleList.size(); i++) {
			View view = mInflater.inflate(R.layout.rl_scroll, null);
			listViews.add(view);
		}
		mainAdapter = new MainAdapter(listViews);
		vPager.setAdapter(mainAdapter);
		vPager.setCurrentItem(0);
		
		mNewsPullToRefreshListView = (PullToRefreshListView) listViews.get(0).findViewById(R.id.news_list_news_list);
		mListView = mNewsPullToRefreshListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.drawable.line));
		mNewsAdapter = new VideoNewsAdapter(this, this.mNewsModelArrayList);
		// Older Android versions reject a footer added after setAdapter, so it goes first.
		mListView.addFooterView(mFootView);
		mListView.setAdapter(mNewsAdapter);
		loadData(chanleList.get(0).getChannel_id());
		initView();
		initTabContent();
		initTopbar();
		// 添加每个页卡的内容
		initTabValue();// 初始化
		rb_pages.get(0).performClick();
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The bottom is reached when first visible plus visible equals total, e.g. 12 + 8
				// = 20 of 20; counts include header and footer.
				int lastItem = firstVisibleItem + visibleItemCount;

				if (lastItem == totalItemCount) {

					// Loads the next page only while the server reports more (isend 0), the footer
					// is attached and no fetch is running; refresh sets isend to -1, so this waits
					// for the new page 1.
					if (isend == 0 && mFootView != null && mListView.getFooterViewsCount() != 0) {

						if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {

							mGetNewsListTask = new GetNewsListTask();
							mGetNewsListTask.execute();
							LogUtill.i("ListView onScroll init");
						}
					}
				}
			}
		});
	}

	/**
	 * Tab changes move the pager and page swipes click the matching tab, so both inputs end in the
	 * same tab listener.
	 */
	private void setListener() {
		tab_content.setOnCheckedChangeListener(tab_onCheckedChangeListener);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}


	/**
	 * Makes one button per channel with id equal to its index, letting the tab listener use
	 * checkedId as child, page and channel index; each is cursorWidth wide and fills the row's
	 * height.
	 */
	private void initTabContent() {
		for (int i = 0; i < chanleList.size(); i++) {
			RadioButton radioButton = (RadioButton)mInflater.inflate(R.layout.homepage_tabgroup_item, null);
			radioButton.setId(i);
			radioButton.setText(chanleList.get(i).getChannel_name());
			radioButton.setLayoutParams(new ViewGroup.LayoutParams(cursorWidth, -1));
			rb_pages.add(radioButton);
		}
		
	}

	/**
	 * 初始化导航条内容
	 */
	private void initTabValue() {
		// Rebuilds the tab row; listViews and chanleList have the same size, so index i stays
		// aligned.
		tab_content.removeAllViews();
		for (int i = 0; i < listViews.size(); i++){
	         rb_pages.get(i).setText(chanleList.get(i).getChannel_name());
	         tab_content.addView(rb_pages.get(i));
		}  
	}

	/**
	 * Moves the cursor from the previous tab to the checked one over 100 ms, selects the matching
	 * page, scrolls the tab strip and, 360 ms later, lets the handler rebind and load that
	 * channel.
	 */
	private RadioGroup.OnCheckedChangeListener tab_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				// checkedId doubles as child index, so a missing child skips all work.
				if (tab_content != null && tab_content.getChildCount() > 0 && tab_content.getChildAt(checkedId) != null) {
				 
					if(!mChannelLayout.isShown()){
						mChannelLayout.setVisibility(View.VISIBLE);
					}
					TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, ((RadioButton) tab_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					// fillAfter keeps the cursor drawn at the new tab after the animation ends,
					// since the view itself is not moved.
					animation.setFillAfter(true);
					cursorImage.startAnimation(animation);
					vPager.setCurrentItem(checkedId);
					mCurrentCheckedRadioLeft = ((RadioButton) tab_content.getChildAt(checkedId)).getLeft();
					if(tab_content.getChildCount() > 3){
					// With more than three tabs, a checked tab past the second is scrolled to
					// where the third tab sits: at 216 px each, tab 4 gives 864 - 432 = 432; tabs
					// 0 and 1 give a target of -432.
					mhsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) tab_content.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) tab_content.getChildAt(2)).getLeft(), 0);
					}else{
					mhsv.smoothScrollTo(checkedId > 1 ? ((RadioButton) tab_content.getChildAt(checkedId)).getLeft() : 0, 0);
					}
					showPosition = checkedId;
					Message msg = new Message();
					msg.what = LOAD_PROGRESS;
					// Each switch posts its own message, and every message reads showPosition when
					// it runs, so all of them load the latest tab.
					handler.sendMessageDelayed(msg, 360);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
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

	/**
	 * Re-adds the last tab button and re-checks the tab that was checked; because ids equal
	 * indexes, the checked id is also the child index, and -1 finds no child.
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		if (chanleList.size() >0) {			
			int checkId = tab_content.getCheckedRadioButtonId();
			tab_content.removeView(rb_pages.get(chanleList.size()-1));
			tab_content.addView(rb_pages.get(chanleList.size()-1));
			if (tab_content != null && tab_content.getChildAt(checkId) != null) {  
			    ((RadioButton) tab_content.getChildAt(checkId)).setChecked(true);  
			} 
		}
	}
	
	/**
	 * Builds the full-screen, focusable search popup once; the title bar button shows it later.
	 */
	private void showPopWindow() {
		View popupView = getLayoutInflater().inflate(R.layout.live_search_pop,
				null);
		mPopSearch = new PopupWindow(popupView, -1, -1, true);
		Button doSearch = (Button) popupView.findViewById(R.id.live_do_search);
		ImageView searchcr = (ImageView) popupView
				.findViewById(R.id.live_search_clear);
		RelativeLayout mTransparencyLayout = (RelativeLayout) popupView
				.findViewById(R.id.live_search_layout2);
		searchEdit = (EditText) popupView.findViewById(R.id.live_search_edit);
		searchcr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});
	
		doSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The key is trimmed; a blank key gives a toast and no search, but the field is
				// cleared and the popup closed either way.
				String key = searchEdit.getText().toString().trim();
				if(key.equals("")){
					StaticMethod.showToast(NewVideoNewsActivity.this,
							"关键字不能为空");
				}else{
					Intent intent = new Intent(NewVideoNewsActivity.this,VideoNewsSearchResultActivity.class);
					intent.putExtra("key", key);
					startActivity(intent);
				}
				searchEdit.setText("");
				mPopSearch.dismiss();

				
			}
		});
		// Dims the backdrop to 130 of 255 opacity; a touch on it closes the popup and, returning
		// false, is not consumed.
		mTransparencyLayout.getBackground().setAlpha(130);
		mTransparencyLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				mPopSearch.dismiss();
				return false;
			}
		});
	}
	
	/**
	 * The right title button opens the search popup under itself, toggles the soft keyboard and
	 * focuses the edit field; the title set here replaces the one from onCreate.
	 */
	private void initTopbar() {
		setRightBtnBackground(R.drawable.titlebar_searchbtn);
		setRightClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopSearch.showAsDropDown(v);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				searchEdit.setFocusable(true);
				searchEdit.setFocusableInTouchMode(true);
				searchEdit.requestFocus();
			}
		});
		setTitle("视频新闻");
	}
	
	
	/**
	 * Turns a page swipe into a click on the matching tab, so the tab listener does the channel
	 * switch; the size check guards positions past the tab list.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageSelected(int position) {
			
			if (rb_pages != null && rb_pages.size() > position) {  

				((RadioButton) rb_pages.get(position)).performClick();
			}
		}

	
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {  //左右拖动时回调的函数
			
		}

		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	}

	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)   
    {  
        for(int i=0;i<mNewsModelArrayList.size();i++){
        	VideoNewsModel newsModel0=mNewsModelArrayList.get(i);
        }
        // Redraws rows when a started activity returns.
        mNewsAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);  
    } 
	  @SuppressLint("HandlerLeak")
	  private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case LOAD_PROGRESS:
					// 先从上一页的列表中移除共用的小尾巴
					mListView.removeFooterView(mFootView);
					if (mFootView.getParent() != null) {
						((ViewGroup) mFootView.getParent()).removeViewInLayout(mFootView);
					}
					// listViews, chanleList and tab ids share indexes, so showPosition picks both
					// the page and its channel.
					mNewsPullToRefreshListView =(PullToRefreshListView)listViews.get(showPosition).findViewById(R.id.news_list_news_list) ;
					mListView = mNewsPullToRefreshListView.getRefreshableView();
					mListView.setDivider(getResources().getDrawable(R.drawable.line));
					mNewsAdapter = new VideoNewsAdapter(NewVideoNewsActivity.this, mNewsModelArrayList);
					if(mListView.getFooterViewsCount()==0)
						mListView.addFooterView(mFootView);
					mListView.setAdapter(mNewsAdapter);
					mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

						public void onScrollStateChanged(AbsListView view, int scrollState) {
						}

						public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {

							int lastItem = firstVisibleItem + visibleItemCount;

							if (lastItem == totalItemCount) {

								if (isend == 0 && mFootView != null && mListView.getFooterViewsCount() != 0) {

									if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {

										mGetNewsListTask = new GetNewsListTask();
										mGetNewsListTask.execute();
										LogUtill.i("ListView onScroll handler");
									}
								}
							}
						}
					});
					// Comes after the rebinding because getNewsList works on the list, footer and
					// adapter fields just replaced.
					loadData(chanleList.get(showPosition).getChannel_id());
					initView();
					
				default:
					break;
				}
				super.handleMessage(msg);
			}
		 };
	
}
