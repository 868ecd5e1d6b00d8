/*
 * Shows the current user's disclosures in a pull-to-refresh list that loads page by page. Page 1
 * is loaded on every resume and on each pull-down refresh. Further pages load when scrolling
 * settles at the bottom. Each load runs a CommetTask whose getData stores the response in the
 * shared mlist field. The first Runnable then appends that page to list, and the second rolls
 * mPageNum back.
 */
package com.example.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.baoliao.R;
import com.example.baoliao.adapter.DiscloseMydiscloseAdapter;
import com.example.baoliao.http.BaoLiaoRestService;
import com.example.http.BaseTask;
import com.example.model.DisclosureModel;
import com.example.model.DisclosureModels;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.views.PullToRefreshBaseView;
import com.example.views.PullToRefreshListView;

import java.util.ArrayList;

public class MyDisclosureActivity extends BaseActivity {

	private Context mContext;

	private PullToRefreshListView listview_pullrefresh;
	private ListView listview;
	private ArrayList<DisclosureModel> list;
	private DiscloseMydiscloseAdapter adapter;
	private DisclosureModels mlist;
	/**
	 * Last requested page; 0 means none yet. getMyDisclosureTask increments it before requesting,
	 * so the first request asks for page 1.
	 */
	private int mPageNum=0;
	private boolean isRefreshFoot;
	/**
	 * Blocks scroll-triggered loads while a request is running; refresh and onResume do not check
	 * it.
	 */
	private boolean isLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		findbyview();
		setTransparentTitleBar();
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
	}

	public void findbyview() {
		setInitSecondLayout(R.layout.disclose_mydisclose);
		setTitle("我的爆料");
		listview_pullrefresh = (PullToRefreshListView) this.findViewById(R.id.mydisclose_list);
		listview_pullrefresh.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener(){
			@Override
			public void onRefresh() {
				// Resetting to 0 makes the next request page 1, which clears the list first.
				mPageNum = 0;
				getMyDisclosureTask();
				listview.setSelection(0);
			}
		});

		listview = listview_pullrefresh.getRefreshableView();
		list = new ArrayList<DisclosureModel>();
		adapter = new DiscloseMydiscloseAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("DisclosureMydiscloseDetailActivity.BUNDLE_DISCLOSURE_MODEL",list.get(position));
				intent.setClass(MyDisclosureActivity.this,DisclosureMydiscloseDetailActivity.class);
				startActivity(intent);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads only when scrolling has settled (idle or fling), not while a finger is
				// dragging.
				if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
					// The list length must be a multiple of 15. For example, 30 items requests
					// page 3, while 27 items requests nothing. An empty list also passes.
					if (isRefreshFoot && !isLoading && (list.size() % 15) == 0) {
						getMyDisclosureTask();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last item is visible. For example, first 10, 5 visible and 15 in
				// total.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
					isRefreshFoot = true;
				} else {
					isRefreshFoot = false;
				}

			}
		});
		setIsNeedNotNetPic(true);
	}

	private void getMyDisclosureTask() {
		if (isNetworkAvailable()) {
			// Incremented before the task runs because getData reads mPageNum for the request.
			mPageNum++;
			isLoading = true;
			CommetTask task =null;
			// Page 1 replaces everything, so the old items are cleared and a progress text is
			// shown. Later pages load without text.
			if (mPageNum == 1) {
				if (list == null) {
					list = new ArrayList<DisclosureModel>();
				}

				list.clear();
				adapter.notifyDataSetChanged();
				task = new CommetTask(mContext, "数据加载中，请稍后。");
			} else {
				 task = new CommetTask(mContext);
			}

			task.execute(new Runnable() {

				@Override
				public void run() {
					if (mlist != null) {

						// An empty page appends nothing and leaves the adapter's more-flag
						// unchanged.
						if (mlist.getData().getList().size() > 0) {
							list.addAll(mlist.getData().getList());
							// An end flag of 0 tells the adapter that more pages can follow.
							if (mlist.getData().getIsend() == 0) {

								adapter.setIsNeedMore(true);
							} else {
								adapter.setIsNeedMore(false);

							}
						}
					}

					isLoading = false;
					listview_pullrefresh.onRefreshComplete();
					adapter.notifyDataSetChanged();
				}
			}, new Runnable() {

				@Override
				public void run() {
					isLoading = false;
					// Undoing the increment makes the next attempt ask for the same page again.
					mPageNum--;
					listview_pullrefresh.onRefreshComplete();
				}
			});
		}
	}

	/**
	 * Sums each item's measured height, adds one divider between each pair and adds 5. For
	 * example, 3 items of 100 with divider 2 give 300 + 4 + 5 = 309.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		params.height += 5;
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// listParams.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		// Reloads from page 1 each time the screen returns to the foreground, for example after
		// the detail screen.
		mPageNum = 0;
		getMyDisclosureTask();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Fetches one page of the user's disclosures for mPageNum into mlist.
	 */
	private class CommetTask extends BaseTask {

		public CommetTask(Context context) {
			super(context);
		}

		public CommetTask(Context context, String strProgressText) {
			super(strProgressText, context);
		}

		@Override
		public String getData() throws Exception {
			// Writes the shared mlist that the first Runnable in getMyDisclosureTask reads.
			mlist = BaoLiaoRestService.getMyDiclosure(Constant.userId + "", mPageNum);
			// Returns null for a usable response and otherwise the error text, which onStateError
			// shows as a toast.
			if (mlist != null && mlist.getData().getList() != null) {

				return null;
			} else {
				return "请求服务器失败，请稍后重试";
			}
		}

		@Override
		public void onStateError(String str) {
			DialogHelper.showToast(mContext, str);
		}
	}
}
