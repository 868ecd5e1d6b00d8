/*
 * Shows news as tabbed channels: channels read from a local cache each get one radio-button tab
 * and one pager page, and picking a tab (by tapping it or by swiping the pager) posts a delayed
 * message whose handler rebinds the list view, adapter and footer to that page and loads its first
 * page. GetNewsListTask fetches one page for the current mChannelIdString and mPageNum, and
 * parseNewsData fills the single shared mNewsModelArrayList and advances the page. Scrolling to
 * the bottom while isend is 0 fetches the next page, and pull-to-refresh clears the channel's
 * cached titles and starts again at page 1. Read flags come from a SQLite table and are queried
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

/**
 * 新闻列表界面Activity
 */
public class ZhengwuInfoNewsListAcitvity extends BaseActivity {
	
	/**
	 * Message code that the tab listener posts and the handler acts on.
	 */
	public static final int LOAD_PROGRESS = 0 ;
	/**
	 * Request code for the detail screen; onActivityResult does not check it and refreshes read
	 * flags for any result.
	 */
	private final int START_NEWSCONTENT = 0 ;
	private SyncHorizontalScrollView mhsv; 
	private RelativeLayout rl_scroll; 
	private RadioGroup tab_content;  //grouop布局id
	private ImageView cursorImage;
	
	private ImageView main_iv_left; 
	private ImageView main_iv_right;
	private ViewPager vPager;
	private List<View> listViews = new ArrayList<View>(); 
	private MainAdapter mainAdapter; 
	private List<RadioButton> rb_pages; 
	private LayoutInflater mInflater; 

	/**
	 * A quarter of the screen width, used as both the tab width and the cursor width, so four tabs
	 * fill the strip.
	 */
	private int cursorWidth;
	/**
	 * Left edge of the tab checked last, used as the start point of the next cursor animation.
	 */
	int mCurrentCheckedRadioLeft;
	
	private List<ChannelImpl> chanleList=new ArrayList<ChannelImpl>();
	
