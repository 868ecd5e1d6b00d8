/*
 * Shows one channel's news in a pull-to-refresh list, with an auto-scrolling ad banner as the list
 * header. Loading starts when the fragment becomes visible: initData calls getNews, whose reply
 * comes back on a worker thread and is passed to the main-thread handler as SET_NEWSLIST. A
 * first-page reply replaces the list and then calls getAds. The ads reply sends REFLASH_ADS to
 * build the banner from "pos1" and one JUST_REFLASH message per "pos2" entry to insert inline ads
 * into the list. Later pages are appended, and pagenum always holds the next page to request. The
 * worker callbacks write mNewsListModel, Pos1ArrayList and Adcount, and the handler reads them.
 */
package com.news.information.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.example.mylib.base.Constant;
import com.example.util.DensityUtil;
import com.example.views.AutoScrollViewPager;
import com.example.views.GroupLocation;
import com.example.views.ProgressWheel;
import com.example.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.adapter.NewsAdapter;
import com.news.information.adapter.NewsImagePagerAdapter;
import com.news.information.bean.AdsListItemBean;
import com.news.information.bean.AdsListItemPos2Bean;
import com.news.information.bean.ChannelBean;
import com.news.information.bean.NewsListItemModel;
import com.news.information.bean.NewsListModel;
import com.news.information.controller.LinkUtil;
import com.news.information.controller.NewsMainController;
import com.news.information.http.HttpCallBack;
import com.example.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements XListView.IXListViewListener {
	/**
	 * Seconds between banner slides; initViewPager multiplies it by 1000, so 5 gives 5000 ms. It
	 * is static, so every instance shares it.
	 */
	public static int huanDengdelayTime = 5;
	private int pre_page = 20;
	/**
	 * Page numbers taken from the server reply; when cur_page equals totalpage, or totalpage is 0,
	 * pull-to-load-more is turned off.
	 */
	private int cur_page = 0;

	private int mErrorCode;
	private AutoScrollViewPager news_ato_vpg;
	private GroupLocation news_page_location;
	private int AD_TIME = 4000;
	/**
	 * Number of "pos1" banner ads from the last ads reply; 0 makes REFLASH_ADS skip building the
	 * banner.
	 */
	private int Adcount = 0;
	private ChannelBean channelBean;
	/**
	 * Set when setUserVisibleHint has started a load, so that onCreateView does not start a second
	 * one.
	 */
	private boolean lazyLoaded = false;
	private boolean isVisiable = false;

	Activity activity;
	HashMap<String, String> url_maps;
	XListView mListView;
	protected int lastPosition;
	RelativeLayout list_layout, top_frame;
	ProgressWheel new_list_progress;
	NewsAdapter mAdapter;
	String text;

	private LinkedList<NewsListItemModel> mNewsListItem;
	private LinkedList<NewsListItemModel> AdmNewsListItem;

	private ArrayList<AdsListItemBean> Pos1ArrayList;
	private ArrayList<AdsListItemPos2Bean> Pos2ArrayList;

	private NewsListModel mNewsListModel;

	private int pagenum = 1;
	private int totalpage = 0;
	/**
	 * Handler message codes. SET_NEWSLIST carries the page number in arg1, and JUST_REFLASH
	 * carries the list index in arg1 and the ad item in obj.
	 */
	public static final int SET_NEWSLIST = 0, REFLASH_NEWSLIST = 1, REFLASH_ADS = 2,
	JUST_REFLASH = 3;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Without a "channel_bean" argument, channelBean stays null and setUserVisibleHint never
		// starts a load.
		channelBean = args != null ? (ChannelBean) args
				.getSerializable("channel_bean") : null;
				if (channelBean != null) {
					text = channelBean.getTitle();
					url_maps = new HashMap<String, String>();
				}
				super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		// This activity is kept for the list adapter, which is built in onCreateView.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		isVisiable = isVisibleToUser;
		if (isVisibleToUser) {
			// A load starts only while the list is missing or empty, so switching back to a filled
			// tab does not reload it. Paging restarts from page 1.
			if (mNewsListItem == null || mNewsListItem.size() == 0) {
				if (channelBean != null) {
					lazyLoaded = true;
					totalpage=0;
					pagenum=1;
					initData();
				} else {
					lazyLoaded = false;
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_list_fragment, null);
		mListView = (XListView) view.findViewById(R.id.mListView);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// Both lists are created fresh for each view. The handler later changes mNewsListItem in
		// place and calls notifyDataSetChanged.
		mNewsListItem = new LinkedList<NewsListItemModel>();

		AdmNewsListItem = new LinkedList<NewsListItemModel>();

		View adHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.news_layout_ads_top, null);
		news_ato_vpg = (AutoScrollViewPager) adHeadView
				.findViewById(R.id.news_auto_viewpager);
		news_page_location = (GroupLocation) adHeadView
				.findViewById(R.id.news_page_location);
		top_frame = (RelativeLayout) adHeadView.findViewById(R.id.top_frame);

		mAdapter = new NewsAdapter(activity, mNewsListItem);
		mListView.addHeaderView(adHeadView);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
						// two header rows precede the news items
						LinkUtil.enterDetailActivity(getActivity(), mNewsListItem.get(position-2));
			}
		});
		// Covers the case where the fragment was already visible before its view existed and
		// setUserVisibleHint did not start a load.
		if (lazyLoaded == false) {
			if (isVisiable) {
				totalpage=0;
				pagenum=1;
				initData();
			}
		}
		return view;
	}

	private void initData() {
			// Requests pagenum, which is 1 after a reset and one more than the last loaded page
			// otherwise.
			getNews(channelBean.getId(), pagenum);
	}

	private void initViewPager() {
		// Banner items are rebuilt from Pos1ArrayList on each call. Each becomes a type "9" entry:
		// views holds link_data and digest holds the image, the same shape as inline ads.
		AdmNewsListItem.clear();
		news_page_location.removeAllViews();
		for(int i=0;i<Adcount;i++){
			NewsListItemModel TopAdNewsListItem = new NewsListItemModel();
			TopAdNewsListItem.setTitle(Pos1ArrayList.get(i).getTitle());
			TopAdNewsListItem.setNews_type("9");
			TopAdNewsListItem.setViews(Pos1ArrayList.get(i).getLink_data());
			TopAdNewsListItem.setDigest(Pos1ArrayList.get(i).getImg());
			AdmNewsListItem.add(TopAdNewsListItem);
		}
		if (AdmNewsListItem != null && !AdmNewsListItem.isEmpty()) {
			 boolean isInfiniteLoop = true;
			 // The banner is sized only while its frame is unmeasured, to width * 8 / 16, which is
			 // half the screen width; 1080 px wide gives 540 px high.
			 if(top_frame.getHeight() == 0){
				 top_frame.getLayoutParams().height = DensityUtil.getWidth(getActivity()) * 8
							/ 16;
				 news_ato_vpg.getLayoutParams().height = DensityUtil.getWidth(getActivity()) * 8
							/ 16;
			 }
			// With more than one ad, scrolling stops before the adapter is replaced and restarts
			// below. A single ad gets no infinite loop and no auto-scroll.
			if(AdmNewsListItem.size()>1){
				news_ato_vpg.stopAutoScroll();
			}else{
				 isInfiniteLoop = false;
			}
			 news_ato_vpg.setAdapter(new NewsImagePagerAdapter(getActivity(),
					 AdmNewsListItem, getActivity()).setInfiniteLoop(isInfiniteLoop));
				
			 news_ato_vpg
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							// With the infinite loop, page positions grow past the ad count, so
							// the modulo maps them to a dot index; position 7 with 3 ads shows dot
							// 1.
							news_page_location.showIndex(position
									% AdmNewsListItem.size());
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
			news_ato_vpg.setInterval(huanDengdelayTime * 1000);
			
			news_ato_vpg.setBorderAnimation(false);
		
			if(AdmNewsListItem.size()>1){
				news_ato_vpg.startAutoScroll();
			}
			news_page_location.init(AdmNewsListItem.size(),
					R.drawable.point_focured, R.drawable.point_nomal);
			news_page_location.showIndex(0);
			news_page_location.setVisibility(View.VISIBLE);
		}
		mAdapter.notifyDataSetChanged();
		// Ends the pull indicators that were left running while the first page waited for its ads.
		onLoad();
	}

	/**
	 * The callbacks run on the worker thread. They touch no views themselves and hand all results
	 * to the handler; page is passed through as arg1.
	 */
	public void getNews(String channelid, final int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("cid", channelid);
		params.put("page", page + "");
		NewsMainController.postCommonHttp(getActivity(), Constant.NEWSIP
				+ "/api/news/newslist", params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "news result:" + result);
				try {
					mNewsListModel = new NewsListModel();
					// The parsed reply is kept in a field because the handler reads it later, not
					// from the message.
					mNewsListModel = JSONUtils.fromJson(result,
							new TypeToken<NewsListModel>() {
							});
					// A reply that fails to parse or lacks list_data only stops the loading
					// indicator. The handler reads mNewsListModel, so it always sees the latest reply.
					if (mNewsListModel == null
							|| mNewsListModel.getData() == null
							|| mNewsListModel.getData().getList_data() == null) {
						handler.post(stopLoading);
					} else {
						handler.obtainMessage(SET_NEWSLIST, page, 0).sendToTarget();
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
	 * Posted from worker callbacks so that onLoad runs on the main thread.
	 */
	private final Runnable stopLoading = new Runnable() {
		@Override
		public void run() {
			onLoad();
		}
	};

	public void getAds(String channelid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("cid", channelid);
		NewsMainController.postCommonHttp(getActivity(), Constant.NEWSIP
				+ "/api/ad/info", params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "ads result:" + result);

				try {
					// an empty "dataList" array is read as an empty object
					JSONObject jsonObject = new JSONObject(result.replace("\"dataList\":[]", "\"dataList\":{}"));
					mErrorCode = jsonObject.getInt("errCode");
					JSONArray list = null;
					// When errCode is nonzero, or data or dataList is missing, only the loading
					// indicator is stopped, at the end of this block.
					if (mErrorCode == 0) {
						if (jsonObject.has("data")) {
							jsonObject = jsonObject.getJSONObject("data");

						// getJSONObject("dataList") works here only because of the empty-array
						// rewrite above.
						if (jsonObject.has("dataList")) {
							jsonObject = jsonObject.getJSONObject("dataList");
							// REFLASH_ADS is sent whether or not "pos1" exists; without it Adcount
							// is 0 and the handler only stops loading.
							if (jsonObject.has("pos1")){
								Pos1ArrayList = new ArrayList<AdsListItemBean>();
								Pos1ArrayList.clear();
								list = jsonObject.getJSONArray("pos1");
								for (int i = 0; i < list.length(); i++) {
									JSONObject object = (JSONObject) list.opt(i);
									AdsListItemBean mAdsListItemBean = new AdsListItemBean();
									mAdsListItemBean.setTitle(object.getString("title"));
									mAdsListItemBean.setImg(object.getString("img"));
									mAdsListItemBean.setLink_data(object.getString("link_data"));
									Pos1ArrayList.add(mAdsListItemBean);
								}
								Adcount = Pos1ArrayList.size();
								handler.sendEmptyMessage(REFLASH_ADS);
							}else{
								Adcount=0;
								handler.sendEmptyMessage(REFLASH_ADS);
							}
							
							if (jsonObject.has("pos2")) {
								Pos2ArrayList = new ArrayList<AdsListItemPos2Bean>();
								Pos2ArrayList.clear();
								list = jsonObject.getJSONArray("pos2");
								for (int i = 0; i < list.length(); i++) {
									JSONObject object = (JSONObject) list.opt(i);
									AdsListItemPos2Bean mAdsListItemPos2Bean = new AdsListItemPos2Bean();
									mAdsListItemPos2Bean.setTitle(object.getString("title"));
									mAdsListItemPos2Bean.setImg(object.getString("img"));
									mAdsListItemPos2Bean.setLink_data(object.getString("link_data"));
									mAdsListItemPos2Bean.setList_pos(object.getString("list_pos"));
									Pos2ArrayList.add(mAdsListItemPos2Bean);
									NewsListItemModel AdNewsListItem = new NewsListItemModel();
									AdNewsListItem.setTitle(object.getString("title"));
									AdNewsListItem.setNews_type("9");
									AdNewsListItem.setViews(object.getString("link_data"));
									AdNewsListItem.setDigest(object.getString("img"));
									// list_pos is an index into the current news list. The
									// handler inserts the entry on the UI thread.
									int index = Integer.valueOf(object.getString("list_pos"));
									Log.d("this is index",index +""+pagenum);
									if (AdNewsListItem != null) {
										// Messages are handled in the order they are sent, so each
										// insert sees the list after the earlier ones. With
										// list_pos values 3 and 5, the second ad lands at index 5
										// of the list that already holds the first.
										handler.obtainMessage(JUST_REFLASH, index, 0, AdNewsListItem).sendToTarget();
									}
					 			}
								// Skips the stopLoading post, because REFLASH_ADS was already sent
								// above and ends the loading itself.
								return;
							}
						}
						}
					}
					handler.post(stopLoading);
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
	 * Created without a Looper argument, so it is bound to the thread that builds the fragment,
	 * and all list and view changes run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				// Page 1 replaces the list and then asks for ads; the pull indicators keep running
				// until the ads reply comes in.
				if(msg.arg1 == 1){
					mNewsListItem.clear();
					totalpage = mNewsListModel.getData().getTotalpag();
					cur_page = mNewsListModel.getData().getCur_page();
					Log.d("*************", totalpage+"");
					if(cur_page == totalpage || totalpage==0){
						mListView.setPullLoadEnable(false);
					}else {
						mListView.setPullLoadEnable(true);
					}
					mNewsListItem.addAll(mNewsListModel.getData()
							.getList_data());
					// pagenum becomes one more than the page just loaded: after a page 3 reply,
					// the next load more asks for page 4.
					pagenum = msg.arg1 + 1;
					getAds(channelBean.getId());
				}else{
					totalpage = mNewsListModel.getData().getTotalpag();
					cur_page = mNewsListModel.getData().getCur_page();
					Log.d("*************", totalpage+"");
					if(cur_page == totalpage || totalpage == 0){
						mListView.setPullLoadEnable(false);
					}else {
						mListView.setPullLoadEnable(true);
					}
					mNewsListItem.addAll(mNewsListModel.getData()
							.getList_data());
					pagenum = msg.arg1 + 1;
					// Appended pages make no ads request, so loading ends here.
					onLoad();
				}

				break;
			case REFLASH_NEWSLIST:

					// A pull-to-refresh clears the list and reloads from page 1; that first-page
					// reply then fetches the ads again.
					totalpage=0;
					pagenum=1;
					mNewsListItem.clear();
					initData();
				break;
			case REFLASH_ADS:
				// The ads may answer after the screen has closed; the pager needs its activity.
				if (getActivity() == null) {
					break;
				}
				if(Adcount == 0){
					onLoad();
				}else{
					// initViewPager also calls onLoad, so both branches stop the pull indicators.
					initViewPager();
				}
				break;
			// Carries an inline ad (obj) and its list position (arg1); a position past the end of
			// the list is dropped.
			case JUST_REFLASH:
				if (msg.obj != null && msg.arg1 <= mNewsListItem.size()) {
					mNewsListItem.add(msg.arg1, (NewsListItemModel) msg.obj);
				}
				mAdapter.notifyDataSetChanged();

				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onRefresh() {
		// Sent through the handler so that the reset and reload run on the handler's thread.
		handler.sendEmptyMessage(REFLASH_NEWSLIST);
	}

	@Override
	public void onLoadMore() {
		// No reset happens here, so the request uses the pagenum set by the last SET_NEWSLIST.
		initData();

	}

	private void onLoad() {
		// Stops both indicators, whichever one the user started.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
