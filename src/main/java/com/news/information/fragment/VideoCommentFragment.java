/*
 * Shows a paged list of comments for one item and lets the hosting activity reply to a comment or
 * report it. Becoming visible with an empty list, pull-to-refresh and pull-to-load-more all lead
 * to getCommentData, which posts the item id, the city id and a page number. A valid reply is
 * parsed into mNewsCommentModel, and a SET_NEWSLIST message carrying the requested page updates
 * the list, the no-comment image and whether more pages can be loaded. Failed or empty replies
 * only stop the pull indicators. Reply and report actions arrive as handler messages and are
 * passed to the activity through onTestListener.
 */
package com.news.information.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mylib.base.Constant;
import com.example.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.activity.VideoMainDemo;
import com.news.information.adapter.CommentSectionAdapter;
import com.news.information.bean.NewsCommentModel;
import com.news.information.controller.NewsMainController;
import com.news.information.http.HttpCallBack;
import com.example.util.JSONUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class VideoCommentFragment extends Fragment implements XListView.IXListViewListener {
	public static final int SET_NEWSLIST = 0;
	public final static int REFLASH_NEWSLIST = 1;
	public final static int REPLAY_COMMENT = 2;
	public final static int REPORT_COMMENT = 3;

	String newsid;
	ImageView detail_loading;
	HashMap<String, String> url_maps;
	private NewsCommentModel mNewsCommentModel;
	private XListView news_comment_headlistvieww;
	private CommentSectionAdapter mCommentSectionAdapter;
	private LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem> mCommentList;
	private Handler mHandler;
	private VideoMainDemo mactivity;
	/**
	 * Next page to request. It starts at 1, is reset to 1 on refresh, and moves forward after each
	 * page is shown.
	 */
	private int pageNumber = 1;
	/**
	 * Page size used to count pages. It stays at 10 until the server reports a positive size,
	 * which keeps the divisor above zero.
	 */
	private int pagenum = 10;
	private int totalnum = 0;
	private int nowpage = 0;
	private View mTransparentBottomView;
	private boolean isRefreshFoot;
	private onTestListener mCallback;
	private ImageView no_comment_tip;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle mBundle = getArguments();
		newsid = mBundle != null ? mBundle.getString("id") : "";
		super.onCreate(savedInstanceState);
	}

	public interface onTestListener {
		public void onTest(String id);
		public void onReportTest(String id);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mactivity = (VideoMainDemo) activity;
		// The activity receives this fragment's handler so that it can post messages to it. The
		// activity must also implement onTestListener, or attaching throws
		// IllegalArgumentException.
		mactivity.setHandler(handler);
		if (!(activity instanceof onTestListener)) {
			throw new IllegalArgumentException("activity must implements onTestListener");
		}else {
			mCallback = (onTestListener) activity;
		}
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallback = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// 第一次进入fragment的时候去请求数据

			if (mCommentList == null || mCommentList.size() == 0) {
				// Loads page 1 on a new thread after a 2 millisecond pause, but only while the
				// list is null or empty, so a fragment that already shows comments is not reloaded
				// when shown again.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						pageNumber = 1;
						initData();
					}
				}).start();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.video_comment_fragment, null);
		news_comment_headlistvieww = (XListView) view
				.findViewById(R.id.news_comment_headlistvieww);
		no_comment_tip = (ImageView) view.findViewById(R.id.no_comment_tip);
		news_comment_headlistvieww.setPullLoadEnable(true);
		news_comment_headlistvieww.setPullRefreshEnable(true);
		news_comment_headlistvieww.setXListViewListener(this);
		mTransparentBottomView = LayoutInflater.from(getActivity()).inflate(
				R.layout.transparent_bottom_layout, null);
		mCommentList = new LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem>();
		mCommentSectionAdapter = new CommentSectionAdapter(getActivity(),
				mCommentList,handler);
		news_comment_headlistvieww.setAdapter(mCommentSectionAdapter);

		return view;
	}

	// 初始化数据
	private void initData() {
		getCommentData(newsid, pageNumber);
	}
	
	public void getCommentData(String id, int page) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("city_id", Constant.cityId + "");
		params2.put("oid", id);
		params2.put("page", page + "");
		// The page number is captured so that the reply message carries the page it answers, not
		// whatever pageNumber holds when the message is handled.
		final int requestedPage = page;
		NewsMainController.postCommonHttp(getActivity(),
				Constant.NEWSIP + "/api/Comment/", params2, new HttpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.d("tag", "videos comment:"+result);
						try {
							mNewsCommentModel = JSONUtils.fromJson(result,
									new TypeToken<NewsCommentModel>() {
									});
							if (mNewsCommentModel != null
									&& mNewsCommentModel.getData() != null
									&& mNewsCommentModel.getData()
											.getListdata() != null) {
								// arg1 carries the requested page. A reply without data or list
								// data, or one that fails to parse, only stops the loading
								// indicators.
								handler.obtainMessage(SET_NEWSLIST, requestedPage, 0).sendToTarget();
							} else {
								handler.post(stopLoading);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.post(stopLoading);
						}
					}

					@Override
					public void onFail(String msg) {
						handler.post(stopLoading);
					}

				});
	}

	/**
	 * Posted to the handler so that the refresh and load-more indicators stop even when no list
	 * update follows.
	 */
	private final Runnable stopLoading = new Runnable() {
		@Override
		public void run() {
			onLoad();
		}
	};

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				// Page 1 replaces the list, so a refresh drops earlier pages; later pages are
				// appended.
				if (msg.arg1 == 1) {
					mCommentList.clear();
				}
				totalnum = mNewsCommentModel.getData().getTotalnum();
				if (totalnum==0) {
					no_comment_tip.setVisibility(View.VISIBLE);
					news_comment_headlistvieww.setVisibility(View.GONE);
				}else {
					no_comment_tip.setVisibility(View.GONE);
					news_comment_headlistvieww.setVisibility(View.VISIBLE);
				}
				if (mNewsCommentModel.getData().getSize() > 0) {
					pagenum = mNewsCommentModel.getData().getSize();
				}
				nowpage = mNewsCommentModel.getData().getPage();
				int page = 0;
				// Rounds the page count up. For example, 25 comments at 10 per page give 25 / 10 +
				// 1 = 3 pages, and load-more is switched off once the server reports page 3.
				if (totalnum % pagenum == 0) {
					page = totalnum / pagenum;
				} else {
					page = totalnum / pagenum + 1;
				}
				if (nowpage == page) {

					news_comment_headlistvieww.setPullLoadEnable(false);
				} else {
					news_comment_headlistvieww.setPullLoadEnable(true);
				}
				mCommentList.addAll(mNewsCommentModel.getData().getListdata());
				mCommentSectionAdapter.notifyDataSetChanged();
				// The next load-more asks for the page after the one just shown, for example page
				// 2 after page 1.
				pageNumber = msg.arg1 + 1;
				onLoad();
				break;
			case REFLASH_NEWSLIST:
				pageNumber = 1;
				initData();
				break;
			case REPLAY_COMMENT:
				// The comment id arrives in the message bundle under replay_id and goes to the
				// activity through onTest, or through onReportTest for a report.
				String replay_id = msg.getData().getString("replay_id");
				Log.d("***************", msg.getData().getString("replay_id"));
				mCallback.onTest(replay_id);
				break;
			case REPORT_COMMENT:
				String replay_id1 = msg.getData().getString("replay_id");
				Log.d("***************", msg.getData().getString("replay_id"));
				mCallback.onReportTest(replay_id1);
				break;

			default:
				break;
			}
		}
	};

	// 刷新数据
	@Override
	public void onRefresh() {
		handler.sendEmptyMessage(REFLASH_NEWSLIST);
	}

	// 加载更多数据
	@Override
	public void onLoadMore() {
		// Requests pageNumber, which the last shown page has already moved forward.
		initData();
	}

	private void onLoad() {
		news_comment_headlistvieww.stopRefresh();
		news_comment_headlistvieww.stopLoadMore();
	}

}
