/*
 * Lists the entries of one number category, whose id arrives as the "pid" extra, with paging,
 * pull-to-refresh and load-more. StartTask runs a CommetTask whose getData stores the raw reply in
 * resposestr. The first Runnable passed to execute then parses that reply, appends the entries to
 * mModels, which the adapter shares, and posts SET_NEWSLIST. The second Runnable posts
 * SET_NEWSLIST with mErrorCode -1. The handler moves pagenum forward only when mErrorCode is 0.
 * Refresh goes through REFLASH_NEWSLIST, which resets paging, clears the list and starts over.
 */
package com.example.cityhaomatong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.example.cityhaomatong.R;
import com.example.cityhaomatong.adapter.NumberDetailAdapter;
import com.example.cityhaomatong.http.NumRestService;
import com.example.cityhaomatong.model.NumberMainModel;
import com.example.cityhaomatong.model.NumberModel;
import com.example.http.BaseTask;
import com.example.model.BaseDataModel;
import com.example.mylib.base.BaseActivity;
import com.example.util.LogUtill;
import com.example.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NumberDetailActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private BaseDataModel<ArrayList<NumberMainModel>> model;
	
	private ArrayList<NumberModel> mModels;
	public final static int SET_NEWSLIST = 0;
	public static final int REFLASH_NEWSLIST = 1;
	
	private NumberDetailAdapter mAdapter;
	private XListView mListView; 
	
	private String pid;
	
	private String resposestr;
	
	private int mErrorCode;
	
	/**
	 * Page requested by the next task, starting at 1; read by getData when the request is made.
	 */
	private int pagenum = 1;
	
	private int totalpage;
	
	private int totalnum;
	
	private int prepage;
	
	private int curpage;
	
	private String biaoti;

	private String mCustomerCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.number_main_layout);
		mListView = (XListView) findViewById(R.id.number_list);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mModels = new ArrayList<NumberModel>();
		mAdapter = new NumberDetailAdapter(this, mModels);
		mListView.setAdapter(mAdapter);
		Intent it = getIntent();
		// NumberMainActivity puts the category id and title under "pid" and "biaoti".
		pid = it.getStringExtra("pid");
		biaoti = it.getStringExtra("biaoti");
		setTitle(biaoti);
		StartTask();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is skipped; position 1 opens mModels[0]. The extra keys match what
				// NumberDetailInsideActivity reads.
				if((position-1)>=0){
					Intent intent = new Intent();
					intent.setClass(NumberDetailActivity.this, NumberDetailInsideActivity.class);
					intent.putExtra("logo", mModels.get(position-1).getLogo());
					intent.putExtra("title", mModels.get(position-1).getTitle());
					intent.putExtra("tell", mModels.get(position-1).getTell());
					intent.putExtra("intro", mModels.get(position-1).getIntro());
					startActivity(intent);
				}
				
			}
		});
	}

	private void StartTask(){
		CommetTask task = new CommetTask("",NumberDetailActivity.this);
		task.execute(new Runnable() {
			
			@Override
			public void run() {
				// A null or empty response only stops the indicators, so the list is left as
				// it is.
				if (resposestr == null || resposestr.equals("")) {
					mErrorCode = -1;
					handler.sendEmptyMessage(SET_NEWSLIST);
					return;
				}
				LogUtill.d("--------->"+resposestr);
				try {
					// An empty "dataList" array is rewritten as an empty object before parsing;
					// the rest of the text is parsed unchanged.
					JSONObject jsonObject = new JSONObject(resposestr.replace("\"dataList\":[]", "\"dataList\":{}"));
					mErrorCode = jsonObject.getInt("errorCode");
					if (mErrorCode == 0) {
						if (jsonObject.has("data")) {
							jsonObject = jsonObject.getJSONObject("data");
							// The four paging values are read only when "totalnum" is present; if
							// any of the other three is missing, the exception sets mErrorCode to
							// -1.
							if(jsonObject.has("totalnum")){
								totalnum = jsonObject.getInt("totalnum");
								prepage = jsonObject.getInt("prepage");
								totalpage = jsonObject.getInt("totalpage");
								curpage = jsonObject.getInt("curpage");
							}
							if(jsonObject.has("listdata")){
								JSONArray subject_jsonArray = jsonObject.getJSONArray("listdata");
								// Entries are gathered in a local list and added at once, so a
								// missing key partway through the page adds none of that page to
								// mModels.
								ArrayList<NumberModel> pageModels = new ArrayList<NumberModel>();
								for (int i = 0; i < subject_jsonArray.length(); i++) {
									JSONObject subject_jsonOobject = (JSONObject) subject_jsonArray.opt(i);
									NumberModel mNumberModel = new NumberModel();
									mNumberModel.setId(subject_jsonOobject.getString("id"));
									mNumberModel.setTitle(subject_jsonOobject.getString("title"));
									mNumberModel.setPid(subject_jsonOobject.getString("pid"));
									mNumberModel.setLogo(subject_jsonOobject.getString("logo"));
									mNumberModel.setTell(subject_jsonOobject.getString("tell"));
									mNumberModel.setIntro(subject_jsonOobject.getString("intro"));
									pageModels.add(mNumberModel);
								}	
								mModels.addAll(pageModels);
							}
						}
					}

				} catch (Exception e) {
					// Set to -1 so the handler does not advance pagenum and the next load-more
					// asks for the same page again.
					mErrorCode = -1;
				}
				// This is sent for any non-empty response, even after an error code or a parse
				// exception. The indicators then stop; pagenum advances only on errorCode 0.
				handler.sendEmptyMessage(SET_NEWSLIST);

				
			}
		},new Runnable() {

			@Override
			public void run() {
				// The second Runnable given to execute also only stops the indicators, without
				// changing the list or pagenum.
				mErrorCode = -1;
				handler.sendEmptyMessage(SET_NEWSLIST);
			}
		});
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				// Example: curpage 2 with totalpage 2 turns load-more off; totalpage 0, after a
				// refresh or when no paging values came back, also turns it off.
				if (curpage == totalpage || totalpage == 0) {
					mListView.setPullLoadEnable(false);
				} else {
					mListView.setPullLoadEnable(true);
				}
				if (mErrorCode == 0) {
					pagenum++;
				}
				onLoad();
				mAdapter.notifyDataSetChanged();
				break;
			case REFLASH_NEWSLIST:
				// Paging is reset and the list emptied before the new task starts, so page 1 fills
				// an empty list.
				totalpage = 0;
				pagenum = 1;
				mModels.clear();
				mAdapter.notifyDataSetChanged();
				StartTask();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	class CommetTask extends BaseTask{

		public CommetTask(Context context) {
			super(context);
		}

		public CommetTask(String res, Context context) {
			super(res, context);
		}

		@Override
		public String getData() throws Exception {
			// The reply goes into resposestr rather than the return value; the first Runnable in
			// StartTask reads it from there.
			resposestr = NumRestService.getDetailList(pid, pagenum+"");
			return null;
		}

		@Override
		public void onStateError(String resString) {
			
		}
		
	}

	@Override
	public void onRefresh() {
		// Refresh goes through the handler so the reset and restart run in REFLASH_NEWSLIST.
		handler.sendEmptyMessage(REFLASH_NEWSLIST);
	}

	@Override
	public void onLoadMore() {
		StartTask();
	}
	
	private void onLoad() {
		this.mListView.stopRefresh();
		this.mListView.stopLoadMore();
	}
}
