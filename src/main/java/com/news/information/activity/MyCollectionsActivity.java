/*
 * Shows the saved news items for Constant.userId in a paged list with pull-to-refresh, and opens
 * the detail screen for a tapped row. getCollectedNews posts the city id, the user id and a page
 * number to the favourites endpoint. It parses each row of "list_data" into a MyCollectionNewsItem
 * and hands the batch to mHandler. The handler replaces or appends rows depending on pagenum,
 * switches load-more on or off from total_page, advances pagenum and stops the list's spinners.
 * onRefresh restarts at page 1 and onLoadMore asks for the current pagenum, so pagenum is the
 * value that the requests, the handler and the list callbacks all share.
 */
package com.news.information.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.util.LogUtill;
import com.example.xlistview.XListView;
import com.news.information.R;
import com.news.information.adapter.MyCollectionNewsAdapter;
import com.news.information.bean.MyCollectionNewsItem;
import com.news.information.bean.NewsListItemModel;
import com.news.information.controller.LinkUtil;
import com.news.information.controller.NewsMainController;
import com.news.information.http.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectionsActivity extends BaseActivity implements XListView.IXListViewListener {

	private Context mContext;

	XListView mList;

	/**
	 * Rows handed to the adapter at construction; mHandler clears or extends them and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<MyCollectionNewsItem> CollectionArrayList;
	public static final int SET_NEWSLIST = 0;
	/**
	 * Page count from the latest reply that reached "data". It stays 0 until then, and 0 keeps
	 * load-more off.
	 */
	private int total_page = 0;
    private int cur_page = 0;
	private MyCollectionNewsAdapter mNewsAdapter;
    private int mErrorCode;
	/**
	 * Next page to request; it starts at 1 and grows by one each time mHandler handles a batch.
	 */
	private int pagenum = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setInitSecondLayout(R.layout.news_collection);
		mContext = this;
		setTitle("我的收藏");
		initView();
		getCollectedNews(pagenum);
	}

	public void initView() {

		mList = (XListView) findViewById(R.id.news_comment_headlistvieww);
		mList.setPullLoadEnable(true);
		mList.setPullRefreshEnable(true);
		mList.setXListViewListener(this);
		CollectionArrayList = new ArrayList<MyCollectionNewsItem>();
		mNewsAdapter = new MyCollectionNewsAdapter(this, CollectionArrayList);
		mList.setAdapter(mNewsAdapter);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

				// 列表第0项为下拉刷新头
				if ((position - 1) >= 0) {
					NewsListItemModel TopAdNewsListItem = new NewsListItemModel();

					// The detail screen gets the collected news_id as the item id, not the
					// favourite record's own id.
					TopAdNewsListItem.setTitle(CollectionArrayList.get(position-1).getTitle());
					TopAdNewsListItem.setNews_type(CollectionArrayList.get(position-1).getNews_type());
					TopAdNewsListItem.setId(CollectionArrayList.get(position-1).getNews_id());
					LinkUtil.enterDetailActivity(MyCollectionsActivity.this,TopAdNewsListItem);
				}
			}
		});
	}

	public void getCollectedNews(final int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("uid", Constant.userId + "");
		params.put("page", page + "");

		NewsMainController.postCommonHttp(MyCollectionsActivity.this, Constant.NEWSIP + "/api/Favs/myfavs", params,
				new HttpCallBack() {

					@Override
					public void onSuccess(String result) {
						LogUtill.d("CollectedNews result:------------->"+ result);

						// The page's rows go to the handler, which changes the list on the UI thread.
						ArrayList<MyCollectionNewsItem> pageItems = new ArrayList<MyCollectionNewsItem>();
						try {
							JSONObject jsonObject = new JSONObject(result);
							mErrorCode = jsonObject.getInt("errCode");
							if (mErrorCode == 0) {
							    if(jsonObject.has("data")){
								jsonObject = jsonObject.getJSONObject("data");
								 total_page = jsonObject.getInt("total_page");
								 cur_page=jsonObject.getInt("cur_page");
								 if(jsonObject.has("list_data")){
									JSONArray list = jsonObject.getJSONArray("list_data");
									for(int i=0;i<list.length();i++){
										JSONObject object = (JSONObject) list.opt(i);
										 MyCollectionNewsItem mMyCollectionNewsItem  = new  MyCollectionNewsItem();
										   mMyCollectionNewsItem.setId( object.getString("id"));
										   mMyCollectionNewsItem.setNews_id( object.getString("news_id"));
									    	mMyCollectionNewsItem.setTitle( object.getString("title"));
									    	mMyCollectionNewsItem.setNews_type( object.getString("news_type"));
									    	mMyCollectionNewsItem.setAddtime( object.getString("addtime"));
									    	// getJSONArray throws when "pics" is missing, which
									    	// stops the loop; rows added before that still reach
									    	// the handler because the message is sent after the
									    	// catch.
									    	JSONArray imgs = object.getJSONArray("pics");

									    	if(imgs!=null&&imgs.length()>0){
									    		// Only the first picture entry is kept; an empty
									    		// array stores an empty string.
									    		mMyCollectionNewsItem.setPics(""+imgs.get(0));
									    	}else{
									    		mMyCollectionNewsItem.setPics("");
									    	}
									    	if(object.has("video_time")){
									    		mMyCollectionNewsItem.setVideo_time( object.getString("video_time"));
									    	}else{
									    		mMyCollectionNewsItem.setVideo_time("");
									    	}
										pageItems.add(mMyCollectionNewsItem);
									}

								}
							}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// A message goes out on every successful HTTP reply, even one with a
						// non-zero errCode, so pagenum still advances for an empty batch.
						mHandler.obtainMessage(SET_NEWSLIST, pageItems).sendToTarget();
					}

					@Override
					public void onFail(String msg) {
						// A failed request only stops the spinners and leaves pagenum unchanged,
						// so the next load-more asks for the same page again.
						mHandler.post(stopLoading);
					}
				});
	}

	private final Runnable stopLoading = new Runnable() {
		@Override
		public void run() {
			onLoad();
		}
	};

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				// The check uses pagenum rather than the page asked for. onRefresh resets pagenum
				// to 1, so a refresh replaces the rows instead of appending to them.
				if(pagenum==1){
					CollectionArrayList.clear();
				}
				CollectionArrayList.addAll((ArrayList<MyCollectionNewsItem>) msg.obj);
				// With total_page 3, load-more stays on after pages 1 and 2 and turns off after
				// page 3, when pagenum equals 3 before the increment; a total_page of 0 turns it
				// off at once.
				if(total_page != pagenum && total_page != 0){
                    mList.setPullLoadEnable(true);
                }else{
                    mList.setPullLoadEnable(false);
                }
				mNewsAdapter.notifyDataSetChanged();
				pagenum++;
				onLoad();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onRefresh() {
		pagenum = 1;
		getCollectedNews(pagenum);
	}

	@Override
	public void onLoadMore() {
		getCollectedNews(pagenum);
	}

	private void onLoad() {
		mList.stopRefresh();
		mList.stopLoadMore();
	}
}
