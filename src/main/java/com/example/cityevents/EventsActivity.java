/*
 * Shows a paged list of events loaded over HTTP in an XListView that supports pull-to-refresh and
 * load-more. The activity and its EventsAdapter share one ArrayList. Each fetch runs a
 * GetSubjectListTask that downloads page mPageNum in the background. Back on the UI thread, the
 * task clears the list when mPageNum is 1, parses the JSON, appends the items and posts
 * SET_NEWSLIST. The handler then toggles load-more, refreshes the adapter, advances mPageNum and
 * stops the indicators. Since SET_NEWSLIST is posted only after errorCode 0 with a "data" object,
 * the page counter moves only on such responses.
 */
package com.example.cityevents;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.iconclick.Linkutil;
import com.example.model.EnventsModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.HttpConnUtil;
import com.example.util.LogUtill;
import com.example.views.CustomProgress;
import com.example.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 活动
 * 
 */
public class EventsActivity extends BaseActivity implements View.OnClickListener, 
		XListView.IXListViewListener {

	private final String TAG = "EventsActivity";

	private boolean isActivity;

	private XListView city_event_list;

	/**
	 * Page requested by the next task; onRefresh sets it back to 1 and the SET_NEWSLIST handler
	 * adds one after each accepted page.
	 */
	private int mPageNum = 1;

	private EventsAdapter mSubjectAdapter;

	private GetSubjectListTask mGetSubjectListTask;

	private ArrayList<EnventsModel> mSubjectModelArrayList;

	private int mErrorCode;

	private int pagenum =10;	// 分页的要处理的参数

	/**
	 * Set from "total_page" and reset to 0 by onRefresh; the handler compares it with nowpage to
	 * decide whether load-more stays on.
	 */
	private int totalpage = 0;	// 数据总页数

	private int nowpage = 0;	// 这个是当前返回的页面
	
	private boolean isRefreshFoot;

	/**
	 * The URL ends in "?page=" so doInBackground only appends the number, e.g. mPageNum 2 requests
	 * "...onlist?page=2".
	 */
	private final String mGetSubjectListUrlString = Constant.TESTIP
			+ "systemapi_v38/huodong/onlist" + "?page=";//获取主题列表的Url

	private boolean mNeedDialog = true;

	public final static int SET_NEWSLIST = 0;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 当前的页面跟总的页面数相等的时候就不进行显示
			switch (msg.what) {
			case SET_NEWSLIST:
				// Example: cur_page 3 with total_page 3 turns load-more off, and cur_page 1 of 3
				// turns it on; a total of 0, after a refresh with no "total_page" in the reply,
				// also turns it off.
				if (nowpage == totalpage || totalpage == 0) {
					city_event_list.setPullLoadEnable(false);
				} else {
					city_event_list.setPullLoadEnable(true);
				}
				mSubjectAdapter.notifyDataSetChanged();
				// Advanced after the page is shown, so the next onLoadMore asks for the following
				// page.
				mPageNum++;
				onLoad();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.city_event_main_layout);
		findView();
		initView();
		setIsNeedNotNetPic(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 控件设置监听等
	 */
	private void findView() {
		setTitle("活动");
		setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		city_event_list = (XListView) findViewById(R.id.city_event_list);
		city_event_list.setPullLoadEnable(true);
		city_event_list.setPullRefreshEnable(true);
		city_event_list.setXListViewListener(this);
		// The adapter keeps this same list instance, so items added here appear after
		// notifyDataSetChanged; assigning a new list to the field would leave the adapter on the
		// old one.
		mSubjectModelArrayList = new ArrayList<EnventsModel>();
		mSubjectAdapter = new EventsAdapter(EventsActivity.this,
				mSubjectModelArrayList);
		city_event_list.setAdapter(mSubjectAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		// 列表点击事件
		city_event_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item index is position minus one, so position 1 opens
				// mSubjectModelArrayList[0].
				Linkutil.iconClick(
						EventsActivity.this,
						mSubjectModelArrayList.get(position - 1).getLink_data(),
						mSubjectModelArrayList.get(position - 1).getTitle());
			}
		});
		// 获取数据
		mGetSubjectListTask = new GetSubjectListTask();
		// The empty argument array is ignored; the task reads mPageNum from the activity when it
		// runs.
		mGetSubjectListTask.execute(new Integer[][] {});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		mPageNum = 1;
		// The list itself is cleared only in onPostExecute when the reply arrives, so old rows
		// stay visible until then.
		totalpage = 0;		// 初始化总页数
		mGetSubjectListTask = new GetSubjectListTask();
		mGetSubjectListTask.execute(new Integer[][] {});
	}

	@Override
	public void onLoadMore() {
		// Uses mPageNum as already advanced by the handler, without changing it here.
		mGetSubjectListTask = new GetSubjectListTask();
		mGetSubjectListTask.execute(new Integer[][] {});
	}

	private void onLoad() {
		this.city_event_list.stopRefresh();
		this.city_event_list.stopLoadMore();
	}

	class GetSubjectListTask extends AsyncTask<Integer[], Integer, String> {
		private CustomProgress dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer[]... params) {
			String result = "";
			result = HttpConnUtil.getHttpContent(mGetSubjectListUrlString
					+ mPageNum);
			Log.e(TAG, mGetSubjectListUrlString
					+ mPageNum);
			Log.e("EventsActivity", result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mNeedDialog) {
				mNeedDialog = false;
			}
			// Stops both indicators for every reply, including empty or failed ones; on success
			// the handler stops them again.
			onLoad();
			// On page 1 the list is emptied before appending, so a refresh replaces the rows
			// instead of adding to them.
			if (mPageNum == 1) {
				mSubjectModelArrayList.clear();
				mSubjectAdapter.notifyDataSetChanged();
			}
			try {
				// An empty body skips parsing.
				if (!"".equals(result)) {
					// 将返回的结果解析成json对象
					JSONObject jsonObject = new JSONObject(result);
					// 返回error_code(请求返回错误代码)
					mErrorCode = jsonObject.getInt("errorCode");
					if (mErrorCode == 0) {
						if (jsonObject.has("data")) {
							// From here all keys are read from the inner "data" object.
							jsonObject = jsonObject.getJSONObject("data");
							if(jsonObject.has("total_page")){//最大页数
								totalpage = jsonObject.getInt("total_page");//总页数
							}
							if(jsonObject.has("cur_page")){//当前页数
								nowpage = jsonObject.getInt("cur_page");//当前页面
							}
							if(jsonObject.has("listdata")){//列表
								JSONArray subject_jsonArray = jsonObject.getJSONArray("listdata");
								// Each entry needs string "id", "title", "pic" and "link_data" and
								// an int "hd_status"; a missing key throws, entries already added
								// stay in the list and SET_NEWSLIST is not sent, so mPageNum does
								// not advance.
								for (int i = 0; i < subject_jsonArray.length(); i++) {
									JSONObject subject_jsonOobject = (JSONObject) subject_jsonArray.opt(i);
									EnventsModel subjectModel = new EnventsModel();
									subjectModel.setId(subject_jsonOobject.getString("id"));
									subjectModel.setTitle(subject_jsonOobject.getString("title"));
									subjectModel.setPic(subject_jsonOobject.getString("pic"));
									subjectModel.setLink_data(subject_jsonOobject.getString("link_data"));
									subjectModel.setHd_status(subject_jsonOobject.getInt("hd_status"));
									LogUtill.d("------->"+subjectModel.getTitle());
									mSubjectModelArrayList.add(subjectModel);
								}	
							}
							// Sent even when "listdata" is absent, so the page counter still moves
							// on an empty page.
							handler.sendEmptyMessage(SET_NEWSLIST);
						}
					} else {
						StaticMethod.showToast(EventsActivity.this,"请求数据失败");
						onLoad();
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "parse failed", e);
				mSubjectAdapter.notifyDataSetChanged();
				StaticMethod.showToast(EventsActivity.this,"请求数据失败");
			}
		}
	}
}
