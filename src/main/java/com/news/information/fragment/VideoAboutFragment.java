/*
 * Shows news related to one item id inside the video screen. When the fragment becomes visible
 * while its list is still null or empty, a background thread posts the id and the city id to the
 * related-news endpoint. A non-empty reply is parsed into mNewsListModel, and a SET_NEWSLIST
 * message makes the handler copy its items into the list that the adapter shows. Tapping an item
 * forwards that item's id to the hosting VideoMainDemo activity.
 */
package com.news.information.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.example.mylib.base.Constant;
import com.example.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.activity.VideoMainDemo;
import com.news.information.adapter.NewsAboutAdapter;
import com.news.information.bean.VideoAboautListModel;
import com.news.information.controller.NewsMainController;
import com.news.information.http.HttpCallBack;
import com.example.util.JSONUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class VideoAboutFragment extends Fragment implements XListView.IXListViewListener {
	public static final int SET_NEWSLIST = 0;
	public static final int CLICK_NEWSLIST = 1;

	String id_2;
	Activity activity;
	ImageView detail_loading;
	HashMap<String, String> url_maps;
	private VideoAboautListModel mNewsListModel;
	private XListView news_about_listview;
	private LinkedList<VideoAboautListModel.NewsListItem> mNewsListItems;
	private NewsAboutAdapter mNewsAboutAdapter;
	private Handler mUiHandler;
	String newsid;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle mBundle = getArguments();
		// The id comes from the fragment arguments and falls back to an empty string when no
		// arguments were set; it is the id sent with the related-news request.
		id_2 = mBundle != null ? mBundle.getString("id") : "";
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// 第一次进入fragment的时候去请求数据
			if (mNewsListItems == null || mNewsListItems.size() == 0) {
				// The request runs only while the list is still null or empty, so showing the
				// fragment again after items have arrived does not reload them. It starts on a new
				// thread that first pauses 2 milliseconds, and the reply reaches the views only
				// through the handler.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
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
		news_about_listview = (XListView) view
				.findViewById(R.id.news_comment_headlistvieww);
		// Pull-to-refresh and pull-to-load are both turned off, so the list is filled once, by the
		// request that starts when the fragment becomes visible.
		news_about_listview.setPullLoadEnable(false);
		news_about_listview.setPullRefreshEnable(false);
		news_about_listview.setXListViewListener(this);
		// The adapter keeps this same LinkedList, so the handler updates the display by changing
		// it in place and calling notifyDataSetChanged.
		mNewsListItems = new LinkedList<VideoAboautListModel.NewsListItem>();
		mNewsAboutAdapter = new NewsAboutAdapter(getActivity(),
				mNewsListItems,handler);
		news_about_listview.setAdapter(mNewsAboutAdapter);
		news_about_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The click position is treated as one past the item index, so position 1
						// opens the first item in mNewsListItems.
						newsid = mNewsListItems.get(position-1).getId();
						if (getActivity()!=null) {
							VideoMainDemo vmd  = 
									(VideoMainDemo)getActivity();
							Message msg  = Message.obtain();
							msg.what = CLICK_NEWSLIST;
							msg.obj = newsid;
							// The id travels to the activity's UIhandler as a CLICK_NEWSLIST
							// message; nothing is sent when the fragment has no activity.
							vmd.UIhandler.sendMessage(msg);
						}
					}
				});

		return view;
	}

	// 初始化数据
	private void initData() {
		getAboutDate(id_2);
	}
	/**
	 * 获取相关新闻方法
	 * @param id
	 * api/news/getrelationnewsbyid
	 */
	public void getAboutDate(String id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId+"");
		params.put("id", id);
		NewsMainController.postCommonHttp(getActivity(),Constant.NEWSIP+ "/api/news/getrelationnewsbyid", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.d("tag", "videos about:"+result);
						try {
							mNewsListModel = JSONUtils.fromJson(result,
									new TypeToken<VideoAboautListModel>() {
									});
							// Only a reply that parses and holds at least one item sends
							// SET_NEWSLIST; an empty reply, an unparsable reply or a call to
							// onFail leaves the current list unchanged.
							if (mNewsListModel != null
									&& mNewsListModel.getData() != null&&mNewsListModel.getData().size()!=0) {
								Log.d("---------->", mNewsListModel.getData().get(0).getTitle());
								handler.sendEmptyMessage(SET_NEWSLIST);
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
	/**
	 * Created when the fragment is constructed, so it handles messages on the Looper of the
	 * constructing thread; the list and the adapter are changed only here.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				// Replaces the list contents, using whatever mNewsListModel holds when the
				// message is handled.
				mNewsListItems.clear();
				mNewsListItems.addAll(mNewsListModel.getData());
				mNewsAboutAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};


	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
