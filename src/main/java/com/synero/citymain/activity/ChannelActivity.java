/*
 * Shows the static icon list MainNewsListAcitvity.mIconModels in a draggable grid and keeps it in
 * step with the server. On resume, GetNewsListTask refetches the list when it is empty or
 * iconRefresh is set, rebuilds it in place and refreshes the adapter that shares it. Leaving
 * through either the title back button or the system back key checks the grid's isChange flag; if
 * set, result 1 is returned and SaveIconTask uploads the ids of the first seven icons. Taps open
 * an icon's link only outside the placeholder range.
 */
package com.synero.citymain.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.iconclick.Linkutil;
import com.example.model.IconModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.util.DataTools;
import com.example.util.HttpClientUtil;
import com.example.util.MD5HashUtil;
import com.example.views.DragAdapter;
import com.example.views.DragGrid;
import com.synero.citymain.R;
import com.synero.citymain.linksetting.ChannelManage;
import com.synero.citymain.model.ChannelItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页频道管理
 * 
 */
public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 用户栏目的GRIDVIEW */
	private DragGrid userGridView;
	/** 用户栏目对应的适配器，可以拖动 */
	DragAdapter userAdapter;
	ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	/**
	 * onItemClick opens links only while this is false.
	 */
	boolean isMove = false;

	/**
	 * Static, so another screen can force a refetch even when the list is filled; parseIcon clears
	 * it after a successful parse.
	 */
	public static boolean iconRefresh = false;

	private ScrollView scrollview;

	private final String mGetIconUrlString = Constant.TESTIP + "systemapi_v38/ucmodule/getmymodule";

	/**
	 * Rebuilt on each save as the comma-joined ids of the first seven icons.
	 */
	String ico_data = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.subscribe_activity);
		setTitle("全部分类");
		// initView must run first, because initData attaches the adapter to the grid that initView
		// looks up.
		initView();
		initData();
		setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveChannel();
				// The save task reads the static list rather than this activity's views, so it can
				// still run after finish().
				if (userGridView.isChange) {
					setResult(1);
					SaveIconTask mGetNewsListTask = new SaveIconTask();
					mGetNewsListTask.execute();
				}
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter holds this same list object, so a fetch updates the grid through
		// clear/addAll rather than by swapping the list.
		if (MainNewsListAcitvity.mIconModels == null || MainNewsListAcitvity.mIconModels.size() == 0 || iconRefresh) {
			GetNewsListTask mGetNewsListTask = new GetNewsListTask();
			mGetNewsListTask.execute();
		}
	}

	private void initData() {
		userChannelList = (ArrayList<ChannelItem>) ChannelManage.getUserChannel();
		userAdapter = new DragAdapter(this, MainNewsListAcitvity.mIconModels);
		userGridView.setAdapter(userAdapter);
		userGridView.setOnItemClickListener(this);
	}

	/** 初始化布局 **/
	private void initView() {
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		LinearLayout main_layout = (LinearLayout) findViewById(R.id.subscribe_main_layout);
		TextView more_text = (TextView) findViewById(R.id.more_text);
		// A sample icon item is added, measured and removed to find the height of one grid row,
		// with its image sized to one eighth of the screen width.
		View view = LayoutInflater.from(this).inflate(R.layout.ui_main_icon_item, null);
		main_layout.addView(view);
		view.findViewById(R.id.imageView_ItemImage).getLayoutParams().height = DataTools.getScreenWidth(this) / 8;
		view.measure(0, 0);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) more_text.getLayoutParams();
		// Puts more_text below two rows: for example, a measured height of 200px and 22dp at
		// density 3 (66px) give a topMargin of 466px.
		rlp.topMargin = view.getMeasuredHeight() * 2 + DataTools.dip2px(this, 22);
		main_layout.removeView(view);

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		userGridView.scrollview = scrollview;
	}

	private void saveChannel() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 7 to 11 are ignored; with seven com_app entries, those are exactly the five
		// empty placeholder models that parseIcon inserts.
		if (!isMove && (position <= 6 || position >= 12)) {
			Linkutil.iconClick(this, MainNewsListAcitvity.mIconModels.get(position).getOpenlink(),
					MainNewsListAcitvity.mIconModels.get(position).getName());
			MainNewsListAcitvity.setmoudel(MainNewsListAcitvity.mIconModels.get(position).getId());
		}
	}

	@Override
	public void onBackPressed() {
		saveChannel();
		if (userGridView.isChange) {
			setResult(1);
			SaveIconTask mGetNewsListTask = new SaveIconTask();
			mGetNewsListTask.execute();
		}
		// Set before super.onBackPressed so the slide animation applies to this finish.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	class GetNewsListTask extends AsyncTask<Integer[], Integer, String> {
		private int mErrorCode;

		/**
		 * Becomes false once the dialog is dismissed, so onPostExecute dismisses it only once.
		 */
		private boolean mNeedDialog = true;

		private Dialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mNeedDialog) {
				dialog = ProgressDialog.show(ChannelActivity.this, "", "正在加载，请稍候...");
				dialog.setCancelable(false);
				dialog.show();
			}
		}

		@Override
		protected String doInBackground(Integer[]... params) {
			String responseString = "";
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", Constant.userId + "");
			map.put("deviceid", Constant.deviceId);
			map.put("platform", "1");
			// A nonzero userId means a user id is signed; otherwise the device id is signed.
			if (Constant.userId != 0) {
				map.put("sign", MD5HashUtil.sign(Constant.userId + ""));
			} else {
				map.put("sign", MD5HashUtil.sign(Constant.deviceId));
			}
			try {
				responseString = HttpClientUtil.executeGet(mGetIconUrlString, map);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return responseString;

		}

		/**
		 * Returns true only when errorCode is 0 and data.dataList parses; any missing key throws,
		 * is caught, and leaves the shared list untouched.
		 */
		private boolean parseIcon(String response) {
			boolean flag = false;
			try {
				JSONObject jsonObject = new JSONObject(response);
				mErrorCode = jsonObject.getInt("errorCode");
				if (mErrorCode == 0) {
					jsonObject = (JSONObject) jsonObject.getJSONObject("data").getJSONObject("dataList");
					ArrayList<IconModel> icons = new ArrayList<IconModel>();
					if (jsonObject.has("com_app")) {
						JSONArray ja = jsonObject.getJSONArray("com_app");

						for (int i = 0; i < ja.length(); i++) {
							IconModel model = new IconModel();
							JSONObject jo = ja.getJSONObject(i);
							model.setId(jo.getString("id"));
							model.setName(jo.getString("name"));
							model.setAndor_ico(jo.getString("andor_ico"));
							model.setOpentype(jo.getString("opentype"));
							model.setOpenlink(jo.getString("openlink"));
							icons.add(model);
						}
					}
					// Five empty IconModels separate the com_app group from the other_app group in
					// the grid.
					for (int i = 0; i < 5; i++) {
						IconModel model = new IconModel();
						icons.add(model);
					}
					if (jsonObject.has("other_app")) {
						JSONArray ja = jsonObject.getJSONArray("other_app");
						for (int i = 0; i < ja.length(); i++) {
							IconModel model = new IconModel();
							JSONObject jo = ja.getJSONObject(i);
							model.setId(jo.getString("id"));
							model.setName(jo.getString("name"));
							model.setAndor_ico(jo.getString("andor_ico"));
							model.setOpentype(jo.getString("opentype"));
							model.setOpenlink(jo.getString("openlink"));
							icons.add(model);
						}
					}
					// The list is replaced only after both arrays have parsed, so a parse error
					// never leaves it half filled.
					MainNewsListAcitvity.mIconModels.clear();
					MainNewsListAcitvity.mIconModels.addAll(icons);
					flag = true;
					iconRefresh = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!isCancelled()) {
				if (mNeedDialog) {
					if (dialog.isShowing()) {
						mNeedDialog = false;
						dialog.dismiss();
					}
				}
				boolean flag = false;
				Constant.NetworkFeedback feedback = Constant.NetworkFeedback.SUCCESS;
				// An empty body means the request failed; otherwise errorCode, then list size,
				// then the parse result select the feedback.
				if (TextUtils.isEmpty(result)) {
					feedback = Constant.NetworkFeedback.NETWORK_FAILED;
				} else {
					flag = parseIcon(result);
					if (mErrorCode != 0) {
						feedback = Constant.NetworkFeedback.DATA_ERROR;
					} else {
						if (MainNewsListAcitvity.mIconModels.size() == 0) {
							feedback = Constant.NetworkFeedback.NO_DATA;
						} else if (!flag) {
							feedback = Constant.NetworkFeedback.NO_MORE_DATA;
						}
					}
				}
			}
			// Runs even when the task is cancelled, so the grid always redraws from the shared
			// list.
			userAdapter.notifyDataSetChanged();
		}
	}

	class SaveIconTask extends AsyncTask<Integer[], Integer, String> {
		/**
		 * Saving runs without a progress dialog, since the activity is already finishing.
		 */
		private boolean mNeedDialog = false;

		private Dialog dialog;

		private int mErrorCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mNeedDialog) {
				dialog = ProgressDialog.show(ChannelActivity.this, "", "正在加载，请稍候...");
				dialog.setCancelable(false);
				dialog.show();
			}
		}

		@Override
		protected String doInBackground(Integer[]... params) {
			String responseString = "";
			ico_data = "";
			// Needs at least seven entries; ids a to g give "a,b,c,d,e,f,g", with no comma after
			// the last.
			for (int i = 0; i < 7; i++) {
				ico_data += MainNewsListAcitvity.mIconModels.get(i).getId();
				if (i != 6) {
					ico_data += ",";
				}
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", Constant.userId + "");
			map.put("deviceid", Constant.deviceId);
			map.put("ico_data", ico_data);
			if (Constant.userId != 0) {
				map.put("sign", MD5HashUtil.sign(Constant.userId + ""));
			} else {
				map.put("sign", MD5HashUtil.sign(Constant.deviceId));
			}
			try {
				responseString = HttpClientUtil.executeGet(mSaveIconUrlString, map);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!isCancelled()) {
				if (mNeedDialog) {
					if (dialog.isShowing()) {
						mNeedDialog = false;
						dialog.dismiss();
					}
				}
			}
		}

	}

	/**
	 * Declared after the tasks but still set when the activity is constructed, before any
	 * SaveIconTask runs.
	 */
	private final String mSaveIconUrlString = Constant.TESTIP + "systemapi_v38/ucmodule/savemodule";
}