    private PullToRefreshListView mNewsPullToRefreshListView;
    private ListView mListView;
	private RelativeLayout mChannelLayout;
	private String mChannelIdString;
	/**
	 * Next page to request. loadData and refreshList reset it to 1, and parseNewsData adds 1 after
	 * each page that returns items, so after page 1 loads it is 2.
	 */
	private int mPageNum = 1;
    private NewsAdapter mNewsAdapter;
    private ArrayList<NewsModel> mNewsModelArrayList;
    private GetNewsListTask mGetNewsListTask;
    /**
     * errorCode from the last response, or -1 after a JSON parse failure; any nonzero value makes
     * onPostExecute report a data error.
     */
    private int mErrorCode;
    /**
     * doInBackground appends the channel id, "&page=" and the page number to this prefix.
     */
    private final String mGetNewsListUrlString = Constant.IP + "zhengwu/main/RegularNewsList" + "?channelid=";
    /**
     * True until a task that showed the dialog finishes. While it is false, loadData and
     * refreshList cancel a running task instead of waiting for it.
     */
    private boolean mNeedDialog = true;
    /**
     * One shared footer view, moved from list to list; whether it is attached to the current list
     * decides if scrolling loads more.
     */
    private View mFootView;
    /**
     * Index of the checked tab. The tab listener sets it before posting LOAD_PROGRESS and the
     * handler reads it; it stays -1 until then.
     */
    private int showPosition = -1;
    /**
     * Server "isend" flag: 0 lets scrolling load the next page and 1 removes the footer. It starts
     * at -1 and refreshList sets it back to -1.
     */
    private int isend = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.ui_list_news_layout);
		setTitle("新闻",false);
		mFootView=LayoutInflater.from(this).inflate(R.layout.news_comment_more_layout, null);
		Constant.activityList01.add(this);
		// With an empty cache none of the setup below runs, so the views stay unset; onResume
		// checks the same size for that reason.
		chanleList = getChannelList();
		LogUtill.e("chanleList.size:"+chanleList.size());
		if(chanleList.size()>0){
			findViewById(R.id.main_paixun_iv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ZhengwuInfoNewsListAcitvity.this, ZhengwuChangeChannelActivity.class);
					intent.putExtra("type", "info");
					startActivity(intent);
				}
			});
			// init runs before setListener, so its first performClick checks tab 0 without firing
			// the listener; init loads channel 0 itself.
			init();
			setListener();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_PROGRESS:
				// Rebinds to the list on the page at showPosition. All pages share one
				// mNewsModelArrayList, so the new adapter shows whichever channel loaded last.
				// 先从上一页的列表中移除共用的小尾巴
				mListView.removeFooterView(mFootView);
				if (mFootView.getParent() != null) {
					((ViewGroup) mFootView.getParent()).removeViewInLayout(mFootView);
				}
				mNewsPullToRefreshListView = (PullToRefreshListView) listViews.get(showPosition).findViewById(R.id.news_list_news_list);
				mListView = mNewsPullToRefreshListView.getRefreshableView();
				mListView.setDivider(getResources().getDrawable(R.drawable.line));
				mNewsAdapter = new NewsAdapter(ZhengwuInfoNewsListAcitvity.this,mNewsModelArrayList);
				if(mListView.getFooterViewsCount()==0){
					mListView.addFooterView(mFootView);
				}
				mListView.setAdapter(mNewsAdapter);
				// Fires when the last visible row is the last row, footer included. If isend is 0,
				// the footer is attached and no task is running, it fetches mPageNum of the
				// current channel.
				mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
					public void onScrollStateChanged(AbsListView view,int scrollState) {
					}

					public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount,int totalItemCount) {
						int lastItem = firstVisibleItem + visibleItemCount;
						if(lastItem == totalItemCount) {  
							if(isend==0&&mFootView!=null&&mListView.getFooterViewsCount()!=0){
								if(AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)){
									mGetNewsListTask = new GetNewsListTask();
									mGetNewsListTask.execute();
							        LogUtill.i("ListView onScroll handler");
								}
							}
						 }
					}
					
				});
				// Resets to page 1 of the selected channel and clears the shared list before
				// fetching.
				loadData(chanleList.get(showPosition).getChannelId());
				// Attaches the item click and pull-to-refresh listeners to the newly bound list.
				initView();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void initView()
	{
		mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Positions at or past the data size are the footer row and are ignored.
				if(position >= mNewsModelArrayList.size())
					return;
				NewsModel newsModel = mNewsModelArrayList.get(position);
				Intent intent = null;
				// Only type 1 opens a detail screen; taps on other types do nothing.
				switch(newsModel.getType())
				{			
					case 1:																		
						// Passes every type-1 item of the current list along with the tapped
						// item's link.
						ArrayList<NewsModel> newsModelArrayList = new ArrayList<NewsModel>();
						for(NewsModel model : mNewsModelArrayList)
						{
							if(model.getType() == 1)
							{
								newsModelArrayList.add(model);
							}
						}
						intent = new Intent(ZhengwuInfoNewsListAcitvity.this,
								NewNewsContentActivity.class);
						intent.putExtra("contentType",2);
						intent.putExtra("linkUrl",newsModel.getLink());
						intent.putExtra("NewsModelArrayList",newsModelArrayList);
						overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
						startActivityForResult(intent, START_NEWSCONTENT);		
						break;		
				}
			}
		});
		
		// The refresh listener is attached only if the network is up at bind time.
		if(HttpConnUtil.checkNetworkConnectionState(this))
		{
			mNewsPullToRefreshListView.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener(){
				@Override
				public void onRefresh() {
					refreshList();
				}});
		}
	}

	private void refreshList(){
		// Clears the stored titles for this channel before fetching again.
		deleteNewsTitle(mChannelIdString,this);
		if(this.mListView.getFooterViewsCount()==0){
			this.mListView.addFooterView(mFootView);
	     }
		// With the page back at 1, parseNewsData replaces the list instead of appending to it.
		isend = -1;
		mPageNum = 1;
		// A running task is cancelled only outside dialog mode; clearing the reference lets the
		// check below start a fresh task.
		if(AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask)&&mNeedDialog==false){
			mGetNewsListTask.cancel(true);
			mGetNewsListTask = null;
		}
		if(AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)){
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute();
		}
	}
	
	
	/**
	 * Takes no real parameters: the channel and the page are read from the activity's fields when
	 * the task runs.
	 */
	class GetNewsListTask extends AsyncTask<Integer[],Integer,String>
	{
		 private Dialog dialog;
		 protected void onPreExecute() {
				 super.onPreExecute();
				 if(mNeedDialog){
						dialog = ProgressDialog.show(ZhengwuInfoNewsListAcitvity.this, "", "正在加载，请稍候...");
						dialog.setCancelable(false);	
						dialog.show();
				 }
		 }
		 
		@Override
		protected String doInBackground(Integer[]... params)
		{
			// For example, channel "12" and page 2 give Constant.IP +
			// "zhengwu/main/RegularNewsList?channelid=12&page=2".
			String urlStr = mGetNewsListUrlString + mChannelIdString+ "&page=" + mPageNum;
			LogUtill.i("GetNewsListTask urlStr:" + urlStr);
			String responseString = HttpConnUtil.getHttpContent(urlStr);
			LogUtill.i("GetNewsListTask responseString:" + responseString);
			return responseString;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if(!this.isCancelled()){	
				if(mNeedDialog){
				  if(dialog.isShowing()){
					  // Once the first dialog has been dismissed, later loads show no dialog and
					  // can be cancelled by loadData or refreshList.
					  mNeedDialog =false;
					  dialog.dismiss();	
				   }
				}
				mNewsPullToRefreshListView.onRefreshComplete();
				Constant.NetworkFeedback backCode = Constant.NetworkFeedback.SUCCESS;

				// An empty response counts as a network failure.
				if("".equals(result))
				{
					backCode = Constant.NetworkFeedback.NETWORK_FAILED;
				}
				else 
				{
					// parseNewsData returns false only when the server sends an empty list; a
					// parse error still returns true and sets mErrorCode to -1.
					boolean hasData = parseNewsData(result,mPageNum);
					if(mErrorCode != 0) 		
					{
						backCode = Constant.NetworkFeedback.DATA_ERROR;

					}	
					else 						
					{
						// An empty list overall means NO_DATA. Items already shown with an empty
						// new page means NO_MORE_DATA, and removing the footer stops further
						// scroll loads.
						if(mNewsModelArrayList.size() == 0)
							backCode = Constant.NetworkFeedback.NO_DATA;
						else if(!hasData) {
							backCode = Constant.NetworkFeedback.NO_MORE_DATA;
							mListView.removeFooterView(mFootView);
						}
					}
				}

				switch(backCode)
				{
				case SUCCESS:
					break;
				default:
					// Every result other than SUCCESS shows a short toast with the feedback text.
					StaticMethod.showToastShort(ZhengwuInfoNewsListAcitvity.this, backCode.getValue());
					break;
				}
				// isend 1 from the server also removes the footer, even when this page had items.
				if(isend==1){
					mListView.removeFooterView(mFootView);
			     }
				mNewsAdapter.notifyDataSetChanged();
				// A page number of 2 here means page 1 has just loaded, so the list jumps back to
				// the top.
				if(mPageNum == 2 && mNewsModelArrayList.size() > 0)
				{
					mListView.setSelection(0);
				}
			}
		}
	}
	
	private boolean parseNewsData(String response,int pageNum)
	{
		FinalBitmap fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.vote_default);//加载中显示的图片
		fb.configLoadfailImage(R.drawable.vote_default);//加载失败显示的图片
		
		// Page 1 replaces the list and later pages append to it.
		if(pageNum == 1)
		{
			mNewsModelArrayList.clear();
		}
		// Marks where this page's items start, so a parse error removes only them.
		int oldSize = mNewsModelArrayList.size();
		
		try 
		{
			JSONObject jsonObject = new JSONObject(response);	
			mErrorCode = jsonObject.getInt("errorCode");
			if(mErrorCode == 0)
			{
				JSONObject dataJsonObject = jsonObject.getJSONObject("data");			
				// isend is stored before the list is checked, so it updates even when the page is
				// empty and mPageNum stays unchanged.
				isend = dataJsonObject.getInt("isend");
				JSONArray list = dataJsonObject.getJSONArray("list");	
				if(list.length() == 0)
					return false;
				for(int i =0;i<list.length();i++)	
				{
					// Required fields use getString, so a missing field throws and rolls back the
					// whole page.
					JSONObject object =(JSONObject)list.opt(i);			
					NewsModel newsModel = new NewsModel();
					String newsIdString = object.getString("news_id");
					String newsTitleString = object.getString("title");
					newsModel.setNewsId(newsIdString);
					newsModel.setTitle(newsTitleString);
		    		
					newsModel.setDigest(object.getString("digest"));
					newsModel.setDate(object.getString("date"));
					newsModel.setLink(object.getString("link"));
					String imageString = object.getString("imgurl");
					if (!imageString.equals(""))
					{
						newsModel.setImgurl(imageString);
					} 
					else 
					{
						newsModel.setImgurl("");
					}	
					// Opens a database and queries it once for each item.
					newsModel.setReaded(isReaded(newsIdString,this));
					
					String type = object.optString("type");
					// Types "1", "2" and "3" become 1, which can be opened; any other non-empty
					// type becomes 4; a missing type leaves the model's default.
					if(type != null && !"".equals(type))
					{
						if(type.equals("1") || 	type.equals("2") || 	type.equals("3"))
							newsModel.setType(1);
						else 
							newsModel.setType(4);
					}
		    		
					mNewsModelArrayList.add(newsModel);
				}
				// The page advances only when errorCode is 0 and the list has items.
				mPageNum++;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// Drops the items this page added before the failure; -1 makes onPostExecute report
			// DATA_ERROR.
			mNewsModelArrayList.subList(oldSize, mNewsModelArrayList.size()).clear();
			mErrorCode = -1;
		}
		return true;
	}
	
	/**
	 * True when IS_READED_NEWS holds any row for this newsID; each call opens and closes its own
	 * database.
	 */
	public static boolean isReaded(String newsIdString,Context context)
	{
		boolean isReaded = false;
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getReadableDatabase();
		Cursor cursor =  sql.rawQuery("SELECT * FROM IS_READED_NEWS WHERE newsID = ?",new String[]{newsIdString});
		if(cursor.getCount()>0)
		{
			isReaded = true;
		}
	
		if(!cursor.isClosed())
		{
			cursor.close();
		}
	    if(sql.isOpen()){
		   sql.close();
	    }	
		return isReaded;
	}
	
	/**
	 * Removes every stored title row for the given channel id.
	 */
	public static void deleteNewsTitle(String channelIdString,Context context)
	{
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sql = databaseHelper.getWritableDatabase();
		String sqlString = "DELETE FROM news_title_sztv WHERE channel_id=?";
		sql.execSQL(sqlString, new Object[]{channelIdString});

	    if(sql.isOpen()){
		   sql.close();
	    }	
	}
	/**
	 * Turns dialog mode back on; if a task is still running, no new request starts.
	 */
	private void getNewsList() {
		mNeedDialog = true;
		if(AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
			mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute();
		}
	}
	  
	/**
	 * Returns cached channels only when isCache reports 1, and an empty list otherwise.
	 */
	private List<ChannelImpl> getChannelList() {
		InfoChannelCache infoChannelCache=new InfoChannelCache(this);
		List<ChannelImpl> list=new ArrayList<ChannelImpl>();
		if(infoChannelCache.isCache()==1){
			list=infoChannelCache.queryAll();
		}
		return list;
	}
	
	
	private void loadData(String channelIdString){
		// Outside dialog mode the previous channel's request is cancelled so its result is
		// dropped; in dialog mode it keeps running and getNewsList starts nothing new.
		if(AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask)&&mNeedDialog==false){
			 mGetNewsListTask.cancel(true);
		}
		// The result is not used here.
		HttpConnUtil.checkNetworkConnectionState(this);
		mChannelIdString=channelIdString;
		mPageNum = 1;
		mNewsPullToRefreshListView.setVisibility(View.VISIBLE);
		mNewsPullToRefreshListView.onRefreshComplete();
		// The old channel's items vanish at once instead of staying until the new page arrives.
		mNewsModelArrayList.clear();
		mNewsAdapter.notifyDataSetChanged();
		getNewsList();
	}
	
	/**
	 * 初始化各项参数
	 */
	private void init(){
		// Created before any adapter, because every page's adapter is built on this one list.
		mNewsModelArrayList=new ArrayList<NewsModel>();
		mInflater=LayoutInflater.from(this);
		DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    // For example, a 1080-pixel-wide screen gives tabs and a cursor 270 pixels wide.
	    cursorWidth = dm.widthPixels/4;
		mhsv=(SyncHorizontalScrollView)findViewById(R.id.mhsv);
		rl_scroll=(RelativeLayout)findViewById(R.id.rl_scroll);
		tab_content=(RadioGroup)findViewById(R.id.tab_content);
		
		cursorImage=(ImageView)findViewById(R.id.cursor);
		main_iv_left=(ImageView)findViewById(R.id.main_iv_left);
		main_iv_right=(ImageView)findViewById(R.id.main_iv_right);
		vPager=(ViewPager)findViewById(R.id.vPager);
		mChannelLayout=(RelativeLayout)findViewById(R.id.news_list_channel);
		ViewGroup.LayoutParams params = cursorImage.getLayoutParams();   
		params.width=cursorWidth;  
		cursorImage.setLayoutParams(params);    
		
		rb_pages=new ArrayList<RadioButton>();
		mhsv.setSomeParam(rl_scroll, main_iv_left, main_iv_right, this);
		// One page per channel, so a page index, a channel index and a tab id are the same number.
		for(int i=0;i<chanleList.size();i++){
			View view = mInflater.inflate(R.layout.rl_scroll, null);
			listViews.add(view);
		}
		mainAdapter=new MainAdapter(listViews); 
		vPager.setAdapter(mainAdapter);
		vPager.setCurrentItem(0);
		
		// Binds page 0 here, because the listener that would post LOAD_PROGRESS is not attached
		// yet.
		mNewsPullToRefreshListView = (PullToRefreshListView) listViews.get(0).findViewById(R.id.news_list_news_list);
		mListView = mNewsPullToRefreshListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.drawable.line));
		mNewsAdapter = new NewsAdapter(this,mNewsModelArrayList);
		mListView.addFooterView(mFootView);
		mListView.setAdapter(mNewsAdapter);
		loadData(chanleList.get(0).getChannelId());
		initView();
		
		initTabContent();	//初始化标题栏
		initTabValue(); 			//初始化滚动标题值
		//默认选择第一项
		rb_pages.get(0).performClick();	
		
		// The same next-page rule as in the handler, applied to page 0's list.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view,int scrollState) {
				
			}

			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				int lastItem = firstVisibleItem + visibleItemCount;
				if(lastItem == totalItemCount) {  
					if(isend==0&&mFootView!=null&&mListView.getFooterViewsCount()!=0){
						if(AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)){
							mGetNewsListTask = new GetNewsListTask();
							mGetNewsListTask.execute();
							 LogUtill.i("ListView onScroll init");
						}
					}
				 }
			}
			
		});
	}
	
	@SuppressWarnings("deprecation")
	private void setListener() {
		//设置分页内容的点击监听
		tab_content.setOnCheckedChangeListener(tab_onCheckedChangeListener);
		//设置分页内容的滑动监听
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化Tab内容
	 */
	private void initTabContent() {
		//填充单选按钮组
		for(int i=0;i<chanleList.size();i++){
			RadioButton  rb=(RadioButton)mInflater.inflate(R.layout.homepage_tabgroup_item, null);
			// The listener uses the checked id both as a child index in tab_content and as a page
			// index, so ids must follow the child order.
			rb.setId(i);
			rb.setText(chanleList.get(i).getTitle());
			rb.setLayoutParams(new ViewGroup.LayoutParams(cursorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			
			rb_pages.add(rb);
		}
	}
	/**
	 * 初始化Tab值
	 */
	private void initTabValue() {
		
		// Rebuilds the group so its child order matches listViews.
		tab_content.removeAllViews();
		
		for (int i = 0; i < listViews.size(); i++) {
			
			rb_pages.get(i).setText(chanleList.get(i).getTitle());
			
			tab_content.addView(rb_pages.get(i));
		}
		
		
	}
	
	/**
	 * 
	 * 头标点击监听 
	 */
	private RadioGroup.OnCheckedChangeListener tab_onCheckedChangeListener =  new RadioGroup.OnCheckedChangeListener(){
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				// checkedId is used as a child index, so a missing child means nothing happens.
				if(null!=tab_content&&tab_content.getChildCount()>0&&null!=tab_content.getChildAt(checkedId)){
					if(!mChannelLayout.isShown())
					{
						mChannelLayout.setVisibility(View.VISIBLE);
					}
					// Slides the cursor from the previous tab's left edge to the new one over 100
					// ms and keeps it there.
					TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, ((RadioButton)tab_content.getChildAt(checkedId)).getLeft(), 0, 0);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100); // 0.1s
					animation.setFillAfter(true);
					cursorImage.startAnimation(animation);
					vPager.setCurrentItem(checkedId);
					mCurrentCheckedRadioLeft = ((RadioButton)tab_content.getChildAt(checkedId)).getLeft();
					if(tab_content.getChildCount()>3){
						// With more than three tabs, a tab past index 1 is scrolled to the third
						// slot: at 270-pixel tabs, tab 5 scrolls to 1350 - 540 = 810. Tabs 0 and 1
						// ask for a negative offset.
						mhsv.smoothScrollTo((checkedId>1?((RadioButton)tab_content.getChildAt(checkedId)).getLeft():0)-((RadioButton)tab_content.getChildAt(2)).getLeft(),0);
					}else{
						mhsv.smoothScrollTo(checkedId>1?((RadioButton)tab_content.getChildAt(checkedId)).getLeft():0,0);
					}
					showPosition=checkedId;
					Message msgMessage = new Message();
					msgMessage.what = LOAD_PROGRESS;
					// The rebind and load run 360 ms later on the main thread, through the
					// handler.
					handler.sendMessageDelayed(msgMessage, 360);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}; 

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {			
		}


		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {		
	}

		@Override
		public void onPageSelected(int position) {
			// Swiping the pager clicks the matching tab, so both paths go through the same
			// checked-change listener.
			if(null!=rb_pages&&rb_pages.size()>position){
			rb_pages.get(position).performClick();
			}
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
		 if(chanleList.size()>0){
			int checkid=tab_content.getCheckedRadioButtonId();
			// The last tab is taken out and appended again, which leaves it last; then the tab
			// checked before is checked again. With no tab checked the id is -1, getChildAt
			// returns null and nothing is checked.
			tab_content.removeView(rb_pages.get(chanleList.size()-1));
			tab_content.addView(rb_pages.get(chanleList.size()-1));
			if(tab_content!=null){
				if(tab_content.getChildAt(checkid)!=null){
				((RadioButton)tab_content.getChildAt(checkid)).setChecked(true);
				}
			}
		} 
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// After a detail screen returns, read flags of type-1 items are queried again so the list
		// shows newly read items.
		for(int i = 0; i < mNewsModelArrayList.size(); i++)
		{
			NewsModel newsModel = mNewsModelArrayList.get(i);
			if(newsModel.getType() == 1)
			{
				mNewsModelArrayList.get(i).setReaded(isReaded(newsModel.getNewsId(),this));
			}
		}
		mNewsAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
