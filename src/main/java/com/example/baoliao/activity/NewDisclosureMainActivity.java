/*
 * Shows disclosure posts grouped by channel. On create it fetches the channel list, and initView
 * then builds one radio tab and one ViewPager page per channel, each page holding a
 * pull-to-refresh list. Checking a tab, or swiping the pager, which clicks the matching tab,
 * slides the cursor, scrolls the tab strip and posts a delayed LOAD_PROGRESS message. The handler
 * rebinds lv_main, mListView and mAdapter to the page at showPosition and loads that channel from
 * page one. All pages share one model list, one page counter and one list task, and reaching the
 * list end fetches further pages.
 */
package com.example.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.example.baoliao.R;
import com.example.baoliao.adapter.DisclosureMainAdapter;
import com.example.baoliao.adapter.MainAdapter;
import com.example.baoliao.http.BaoLiaoRestService;
import com.example.http.BaseTask;
import com.example.model.DisclosureModel;
import com.example.model.DisclosureModels;
import com.example.model.DisclosureTypeModel;
import com.example.model.DisclosureTypeModelResult;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.util.AsyncTaskUtil;
import com.example.views.PullToRefreshBaseView;
import com.example.views.PullToRefreshListView;
import com.example.views.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料主页类
 */
public class NewDisclosureMainActivity extends BaseActivity implements
		View.OnClickListener {

	public static final int LOAD_PROGRESS = 0;
	public static final int LOAD_TOP = 1;

	private Context mContext;
	private View mFootView;

	private LayoutInflater mInflater;
	private PullToRefreshListView lv_main;
	private ImageView tv_godisclosure;
	private ListView mListView;
	private DisclosureMainAdapter mAdapter;
	private ArrayList<DisclosureModel> mDisclosureModelList;
	private DisclosureModels mDisclosureModels;

	private SyncHorizontalScrollView mhsv;
	private RelativeLayout rl_scroll;
	private ImageView main_iv_left;
	private ImageView main_iv_right;
	private List<RadioButton> rb_pages;
	private RadioGroup tab_content;
	private ImageView cursorImage;
	private ViewPager vPager;
	private RelativeLayout mChannelLayout;
	/**
	 * Width of one tab and of the cursor, a quarter of the screen width, so four tabs fill the
	 * strip; on a 1080-pixel screen it is 270.
	 */
	private int cursorWidth;
	/**
	 * Left edge of the checked tab, used as the start of the next cursor slide.
	 */
	private int mCurrentCheckedRadioLeft;
	private List<DisclosureTypeModel> channelList = new ArrayList<DisclosureTypeModel>();
	private List<View> listViews = new ArrayList<View>();
	/**
	 * Index of the checked tab; it is -1 until a tab is checked, and the handler reads it to pick
	 * the page and the channel.
	 */
	private int showPosition = -1;
	private MainAdapter mainAdapter;
	/**
	 * Number of the last page requested; getDisclosureList increments it before each request, so
	 * setting it to 0 makes the next request fetch page 1.
	 */
	private int mPageNum;
	private String mChannelId; // 频道编号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initConponent();
		getDisclosureTypeList();
	}

	private void initConponent() {
		initBody();
	}

	private void initBody() {
		setInitSecondLayout(R.layout.disclosure_main);
		setTitle("爆料");
		setRightBtnBackground(R.drawable.disclosure_mysel);
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLogin()) {
					Intent it = new Intent();
					it.setClass(NewDisclosureMainActivity.this,
							MyDisclosureActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.enter_in, R.anim.enter_out);
					BaoLiaoRestService.statisticsBtn(2);
				}
			}
		});
		Constant.activityList01.add(this);
		tv_godisclosure = (ImageView) findViewById(R.id.disclosure_tv_godisclosure);
		tv_godisclosure.setOnClickListener(this);
		// ImageView.setAlpha(int) takes 0 to 255, so 200 leaves the button slightly see-through.
		tv_godisclosure.setAlpha(200);
		lv_main = (PullToRefreshListView) findViewById(R.id.disclosure_lv_main);

		mInflater = LayoutInflater.from(mContext);
		mFootView = mInflater
				.inflate(R.layout.news_comment_more_layout, null);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		cursorWidth = dm.widthPixels / 4;
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.disclosure_mhsv);
		rl_scroll = (RelativeLayout) findViewById(R.id.disclosure_rl_scroll);
		tab_content = (RadioGroup) findViewById(R.id.disclosure_tab_content);
		cursorImage = (ImageView) findViewById(R.id.disclosure_cursor);
		main_iv_left = (ImageView) findViewById(R.id.disclosure_main_iv_left);
		main_iv_right = (ImageView) findViewById(R.id.disclosure_main_iv_right);
		vPager = (ViewPager) findViewById(R.id.disclosure_vPager);
		mChannelLayout = (RelativeLayout) findViewById(R.id.disclosure_list_channel);

		/* 设置cursor宽度 */
		ViewGroup.LayoutParams cursor_Params = cursorImage.getLayoutParams();
		cursor_Params.width = cursorWidth;
		cursorImage.setLayoutParams(cursor_Params);

		rb_pages = new ArrayList<RadioButton>();
		mhsv.setSomeParam(rl_scroll, main_iv_left, main_iv_right, this);
		mDisclosureModelList = new ArrayList<DisclosureModel>();

		tv_godisclosure.setOnClickListener(this);
	}

	// 加载数据
	private void loadData(String channelId) {
		// A running request is cancelled so its rows are not appended to the new channel's list,
		// and the list is cleared at once so the old channel's rows vanish before the new ones
		// arrive.
		if (AsyncTaskUtil.isAsyncTaskRunning(getDisclosureListTask)) {
			getDisclosureListTask.cancel(true);
		}
		mChannelId = channelId;
		lv_main.setVisibility(View.VISIBLE);
		lv_main.onRefreshComplete();

		mDisclosureModelList.clear();
		mAdapter.notifyDataSetChanged();

		// A new request starts only when the previous task counts as finished, with a fresh task
		// object and the counter reset so page 1 is fetched.
		if (AsyncTaskUtil.isAsyncTaskFinished(getDisclosureListTask)) {
			getDisclosureListTask = new GetDisclosureListTask(this);
			mPageNum = 0;
			getDisclosureList();
		}
	}

	/**
	 * 获取列表数据
	 */
	GetDisclosureListTask getDisclosureListTask = null;

	/**
	 * Nothing happens without a network, and mPageNum then stays unchanged. Page 1 clears the
	 * shared list first; later pages append to it.
	 */
	private void getDisclosureList() {
		if (this.isNetworkAvailable()) {
			mPageNum++;
			if (mPageNum == 1) {
				if (mDisclosureModelList == null) {
					mDisclosureModelList = new ArrayList<DisclosureModel>();
				}
				mDisclosureModelList.clear();
				mAdapter.notifyDataSetChanged();
			}
			// The first runnable appends the fetched rows and hides the footer when the response
			// reports isend 1; the second removes the footer from the current list. Both end the
			// pull-to-refresh state.
			getDisclosureListTask.execute(new Runnable[] { new Runnable() {
				@Override
				public void run() {
					// mDisclosureModels holds the response that getData stored; its rows are
					// appended only when there are any.
					if (mDisclosureModels != null) {
						if (mDisclosureModels.getData().getList().size() > 0)
							mDisclosureModelList.addAll(mDisclosureModels
									.getData().getList());
						if (mDisclosureModels.getData().getIsend() == 1) {
							mFootView.setVisibility(View.GONE);
						}
					}
					lv_main.onRefreshComplete();
					mAdapter.notifyDataSetChanged();
				}
			}, new Runnable() {
				@Override
				public void run() {
					mListView.removeFooterView(mFootView);
					lv_main.onRefreshComplete();
				}
			} });
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs 360 ms after a tab is checked and reads showPosition at delivery, so it binds
			// whichever tab was checked last. The new adapter wraps the same shared model list as
			// every other page.
			if (msg.what == LOAD_PROGRESS) {
				if (mListView != null) {
					mListView.removeFooterView(mFootView);
				}
				lv_main = (PullToRefreshListView) listViews.get(showPosition)
						.findViewById(R.id.news_list_news_list);
				mListView = (ListView) lv_main.getRefreshableView();
				mListView.setDivider(null);
				mAdapter = new DisclosureMainAdapter(NewDisclosureMainActivity.this,
						mDisclosureModelList);
				mListView.setAdapter(mAdapter);
				// The footer was taken off the list shown before, so each list gets a footer view
				// of its own.
				if (mListView.getFooterViewsCount() == 0) {
					mFootView = mInflater.inflate(
							R.layout.news_comment_more_layout, null);
					mListView.addFooterView(mFootView);
				}
				mFootView.setVisibility(View.VISIBLE);
				mListView.setSelector(new ColorDrawable(0));
				// setListener attaches listeners to the mListView and lv_main just bound, so it
				// must follow the rebinding; loadData then uses the mAdapter set above.
				setListener();
				loadData(channelList.get(showPosition).getId());
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs after the channel list has arrived. With no channels nothing is built and the tab strip
	 * stays hidden. The first page's list is bound here so mAdapter exists before the first load;
	 * clicking radio button 0 fires the check listener, which schedules that load.
	 */
	private void initView() {
		initTabContentView();
		int n = channelList.size();
		if (n > 0) {

			for (int i = 0; i < n; i++) {
				View view = mInflater.inflate(R.layout.rl_scroll, null);
				listViews.add(view);
			}
			mainAdapter = new MainAdapter(listViews);
			vPager.setAdapter(mainAdapter);
			vPager.setCurrentItem(0);
			lv_main = (PullToRefreshListView) listViews.get(0).findViewById(
					R.id.news_list_news_list);
			mListView = (ListView) lv_main.getRefreshableView();
			mListView.setDivider(null);
			mAdapter = new DisclosureMainAdapter(this, mDisclosureModelList);
			mListView.setAdapter(mAdapter);
			mListView.setSelector(new ColorDrawable(0));

			tab_content.setOnCheckedChangeListener(tab_onCheckedChangeListener);
			vPager.setOnPageChangeListener(new MyOnPageChangeListener());
			rb_pages.get(0).performClick();
		}
	}

	private RadioGroup.OnCheckedChangeListener tab_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				// Each radio button's id equals its index, so checkedId serves as the child index
				// and the pager position; an id with no matching child is ignored.
				if (tab_content != null && tab_content.getChildCount() > 0) {
					if (tab_content.getChildAt(checkedId) == null)
						return;
					// Slides the cursor from the previous tab's left edge to the new one's in 100
					// ms and keeps it at the end position.
					TranslateAnimation animation = new TranslateAnimation(
							mCurrentCheckedRadioLeft, tab_content
									.getChildAt(checkedId).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					cursorImage.startAnimation(animation);
					vPager.setCurrentItem(checkedId);

					mCurrentCheckedRadioLeft = tab_content.getChildAt(
							checkedId).getLeft();
					// With more than three tabs the strip scrolls so the checked tab sits in the
					// third slot: with 270-pixel tabs, checking tab 4 gives 4*270 - 2*270 = 540,
					// while tabs 0 and 1 give 0 - 540. With three or fewer, tab 2 scrolls to its
					// own left edge and tabs 0 and 1 to 0.
					if (tab_content.getChildCount() > 3) {
						mhsv.smoothScrollTo(
								(checkedId > 1 ? tab_content.getChildAt(
										checkedId).getLeft() : 0)
										- tab_content.getChildAt(2).getLeft(),
								0);
					} else {
						mhsv.smoothScrollTo(checkedId > 1 ? tab_content
								.getChildAt(checkedId).getLeft() : 0, 0);
					}
					showPosition = checkedId;
					android.os.Message msg = new android.os.Message();
					msg.what = LOAD_PROGRESS;
					// 延时加载所选频道的列表
					handler.sendMessageDelayed(msg, 360);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void initTabContentView() {
		int n = channelList.size();
		for (int i = 0; i < n; i++) {
			RadioButton radioButton = (RadioButton) mInflater.inflate(
					R.layout.homepage_tabgroup_item, null);
			// The check listener relies on this id being the index to find the child and the page.
			radioButton.setId(i);

			radioButton.setText(channelList.get(i).getName());
			radioButton.setLayoutParams(new ViewGroup.LayoutParams(cursorWidth,
					ViewGroup.LayoutParams.FILL_PARENT));
			rb_pages.add(radioButton);
		}
		// Existing children are removed before the buttons are added, so the strip shows the
		// buttons held in rb_pages.
		tab_content.removeAllViews();
		for (int i = 0; i < n; i++) {
			tab_content.addView(rb_pages.get(i));
		}
		mChannelLayout.setVisibility(View.VISIBLE);
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			// Swiping clicks the matching radio button so the check listener does the cursor move
			// and the delayed load; positions with no button are skipped.
			if (rb_pages != null && rb_pages.size() > arg0) {
				rb_pages.get(arg0).performClick();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * 获取爆料类型列表
	 */
	private void getDisclosureTypeList() {
		// Without a network nothing is requested and no tabs are built. The channel list is
		// emptied first because the task's getData appends to it.
		if (this.isNetworkAvailable()) {
			if (channelList == null)
				channelList = new ArrayList<DisclosureTypeModel>();
			channelList.clear();
			GetDisclosureChannelListTask task = new GetDisclosureChannelListTask(
					mContext, "数据加载中，请稍后。");
			// initView is the first runnable; the second does nothing.
			task.execute(new Runnable[] { new Runnable() {
				@Override
				public void run() {
					initView();
				}
			}, new Runnable() {
				@Override
				public void run() {
				}
			} });
		}
	}

	private class GetDisclosureChannelListTask extends BaseTask {
		public GetDisclosureChannelListTask(Context context) {
			super(context);
		}

		public GetDisclosureChannelListTask(Context context, String loadingMessage) {
			super(loadingMessage, context);
		}

		@Override
		public String getData() throws Exception {
			DisclosureTypeModelResult disclosureTypeModelResult = BaoLiaoRestService
					.getDisclosureTypeList();
			if (null != disclosureTypeModelResult) {
				// Only a zero error code adds channels; any other code fails the task.
				if (disclosureTypeModelResult.getErrorCode() == 0) {
					channelList.addAll(disclosureTypeModelResult.getData());
				}
			}
			// Returns null when the result exists with error code 0, and an error message
			// otherwise; onStateError shows a message as a toast.
			if (disclosureTypeModelResult != null && channelList != null
					&& disclosureTypeModelResult.getErrorCode() == 0) {
				return null;
			} else {
				return "请求服务器失败，请稍后重试";
			}
		}

		@Override
		public void onStateError(String resString) {
			DialogHelper.showToast(mContext, resString);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Posting needs a network; without one only a toast is shown.
		if (id == R.id.disclosure_tv_godisclosure) { // 发表爆料
			if (this.isNetworkAvailable()) {
				Intent it = new Intent(this, UploadDisclosureActivity.class);
				startActivity(it);
				overridePendingTransition(R.anim.enter_in, R.anim.enter_out);
				BaoLiaoRestService.statisticsBtn(2);
			} else {
				DialogHelper.showToast(mContext, "网络正常才能发送爆料哦！");
			}
		}
	}

	/**
	 * 设置Listener
	 */
	private void setListener() {
		// 列表点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions outside the shared list, such as a footer row past the last item, are
				// ignored.
				if (arg2 < 0 || arg2 >= mDisclosureModelList.size()) {
					return;
				}
				// The clicked item's id is reported for statistics and passed to the detail screen
				// under the extra key below.
				BaoLiaoRestService.statisticsMainList(mDisclosureModelList
						.get(arg2).getDisclose_id());
				Intent intent = new Intent(NewDisclosureMainActivity.this,
						DisclosureDetailActivity.class);
				intent.putExtra(
						"DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL",
						mDisclosureModelList.get(arg2).getDisclose_id());
				startActivity(intent);
			}
		});

		// 滑动列表滚到尾端自动加载
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int visibleItemCount,
					int totalItemCount) {
				// The end counts as reached when the last visible position equals the item count:
				// first visible 5 plus 6 visible is 11 of 11 items. The next page loads only when
				// the last response reported isend 0 and the list task counts as finished.
				int lastItem = arg1 + visibleItemCount;
				if (lastItem == totalItemCount) {
					if (mDisclosureModels != null
							&& mDisclosureModels.getData() != null) {
						if (mDisclosureModels.getData().getIsend() == 0
								&& AsyncTaskUtil
										.isAsyncTaskFinished(getDisclosureListTask)) {
							getDisclosureListTask = new GetDisclosureListTask(
									NewDisclosureMainActivity.this);
							getDisclosureList();
						}
					}
				}
			}
		});

		// 下拉自动刷新事件
		lv_main.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts the current channel from page 1 and jumps to the top; a
				// refresh while the task is still running does nothing.
				if (AsyncTaskUtil.isAsyncTaskFinished(getDisclosureListTask)) {
					mPageNum = 0;
					getDisclosureListTask = new GetDisclosureListTask(
							NewDisclosureMainActivity.this);
					getDisclosureList();
					mListView.setSelection(0);
				}
			}
		});
	}

	private class GetDisclosureListTask extends BaseTask {

		public GetDisclosureListTask(Context context) {
			super(context);
		}

		public GetDisclosureListTask(Context context, String loadingMessage) {
			super(loadingMessage, context);
		}

		@Override
		public String getData() throws Exception {
			// The response goes into mDisclosureModels, which the success runnable and the scroll
			// listener read; the request uses the current mPageNum and mChannelId.
			mDisclosureModels = BaoLiaoRestService.getMainDislosureList(
					mPageNum, mChannelId);
			if (mDisclosureModels != null && mDisclosureModels.getData() != null
					&& mDisclosureModels.getData().getList() != null) {
				return null;
			} else {
				return "请求服务器失败，请稍后重试";
			}
		}

		@Override
		public void onStateError(String resString) {
			DialogHelper.showToast(mContext, resString);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		// mAdapter is set only by initView or the handler, after channels have loaded; before that
		// nothing is requested, and afterwards each resume reloads page 1 of the current channel.
		if (mAdapter != null && channelList != null && channelList.size() > 0) {
			if (AsyncTaskUtil.isAsyncTaskFinished(getDisclosureListTask)) {
				getDisclosureListTask = new GetDisclosureListTask(this);
				mPageNum = 0;
				getDisclosureList();
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
