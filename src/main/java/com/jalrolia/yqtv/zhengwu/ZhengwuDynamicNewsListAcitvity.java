/*
 * Shows a row of channel tabs read from a local channel cache, with one ViewPager page per
 * channel, and a paged news list for the selected channel that is fetched from the server.
 * Selecting a tab, by tap or by swiping the pager, animates the underline cursor and then posts a
 * delayed message. The handler for that message rebinds the shared list data, footer view and
 * download task to the newly shown page's list view, then reloads page 1 of that channel.
 * GetNewsListTask downloads one page using mChannelIdString and mPageNum, and parseNewsData
 * appends the entries, advances mPageNum and records isend, which the scroll listeners check
 * before fetching the next page. Each item's read flag comes from a SQLite table and is checked
 * again when a detail screen returns.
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

public class ZhengwuDynamicNewsListAcitvity extends BaseActivity{
	/**
	 * Request code for the detail screen; onActivityResult does not check it and refreshes read
	 * flags for any result.
	 */
	private final int START_NEWSCONTENT = 0;// 点击了新闻列表中的某个条目
	/**
	 * Message code handled by the handler to switch the list to the channel at showPosition.
	 */
	public static final int LOAD_PROGRESS = 0;// 正在加载数据
	/**
	 * -1 means no page has been parsed for the current channel yet; otherwise it holds the
	 * server's "isend" value. Scroll listeners only fetch more when it is 0, and onPostExecute
	 * removes the footer when it is 1.
	 */
	private int isend = -1;

	private LayoutInflater mInflater;
	// handler中将要用到的变量
	private MainAdapter mainAdapter;// vPager的适配器
	private SyncHorizontalScrollView mhsv; //横向滚动栏
	private ImageView cursorImage;// 下横线
	private ImageView main_iv_left;// 左箭头
	private ImageView main_iv_right;// 右箭头
	/**
	 * Left pixel position of the last checked tab, used as the start x of the next cursor
	 * animation; starts at 0.
	 */
	int mCurrentCheckedRadioLeft;// 当前选中framgemt的位置
	private RadioGroup tab_content;
	/**
	 * A quarter of the screen width, set in init, so four tabs span the screen; for example 1080
	 * px gives 270 px per tab and cursor.
	 */
	private int cursorWidth; //下横线宽度
	private ViewPager vPager;
	/**
	 * One inflated page per channel in chanleList order, so pager index i, tab id i and channel i
	 * all refer to the same channel.
	 */
	private List<View> listViews = new ArrayList<View>(); //装载vPager的数据
	private List<RadioButton> rb_pages = null; //存放横向滚动条上的标题控件,避免重复创建
	/**
	 * Empty when the channel cache is not marked as cached; onCreate then skips init, and the
	 * views and lists built there stay unset.
	 */
	private List<ChannelImpl> chanleList = new ArrayList<ChannelImpl>(); // 所有频道名称列表
	/**
	 * Points at the list of the page currently shown; the handler reassigns it and mListView on
	 * every tab change.
	 */
	private PullToRefreshListView mNewsPullToRefreshListView;// 新闻列表
	private ListView mListView; // 整个屏幕的ListView
	private RelativeLayout mChannelLayout;
	private NewsAdapter mNewsAdapter; // 新闻列表适配器
	/**
	 * The one data list behind every page's adapter; cleared and refilled on each channel switch.
	 */
	private ArrayList<NewsModel> mNewsModelArrayList; // 新闻
	private GetNewsListTask mGetNewsListTask; // 向服务器请求数据的线程
	private RelativeLayout rl_scroll;
	/**
	 * A single footer moved between the pages' lists; a view can have only one parent, so the
	 * handler detaches it before reattaching.
	 */
	private View mFootView; // ListView 的加载中尾巴轮
	/**
	 * Next page to request; after page 1 parses successfully it becomes 2.
	 */
	private int mPageNum = 1; // 新闻列表当前页
	/**
	 * 0 means success; parseNewsData sets -1 itself when the JSON cannot be parsed.
	 */
	private int mErrorCode; // 服务器返回的出错码

	private String mChannelIdString;

	// 新闻列表包括频道请求地址
	private final String mGetNewsListUrlString = new StringBuilder(
			Constant.IP).append("zhengwu/main/RegularNewsList")
			.append("?channelid=").toString();
	
	/**
	 * While true, the next load shows a blocking progress dialog, and refreshList and loadData
	 * leave a running task alone. getNewsList sets it, and onPostExecute clears it once the dialog
	 * is dismissed.
	 */
	private boolean mNeedDialog = true;

	/**
	 * Registers the activity in Constant.activityList01 and loads the cached channels. Only when
	 * at least one exists does it wire the channel-order button and build the UI. init must run
	 * before setListener, because init creates the views that the listeners attach to.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.ui_list_news_layout);
		setTitle("新闻", false);
		// 底部轮显示
		mFootView = LayoutInflater.from(this).inflate(R.layout.news_comment_more_layout, null);
		Constant.activityList01.add(this);
		chanleList = getChannelList();
		LogUtill.e("chanleList.size:" + chanleList.size());
		// 本地有缓存的频道时才初始化界面
		if (chanleList.size() > 0) {
			// Opens ZhengwuChangeChannelActivity with type "dynamic".
			findViewById(R.id.main_paixun_iv).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ZhengwuDynamicNewsListAcitvity.this, ZhengwuChangeChannelActivity.class);
					intent.putExtra("type", "dynamic");
					startActivity(intent);
				}
			});
			init();
			setListener();
		}
	}

	// 给ListView设置数据
	private void initView() {
		// Attaches item-click and pull-to-refresh listeners to whichever mListView is current; it
		// is called again after each tab switch because the handler replaces mListView.
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					// 如果点击了条目
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The footer row sits at positions at or past the data size, so clicks on
						// it are ignored.
						if (position >= mNewsModelArrayList.size()) {
							return;
						}
						NewsModel newsModel = mNewsModelArrayList.get(position);
						// Only type-1 items open a detail page; parseNewsData maps server types
						// "1", "2" and "3" to 1 and any other non-empty type to 4.
						switch (newsModel.getType()) {
						case 1:
							// Collects only the type-1 items, in list order, to pass along to the
							// detail screen.
							ArrayList<NewsModel> newsModelArrayList = new ArrayList<NewsModel>();
							for (NewsModel newsModel2 : mNewsModelArrayList) {
								if (newsModel2.getType() == 1) {
									newsModelArrayList.add(newsModel2);
								}
							}
							Intent intent = new Intent(
									ZhengwuDynamicNewsListAcitvity.this,
									NewNewsContentActivity.class);
							intent.putExtra("contentType", 2);
							intent.putExtra("linkUrl", newsModel.getLink());
							intent.putExtra("NewsModelArrayList",
									newsModelArrayList);
							overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
							// The result arrives in onActivityResult, which reloads the read
							// flags.
							startActivityForResult(intent, START_NEWSCONTENT);
							break;
						}
					}
				});
		// 如果网络连接可用
		if (HttpConnUtil.checkNetworkConnectionState(this)) {
			// 下拉刷新
			mNewsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
				// This listener is installed only if the network was reachable when initView ran.
				@Override
				public void onRefresh() {
					refreshList();
				}
			});
		}
	}
	// 刷新列表
	private void refreshList() {
		// 清空数据库中该频道下的新闻条目
		deleteNewsTitle(mChannelIdString, this);
		// 如果ListView中没有尾巴轮，就添加尾巴轮
		if (mListView.getFooterViewsCount() == 0) {
			// Re-adds the footer, since an earlier last-page load may have removed it.
			mListView.addFooterView(mFootView);
		}
		// Resets the end flag so that a previous end-of-list does not block paging after the
		// refresh.
		isend = -1;
		// 记录的当前页码置1
		mPageNum = 1;
		// A background paging load is cancelled so the refresh starts again from page 1; a load
		// showing the dialog is left to finish.
		if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask)&&!mNeedDialog) {
			mGetNewsListTask.cancel(true);
			mGetNewsListTask = null;
		}
		// 异步从服务器请求第1页内容
		if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute();
		}
	}
	// 清空数据库中该频道下的新闻条目
	public static void deleteNewsTitle(String channelIdString, Context context) {
		// Opens a writable database, deletes every row of news_title_sztv for the channel using a
		// bound parameter, then closes it.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getWritableDatabase();
		sql.execSQL("DELETE FROM news_title_sztv WHERE channel_id=?",
				new Object[] { channelIdString });
		if (sql.isOpen()) {
			sql.close();
		}
	}
	/**
	 * 获取新闻列表
	 */
	private void getNewsList() {
		// Forces the progress dialog for this load, then starts a new task only when the helper
		// reports the previous one finished.
		mNeedDialog = true;
		// 如果mGetNewsListTask处于结束状态后才初始化下一个mGetNewsListTask
		if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute();
		}
	}
	// 向服务器请求新闻列表的异步任务
	class GetNewsListTask extends AsyncTask<Integer[], Integer, String> {
		/**
		 * Created only when mNeedDialog was true in onPreExecute.
		 */
		private Dialog dialog;
		// 数据加载前做的事儿
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mNeedDialog) {
				dialog = ProgressDialog.show(ZhengwuDynamicNewsListAcitvity.this, "", "正在加载，请稍候...");
				// Not cancelable, so the back key cannot dismiss it during the load.
				dialog.setCancelable(false);
				dialog.show();
			}
		}
		// 后台做事儿
		@Override
		protected String doInBackground(Integer[]... params) {
			// For channel 12 and page 1 the URL ends in "...RegularNewsList?channelid=12&page=1".
			String urlStr = new StringBuilder(mGetNewsListUrlString).append(
					mChannelIdString).append(
					"&page=").append(mPageNum).toString();
			LogUtill.i("GetNewsListTask urlStr:" + urlStr);
			// The raw response body; onPostExecute treats an empty string as a network failure.
			String responseString = HttpConnUtil.getHttpContent(urlStr);
			LogUtill.i("GetNewsListTask responseString:" + responseString);
			return responseString;
		}
		// 做完事儿以后，结束阶段
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Results of cancelled tasks are dropped without touching the UI.
			if (!isCancelled()) {
				// Clearing the flag here means later scroll-paging and pull-refresh loads run
				// without a dialog until getNewsList sets it again.
				if (mNeedDialog&&dialog.isShowing()) {
					mNeedDialog = false;
					dialog.dismiss();
				}
				// 给下拉刷新控件收尾
				mNewsPullToRefreshListView.onRefreshComplete();
				// 网络连接情况
				Constant.NetworkFeedback backCode = Constant.NetworkFeedback.SUCCESS;
				// 如果网络没连接上
				if ("".equals(result)) {
					backCode = Constant.NetworkFeedback.NETWORK_FAILED;
				} else {
					// Appends to the shared list and advances mPageNum on success.
					boolean hasData = parseNewsData(result, mPageNum);
					// 如果mErrorCode 不等于0就是出错了
					if (mErrorCode != 0) {
						// Also covers JSON parse failures, where mErrorCode is -1.
						backCode = Constant.NetworkFeedback.DATA_ERROR;
						// 否则如果是新闻列表没有数据
					} else if (mNewsModelArrayList.size() == 0) {
						// A successful response that still leaves the list empty means the channel
						// has no news.
						backCode = Constant.NetworkFeedback.NO_DATA;
						// 否则如果是新闻列表没有更多数据
					} else if (!hasData) {
						// hasData is false when the page's list array was empty, so the footer is
						// removed because there is nothing more to load.
						backCode = Constant.NetworkFeedback.NO_MORE_DATA;
						mListView.removeFooterView(mFootView);
					}
				}
				// Any result other than success shows the enum's text as a short toast.
				switch (backCode) {
				// 如果一切正常，不做任务操作
				case SUCCESS:
					break;
				// 否则就提示一些文字
				default:
					StaticMethod.showToastShort(ZhengwuDynamicNewsListAcitvity.this, backCode.getValue());
				}
				// The server marked this page as the last.
				if (isend == 1) {
					mListView.removeFooterView(mFootView);
				}
				// 向适配器更新数据
				mNewsAdapter.notifyDataSetChanged();
				// 如果是第1页
				if (mPageNum == 2 && mNewsModelArrayList.size() > 0) {
					// mPageNum is 2 right after page 1 was parsed, so a fresh channel or refresh
					// scrolls back to the top.
					mListView.setSelection(0);
				}
			}
		}
	}

	// 解析新闻列表数据
	private boolean parseNewsData(String response, int pageNum) {

		FinalBitmap fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.vote_default);
		fb.configLoadfailImage(R.drawable.vote_default);

		// 如果是第1页
		if (pageNum == 1) {
			// Page 1 replaces the list; later pages append to it.
			mNewsModelArrayList.clear();
		}
		// Remembered so that a page which fails halfway can be rolled back.
		int oldSize = mNewsModelArrayList.size();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// 出错码
			mErrorCode = jsonObject.getInt("errorCode");
			// isend and the list are read only when the server reports error code 0.
			if (mErrorCode == 0) {
				// 该节点下有新闻列表的所需要的节点
				JSONObject dataJsonObject = jsonObject.getJSONObject("data");
				// 如果返回的节点isend是0，就继续添加尾巴轮
				isend = dataJsonObject.getInt("isend");
				// 该节点是新闻列表
				JSONArray list = dataJsonObject.getJSONArray("list");
				// Returns before mPageNum is incremented, so the same page would be requested
				// again.
				if (list.length() == 0) {
					return false;
				}
				for (int i = 0; i < list.length(); i++) {
					JSONObject object = (JSONObject) list.opt(i);
					// 新闻模型
					NewsModel newsModel = new NewsModel();
					// getString throws JSONException when a key is missing, which rolls back the
					// whole page below.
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
						// 显示图片
					} else {
						newsModel.setImgurl("");
					}
					// Queries the read table once per item.
					newsModel
							.setReaded(isReaded(newsIdString, this));
					// optString yields "" for a missing key, so the type is then left unset.
					String type = object.optString("type");
					// For example "2" becomes 1 and "5" becomes 4.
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
				// Advanced only after the whole page parsed.
				mPageNum++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Removes only the items added in this call; with 20 old items and a failure after 5
			// new ones, indices 20 to 24 are cleared.
			mNewsModelArrayList.subList(oldSize, mNewsModelArrayList.size()).clear();
			mErrorCode = -1;
		}
		// Returns true for non-zero error codes and parse failures as well; onPostExecute checks
		// mErrorCode before hasData.
		return true;
	}

	// 数据库查询某个条目是否读过
	public static boolean isReaded(String newsIdString, Context context) {
		boolean isReaded = false;
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getReadableDatabase();
		// An item counts as read when at least one row in IS_READED_NEWS has its id; both the
		// cursor and the database are closed before returning.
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

	/**
	 * 获取本地数据库中的频道名
	 * @return
	 */
	private List<ChannelImpl> getChannelList() {
		// 创建一个动态政务频道的实例
		DynamicChannelCache dynamicChannelCache = new DynamicChannelCache(this);
		List<ChannelImpl> result = new ArrayList<ChannelImpl>();

		// The stored channels are read only when isCache() returns 1; otherwise the list is empty.
		if (dynamicChannelCache.isCache() == 1) {
			result = dynamicChannelCache.queryAll();
		}
		return result;
	}

	/**
	 * 设置数据
	 */
	private void loadData(String channelIdString) {
		// 如果异步任务正在运行
		if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask)&&!mNeedDialog) {
			// 就取消异步任务
			mGetNewsListTask.cancel(true);
		}
		HttpConnUtil.checkNetworkConnectionState(this);
		// 当前频道ID
		mChannelIdString = channelIdString;
		// 当前页设置为1
		mPageNum = 1;
		// 设置下拉刷新可见
		mNewsPullToRefreshListView.setVisibility(View.VISIBLE);
		// 停止动画：onRefreshComplete()方法用来停止刷新动画和更新刷新头部或尾部视图
		mNewsPullToRefreshListView.onRefreshComplete();
		// Clears the old channel's items right away, before the new page arrives.
		mNewsModelArrayList.clear();
		mNewsAdapter.notifyDataSetChanged();
		// 请求当前频道的数据
		getNewsList();
	}

	/**
	 * Requires a non-empty chanleList, since it reads element 0. It builds one page per channel,
	 * binds the first page's list, loads channel 0 and builds the tabs.
	 */
	private void init() {
		mNewsModelArrayList = new ArrayList<NewsModel>();
		mInflater = LayoutInflater.from(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取分辨率宽度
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
		cursor_Params.width = cursorWidth;// 初始化滑动下标的宽
		cursorImage.setLayoutParams(cursor_Params);
		
		rb_pages = new ArrayList<RadioButton>();
		// Gives the scroll bar the container and both arrow views.
		mhsv.setSomeParam(rl_scroll, main_iv_left, main_iv_right, this);
		
		// 根据chanleList.size的个数，存入相应个数的view到listViews
		for (int i = 0; i < chanleList.size(); i++) {
			View view = mInflater.inflate(R.layout.rl_scroll, null);
			listViews.add(view);
		}
		// 初始化并设置mainAdapter
		mainAdapter = new MainAdapter(listViews);
		vPager.setAdapter(mainAdapter);
		vPager.setCurrentItem(0);
		
		// Until a tab change, the first page's list is the active one.
		mNewsPullToRefreshListView = (PullToRefreshListView) listViews.get(0).findViewById(R.id.news_list_news_list);
		mListView = mNewsPullToRefreshListView.getRefreshableView();
		// 分割线设置成图片
		mListView.setDivider(getResources().getDrawable(R.drawable.line));
		mNewsAdapter = new NewsAdapter(this, mNewsModelArrayList);
		// The footer is added before setAdapter, as older ListView versions require.
		mListView.addFooterView(mFootView);
		mListView.setAdapter(mNewsAdapter);
		
		loadData(chanleList.get(0).getChannelId());
		initView();
		
		initTabContent();
		initTabValue();
		// setListener runs after init, so this click only marks tab 0 as checked without
		// triggering the handler reload.
		rb_pages.get(0).performClick();
		
		// 最后小尾巴
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// 滚轴滚动监听
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			// 滚动时候的监听
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 最后一条数据可见
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// 如果返回的节点isend或返回的节点list==0，就不继续添加尾巴轮
					// 此处的mFootView判断是否加载更多成功后才显示的
					if (isend == 0 && mFootView != null
							&& mListView.getFooterViewsCount() != 0) {
						// When the last row is visible, the server has more pages (isend 0) and
						// the footer is attached, the next page is fetched, provided no task is
						// still running.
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
	 * Taps on tabs drive the pager, and swipes on the pager click the matching tab.
	 */
	private void setListener() {
		// 给RadioGroup设置一个选中事件
		tab_content.setOnCheckedChangeListener(tab_onCheckedChangeListener);
		// ViewPager滑动时候设置一个监听
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	// 当前选中的频道位置
	private int showPosition = -1;
	/**
	 * Runs on the main thread, so it can rebuild the list views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_PROGRESS:
				// Each selected page gets its own list view and adapter, but all of them share
				// mNewsModelArrayList and the single mFootView.
				// 先从上一页的列表中移除共用的小尾巴
				mListView.removeFooterView(mFootView);
				// removeFooterView only affects the list's own footer set, so the view is also
				// detached from any layout parent before reuse.
				if (mFootView.getParent() != null) {
					((ViewGroup) mFootView.getParent()).removeViewInLayout(mFootView);
				}
				// showPosition was set by the tab listener just before the message was sent.
				mNewsPullToRefreshListView = (PullToRefreshListView) listViews.get(showPosition).findViewById(R.id.news_list_news_list);
				mListView = mNewsPullToRefreshListView.getRefreshableView();
				mListView.setDivider(getResources().getDrawable(R.drawable.line));
				// A new adapter over the same shared data list.
				mNewsAdapter = new NewsAdapter(ZhengwuDynamicNewsListAcitvity.this, mNewsModelArrayList);
				if (mListView.getFooterViewsCount() == 0) {
					mListView.addFooterView(mFootView);
				}
				mListView.setAdapter(mNewsAdapter);
				// 设置最后一行新闻条目监听
				mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							if (isend == 0 && mFootView != null
									&& mListView.getFooterViewsCount() != 0) {
								if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
									mGetNewsListTask = new GetNewsListTask();
									mGetNewsListTask.execute();
									LogUtill.i("ListView onScroll handler");
								}
							}
						}
					}
				});
				// Loads the new channel, then reattaches the click and refresh listeners to the
				// new list view.
				loadData(chanleList.get(showPosition).getChannelId());
				initView();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 监听滑动条的位置设置
	private RadioGroup.OnCheckedChangeListener tab_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// checkedId is also a child index, because initTabContent gives each tab an id equal
			// to its position.
			try {
				if (tab_content != null && tab_content.getChildCount() > 0
						&& tab_content.getChildAt(checkedId) != null) {
					if (!mChannelLayout.isShown()) {
						mChannelLayout.setVisibility(View.VISIBLE);
					}
					// Slides the cursor from the previous tab's left edge to the new one over 100
					// ms; fill-after keeps it at the destination.
					TranslateAnimation animation = new TranslateAnimation(
							mCurrentCheckedRadioLeft,
							((RadioButton) tab_content.getChildAt(checkedId))
									.getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					cursorImage.startAnimation(animation);
					// Setting the pager fires onPageSelected, which clicks this tab again; since
					// it is already checked, no second change event follows.
					vPager.setCurrentItem(checkedId);
					mCurrentCheckedRadioLeft = ((RadioButton) tab_content
							.getChildAt(checkedId)).getLeft();
					// With more than three tabs, tabs past index 1 are scrolled so they line up
					// with the third slot; for 270 px tabs and tab 5, 1350 minus 540 gives 810.
					// Tabs 0 and 1 produce a negative target, which the scroll view clamps to 0.
					if (tab_content.getChildCount() > 3) {
						mhsv.smoothScrollTo(
								(checkedId > 1 ? ((RadioButton) tab_content
										.getChildAt(checkedId)).getLeft() : 0)
										- ((RadioButton) tab_content
												.getChildAt(2)).getLeft(), 0);
					} else {
						mhsv.smoothScrollTo((checkedId > 1 ? ((RadioButton) tab_content
										.getChildAt(checkedId)).getLeft()
										: 0), 0);
					}
					showPosition = checkedId;
					Message msg = new Message();
					msg.what = LOAD_PROGRESS;
					// Each selection queues its own message. Each message reads showPosition when
					// it runs, so quick taps reload the latest tab once per message.
					handler.sendMessageDelayed(msg, 360L);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		// ViewPager滑动结束后执行
		@Override
		public void onPageSelected(int position) {
			if (rb_pages != null && rb_pages.size() > position) {
				// A swipe clicks the matching tab, so the tab listener handles the reload.
				rb_pages.get(position).performClick();
			}
		}
		// ViewPager滑动时执行
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {}

		@Override
		public void onPageScrollStateChanged(int state) {}
	}

	private void initTabContent() {
		for (int i = 0; i < chanleList.size(); i++) {
			// Each tab is one cursorWidth wide, so the cursor matches it exactly.
			RadioButton rb_page = (RadioButton) mInflater.inflate(R.layout.homepage_tabgroup_item, null);
			rb_page.setId(i);
			rb_page.setText(chanleList.get(i).getTitle());
			rb_page.setLayoutParams(new ViewGroup.LayoutParams(cursorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			rb_pages.add(rb_page);

		}
	}

	private void initTabValue() {
		// listViews and rb_pages both hold one entry per channel, so indices line up.
		tab_content.removeAllViews();
		for (int i = 0; i < listViews.size(); i++) {
			rb_pages.get(i).setText(chanleList.get(i).getTitle());
			tab_content.addView(rb_pages.get(i));
		}
	}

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
		// 重新添加最后一个标签并恢复之前的选中状态
		if (chanleList.size() > 0) {
			// Gives -1 when no tab is checked; getChildAt then returns null and no tab is checked
			// again.
			int checkId = tab_content.getCheckedRadioButtonId();
			// Moves the last tab to the end of the group, then restores the earlier check by
			// index.
			tab_content.removeView(rb_pages.get(chanleList.size() - 1));
			tab_content.addView(rb_pages.get(chanleList.size() - 1));
			if (tab_content != null && tab_content.getChildAt(checkId) != null) {
				((RadioButton) tab_content.getChildAt(checkId)).setChecked(true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rechecks each type-1 item against the read table, then redraws the list.
		for (int i = 0; i < mNewsModelArrayList.size(); i++) {
			NewsModel newsModel = mNewsModelArrayList.get(i);
			if (newsModel.getType() == 1) {
				mNewsModelArrayList.get(i).setReaded(isReaded(newsModel.getNewsId(), this));
			}
		}
		mNewsAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
