/*
 * Shows one news category as swipeable tabs, with one NewsFragment per channel, and lets the user
 * open ChangeChannelActivity to reorder them. onCreate wires the views and, through
 * setChangelView, calls getChannel, which posts the city id and the "newspid" extra to the
 * category endpoint and fills channelBeans. A parsed reply with data, a failure or a parse error
 * sends message 2 to handler, which runs initColumnData on the UI thread. initColumnData merges
 * the server list with the order saved in preferences, writes the result back and passes it to
 * initFragment to build the pager. This class and ChangeChannelActivity share the same preferences
 * file and key, and onActivityResult repeats the merge after the user reorders or taps a channel
 * there.
 */
package com.news.information.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylib.Indicator.PagerSlidingTabStrip;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.LogUtill;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.adapter.ChannelCache;
import com.news.information.adapter.NewsFragmentPagerAdapter;
import com.news.information.bean.ChannelBean;
import com.news.information.common.BaseTools;
import com.news.information.controller.NewsMainController;
import com.news.information.fragment.NewsFragment;
import com.news.information.http.HttpCallBack;
import com.example.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMainActivity extends FragmentActivity {
	/**
	 * Request code for ChangeChannelActivity; CHANNELRESULT is the result code that activity sets
	 * when it returns a "move" or "click" outcome.
	 */
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;
	private ImageView button_more_columns;
	private PagerSlidingTabStrip tabs;
	/**
	 * Channels from the latest server reply; null before any reply and after a reply that failed
	 * to parse.
	 */
	private List<ChannelBean> channelBeans;
	private List<ChannelBean> list;
	private List<ChannelBean> finalchannelBeans;
	private List<ChannelBean> tgchannelBeans;
	private List<ChannelBean> normalchannelBeans;
	private List<ChannelBean> channelBeans2;
	private List<ChannelBean> channelBeans3;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ImageView mBackBtn;
	private TextView mHeadTV;
	private ChannelCache cache;
	private int mErrorCode;
	private int columnSelectIndex = 0;

	private String newpid = "";
	private String actioncid = "";
	/**
	 * Index of the tab to select after building; it is set when a channel's id equals actioncid.
	 */
	private int nowchaneelint = 0;
	private int mScreenWidth = 0;
	private int mItemWidth = 0;
	private Gson mgson;
	private SharedPreferences sharedPreferences;
	/**
	 * When false, initColumnData skips the merge and shows the saved order alone; it is cleared
	 * when channelBeans is null and set again by onActivityResult.
	 */
	private Boolean isneedtoinnit=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_main);
		sharedPreferences = getSharedPreferences(
				"ChannelsharedPreferences", Context.MODE_PRIVATE);
		mgson = new Gson();
		newpid = getIntent().getStringExtra("newspid");
		actioncid = getIntent().getStringExtra("actioncid");
		// Missing extras become empty strings, so the later equals calls and the preference key
		// need no null checks.
		if (actioncid == null) {
			actioncid = "";
		}
		if (newpid == null) {
			newpid = "";
		}
		mScreenWidth = BaseTools.getWindowsWidth(this);
		mItemWidth = mScreenWidth / 4;
		initView();
		setTabValue();

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mBackBtn = (ImageView) findViewById(R.id.backBtn);
		mHeadTV = (TextView) findViewById(R.id.headTV);
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);

		// 调整频道切换显示
		button_more_columns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewMainActivity.this, ChangeChannelActivity.class);
				intent.putExtra("newpid", newpid);
				startActivityForResult(intent, CHANNELREQUEST);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
		});
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});

		 setChangelView();
	}

	public void setTabValue() {
		tabs.setSelectedTextColor(getResources().getColor(
				R.color.tab_text_color_selected));
	}

	/**
	 * 请求栏目列表
	 */
	private void setChangelView() {
		getChannel();
	}

	/**
	 * 获取Column栏目 数据
	 */
	private void initColumnData() {
		list = new ArrayList<ChannelBean>();
		list.clear();
		finalchannelBeans = new ArrayList<ChannelBean>();
		finalchannelBeans.clear();
		tgchannelBeans = new ArrayList<ChannelBean>();
		tgchannelBeans.clear();
		normalchannelBeans = new ArrayList<ChannelBean>();
		normalchannelBeans.clear();
		channelBeans3 = new ArrayList<ChannelBean>();
		channelBeans3.clear();

		String chennaljson = sharedPreferences.getString(Constant.cityId + ""
				+ newpid + "channel", "");
		LogUtill.d("chennaljson result:" + chennaljson);
		// Gson writes a null list as the text "null", so this string is never empty; the null case
		// is handled through isneedtoinnit instead.
		String serverchennaljson = mgson.toJson(channelBeans).toString();

		if(channelBeans==null){
			isneedtoinnit=false;
		}
		LogUtill.d("serverchennaljson result:" + serverchennaljson);
		if (chennaljson != null && !chennaljson.equals("")) {

			try {
				list = JSONUtils.fromJson(chennaljson,
						new TypeToken<List<ChannelBean>>() {
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

				if (serverchennaljson != null && !serverchennaljson.equals("")) {
					try {
						channelBeans3 = JSONUtils.fromJson(serverchennaljson,
								new TypeToken<List<ChannelBean>>() {
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Example, with ChannelBean.equals matching the same channel: server [R(tj 1), A,
				// B, C] and saved [C, A, X] give R first, then B, which is new, then C and A in
				// saved order; X is dropped.
				if(isneedtoinnit){

				// 推荐栏目在前，其后是本地未保存的新栏目，再按本地顺序排列其余栏目
				for (ChannelBean a : channelBeans3) {
					if (a.getTj().equals("1")) {
						tgchannelBeans.add(a);
					} else {
						normalchannelBeans.add(a);
					}

				}

				finalchannelBeans.addAll(tgchannelBeans);
				for (ChannelBean b : normalchannelBeans) {
					// Membership here and below relies on ChannelBean.equals.
					if (!list.contains(b)) {
						finalchannelBeans.add(b);
					}
				}
				// Saved channels the server no longer lists as normal are dropped, and a
				// recommended channel is never added twice because recommended ones sit only in
				// tgchannelBeans.
				for (ChannelBean a : list) {
					if (normalchannelBeans.contains(a)) {
						finalchannelBeans.add(a);
					}
				}

				// The merged list is written back, so ChangeChannelActivity opens with the same
				// order shown here.
				if (finalchannelBeans != null && finalchannelBeans.size() > 0) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					String newchennaljson = mgson.toJson(finalchannelBeans);
					editor.putString(Constant.cityId + "" + newpid + "channel",
							newchennaljson);
					editor.commit();
					initFragment(finalchannelBeans);
				}
				}else{
					// Without a server list the saved order is shown and saved again unchanged.
					if (list != null && list.size() > 0) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						String newchennaljson = mgson.toJson(list).toString();

						editor.putString(Constant.cityId + "" + newpid + "channel",
								newchennaljson);
						editor.commit();
						initFragment(list);
					}
				}

		} else {
			// First run for this key: the server order is saved and shown as is. With no saved
			// order and no server list, no tabs are built.
			if (channelBeans != null && channelBeans.size() > 0) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				String newchennaljson = mgson.toJson(channelBeans).toString();

				editor.putString(Constant.cityId + "" + newpid + "channel",
						newchennaljson);
				editor.commit();
				initFragment(channelBeans);

			}
		}
	}

	private void initFragment(List<ChannelBean> channelBeans) {

		fragments.clear();// 清空
		int count = channelBeans.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			data.putSerializable("channel_bean", channelBeans.get(i));
			NewsFragment newfragment = new NewsFragment();
			newfragment.setArguments(data);
			// If several ids match actioncid, the last one wins; with no match, nowchaneelint
			// keeps its earlier value.
			if (actioncid.equals(channelBeans.get(i).getId())) {
				nowchaneelint = i;
			}
			fragments.add(newfragment);
		}
		NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
				getSupportFragmentManager(), fragments, channelBeans);
		// The limit covers every channel, so the pager creates all pages up front and keeps them
		// alive while tabs are switched.
		mViewPager.setOffscreenPageLimit(channelBeans.size());
		mViewPager.setAdapter(mAdapetr);
		tabs.setViewPager(mViewPager);
		mViewPager.setCurrentItem(nowchaneelint);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFly = true;
		// Back always finishes with the slide-out animation, and Menu is consumed without any
		// action.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			isFly = true;
		} else {
			isFly = super.onKeyDown(keyCode, event);
		}

		return isFly;
	}

	private long mExitTime;

	public void getChannel() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("pid", newpid);
		NewsMainController.postCommonHttp(NewMainActivity.this,
				Constant.NEWSIP + "/api/category", params, new HttpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.d("tag", "channel result:" + result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							mErrorCode = jsonObject.getInt("errCode");
							// channelBeans is replaced before errCode is checked, so a non-zero
							// errCode leaves it empty; in that case only a toast is shown, no
							// message is sent and the tabs stay as they were.
							channelBeans = new ArrayList<ChannelBean>();
							channelBeans.clear();
							if (mErrorCode == 0) {
								if (jsonObject.has("data")) {
									jsonObject = jsonObject.getJSONObject("data");
									if(jsonObject.has("mtitle")){
										maintitle= jsonObject.getString("mtitle");
									}
									if (jsonObject.has("clist")) {

										JSONArray list = jsonObject
												.getJSONArray("clist");
										for (int i = 0; i < list.length(); i++) {
											JSONObject object = (JSONObject) list
													.opt(i);
											ChannelBean channelBean = new ChannelBean();
											// getString throws when a field is missing, which
											// sends control to the catch below: channelBeans
											// becomes null and the saved order is shown instead.
											channelBean.setId(object
													.getString("id"));
											channelBean.setTitle(object
													.getString("title"));
											channelBean.setPid(object
													.getString("pid"));
											channelBean.setPx(object
													.getString("px"));
											channelBean.setTj(object
													.getString("tj"));
											channelBean.setCan_reply(object.getString("can_reply"));
											channelBeans.add(channelBean);

										}

									}
									// The rebuild runs when errCode is 0 and "data" exists.
									// onFail and a reply that fails to parse also trigger it, so a
									// saved order can still be shown without a server list.
									handler.sendEmptyMessage(2);
									}
							} else {

								StaticMethod.showToast(NewMainActivity.this,
										"请求数据失败");

							}

						} catch (Exception e) {
							e.printStackTrace();
							channelBeans = null;
							handler.sendEmptyMessage(2);
						}
					}

					@Override
					public void onFail(String msg) {
						handler.sendEmptyMessage(2);
					}
				});
	}
private String maintitle="";
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				initColumnData();
				// The header text changes only when the reply carried a non-empty "mtitle";
				// otherwise the layout's own text stays.
				if(!maintitle.equals("")){
					mHeadTV.setText(maintitle);
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CHANNELREQUEST:
			if(resultCode==CHANNELRESULT){
				// The extras were put as strings, so reading them as CharSequence and casting
				// gives back the same text.
				String resulttype=(String) data.getCharSequenceExtra("result");
				// "move" clears the requested channel so the rebuilt pager opens on the first tab;
				// "click" keeps the tapped channel's id so that initFragment selects it.
				if(resulttype.equals("move")){
					actioncid="";
					nowchaneelint=0;
					// isneedtoinnit is set again, so the merge with the last server list runs on
					// the newly saved order.
					isneedtoinnit=true;
					handler.sendEmptyMessage(2);
				}else if(resulttype.equals("click")){
					actioncid = (String) data.getCharSequenceExtra("actioncid");
					nowchaneelint=0;
					isneedtoinnit=true;
					handler.sendEmptyMessage(2);
				}

		}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
