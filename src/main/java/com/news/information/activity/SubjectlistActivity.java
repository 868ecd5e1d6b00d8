/*
 * Shows one subject: a header with its title, image and intro, followed by the list of its items,
 * each of which opens through LinkUtil when tapped. The subject id comes from the launching
 * Intent's "newsid" extra and is loaded once in onCreate, because refresh and load-more are both
 * turned off. The network callback parses the header fields into member fields and the item list
 * into a local variable. It then hands the list to the Handler, which appends it and fills the
 * header.
 */
package com.news.information.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylib.CityApps;
import com.example.mylib.base.Constant;
import com.example.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.adapter.SubjectListAdapter;
import com.news.information.bean.NewsListItemModel;
import com.news.information.bean.SubjectListModel;
import com.news.information.bean.SubjectlistItemModel;
import com.news.information.controller.LinkUtil;
import com.news.information.controller.NewsMainController;
import com.news.information.http.HttpCallBack;
import com.example.util.JSONUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectlistActivity extends Activity {

	public static final int SET_NEWSLIST = 0;
	Activity activity;
	private TextView mTitle;
	private ImageView mBackBtn;
	private XListView subject_listview;
	private NewsListItemModel mNewsListItem;
	private LinkedList<SubjectlistItemModel> mSubjectListItem;
	private SubjectListAdapter mNewsAdapter;
	private SubjectListModel mSubjectListModel;
	private String parentid,maintitle,headimg,digest;
	private int mErrorCode;
	private ImageView mHeadImage;
	private TextView mIntroText;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subjectlist);
		// initView runs first so that the list, the adapter and the header views exist before the
		// load's result arrives.
		initView();
		parentid = getIntent().getExtras().getString("newsid");
		initDate();
	}

	/*OnCreate初始化*/
	public void initView() {
		subject_listview = (XListView) findViewById(R.id.mListView);
		mTitle = (TextView) findViewById(R.id.headTV);
		mBackBtn = (ImageView) findViewById(R.id.backBtn);
		mSubjectListItem = new LinkedList<SubjectlistItemModel>();
		mNewsAdapter = new SubjectListAdapter(this, mSubjectListItem, handler);
		subject_listview.setAdapter(mNewsAdapter);
		// The intro layout is added as a list header, so it scrolls with the items; its image and
		// text views are looked up inside it.
		View view = View.inflate(this, R.layout.subjectlist_head_item, null);
		subject_listview.addHeaderView(view);
		mHeadImage = (ImageView) view.findViewById(R.id.subject_head_image);
		mIntroText = (TextView) view.findViewById(R.id.subject_intro);
		subject_listview.setPullLoadEnable(false);
		subject_listview.setPullRefreshEnable(false);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		subject_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Rows before position 2 are not items and are ignored; position 2 maps to item 0,
				// so position 5 opens item 3.
				if (position-2>=0) {
					LinkUtil.enterActivity(SubjectlistActivity.this, mSubjectListItem.get(position-2));
				}
				
			}
		});
		
	}

	/**
	 * Initialized as a field, so it already exists when initView passes it to the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				// The page's items come with the message, so the list changes on the UI thread.
				if (msg.obj != null) {
					mSubjectListItem.addAll((List<SubjectlistItemModel>) msg.obj);
				}
				mNewsAdapter.notifyDataSetChanged();
				mTitle.setText(maintitle);
				// The header is filled on every SET_NEWSLIST, even when the message carries no
				// items.
				CityApps.getApp().displayImage(SubjectlistActivity.this, mHeadImage, headimg, R.drawable.news_subject_default);
				mIntroText.setText(digest);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/*初始化数据*/
	public void initDate() {
		getSubjuctListDate(parentid);
	}

	/**
	 * Loads the subject's header and items. Only errCode 0 with a data object sends SET_NEWSLIST,
	 * so on any other code, a parse error or a failed request the screen stays empty.
	 */
	public void getSubjuctListDate(String id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id",Constant.cityId+"");
		params.put("id", id);
		NewsMainController.postCommonHttp(getApplicationContext(),Constant.NEWSIP+"/api/news/subjectlist", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.d("tag", "subjectlist result:" + result);
						JSONObject jsonObject;
						List<SubjectlistItemModel> items = null;
						try {
							jsonObject = new JSONObject(result);
							mErrorCode = jsonObject.getInt("errCode");	
							if (mErrorCode==0&&jsonObject.has("data")) {
								jsonObject = jsonObject.getJSONObject("data");
								// Each header field is read only when present, so a missing one
								// keeps its previous value, which is null on the first load.
								if (jsonObject.has("title")) {
									maintitle = jsonObject.getString("title");
								}
								if (jsonObject.has("digest")) {
									digest = jsonObject.getString("digest");
								}
								if (jsonObject.has("headimg")) {
									headimg = jsonObject.getString("headimg");
								}
								if (jsonObject.has("subject_list")) {
									JSONArray list = jsonObject.getJSONArray("subject_list");
									if (list.length()>0) {
										// The whole reply is parsed again into SubjectListModel
										// only when subject_list is non-empty; otherwise items
										// stays null and the handler adds nothing.
										mSubjectListModel  = (SubjectListModel) JSONUtils.fromJson(result,
												new TypeToken<SubjectListModel>() {
												});	
										System.out.println("-------------------->"+mSubjectListModel.getData().getSubject_list().get(0).getTitle());
										if (mSubjectListModel!=null&&mSubjectListModel.getData()!=null) {
											items = mSubjectListModel.getData().getSubject_list();
										}
									}
								}
								// items travels in the message rather than in a field, so the list
								// is changed only on the Handler's thread.
								handler.obtainMessage(SET_NEWSLIST, items).sendToTarget();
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


}
