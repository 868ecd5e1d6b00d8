/*
 * Shows the detail list for a bus station, a bus line or a saved favourite, loads it from the
 * server, and lets the user drill from a station into a line and back. The intent picks the
 * starting level. showDetailTask builds a URL for that level, parses the JSON into the station or
 * line list on a background thread, and then onPostExecute sets the adapter, the title and the
 * favourite icon. Tapping a row moves currFunctionTab one level down and reloads, and
 * prevFunctionTab is kept so a failed load can step back. The star button adds or removes a row in
 * the local BUS_STORE table, keyed by keyword and user id, and also calls RestService.
 */
package com.jalrolia.yqtv.bus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.adapter.BusLineDetailAdapter;
import com.jalrolia.yqtv.bus.adapter.BusStationDetailAdapter;
import com.jalrolia.yqtv.bus.model.BusLineDetailModel;
import com.jalrolia.yqtv.bus.model.BusLineModel;
import com.jalrolia.yqtv.bus.model.BusStationDetailModel;
import com.jalrolia.yqtv.bus.model.BusStationModel;
import com.jalrolia.yqtv.bus.model.BusStoreModel;
import com.jalrolia.yqtv.bus.service.RestService;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;
import com.example.views.PullToRefreshBaseView;
import com.example.views.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Result codes returned by doInBackground and switched on in onPostExecute; the later
	 * result!=0 check relies on SUCCESS being 0.
	 */
	public static final int SUCCESS = 0;
	public static final int NETWORK_FAILED = 1;
	public static final int DATA_ERROR = 2;
	public static final int NO_DATA = 3;
	/**
	 * Values written to the category column of BUS_STORE when a favourite is saved.
	 */
	public static final int CATEGORY_STATION = 1;
	public static final int CATEGORY_LINE = 2;

	// 一级功能：站点  线路  收藏    \二级功能：站点详情   线路详情
	private final int TAB_STATION = 0;
	private final int TAB_LINE = 1;
	private final int TAB_STORE = 2;
	private final int TAB_STATION_DETAIL = 3;
	private final int TAB_LINE_DETAIL = 4;
	/**
	 * Decides the URL, the parser, the adapter and the favourite keyword at every step; it falls
	 * back to TAB_STORE when the intent carries no value.
	 */
	private int currFunctionTab = TAB_STORE;
	/**
	 * Level shown before the last drill-down, restored by onPostExecute when that load fails.
	 */
	private int prevFunctionTab = TAB_STORE;
	private final int TAB_STORE_STATION = 0;
	private final int TAB_STORE_LINE = 1;
	private int currStoreTab = TAB_STORE_STATION;

	//用来判断是否是第一次进入或者前进一级功能
	private boolean isFirstIn = true;
	/**
	 * Holds the code from the last response whose JSON parsed far enough to read it;
	 * doInBackground maps anything other than "0" to DATA_ERROR.
	 */
	private String errorCode;
	private String errorMessage;
	private Dialog dialog;
	private ListView busDetailListLayout;
	private PullToRefreshListView refreshLv;
	private ImageView favouriteImg;
	private TextView title;
	private ImageView title_img;
	private TextView positionText;
	private RelativeLayout titlePositionLayout;
	private BusStationModel busStationModel;
	private BusLineModel busLineModel;
	private BusStationDetailModel busStationDetailModel;
	private BusLineDetailModel busLineDetailModel;
	private BusStoreModel busStoreModel;
	private ArrayList<BusStationDetailModel> busStationDetailList;
	private ArrayList<BusLineDetailModel> busLineDetailList;
	private DatabaseHelper db;
	/**
	 * Rebuilt by parseLineDetail as "first=>last" and emptied by parseStationDetail; its current
	 * text is saved with each favourite and sent to createline.
	 */
	private StringBuffer startEndStation;

	/**
	 * Both URLs end with an open parameter; doInBackground appends the guid or code of the current
	 * level.
	 */
	private final String BusLineDetailURL = Constant.URL
			+ "?method=GetBusLineDetail&appVersion="
			+ Constant.appVersion
			+ "&deviceID=" + Constant.deviceId + "&Guid=";
	private final String BusStationDetailURL = Constant.URL
			+ "?method=GetBusStationDetail&appVersion="
			+ Constant.appVersion + "&deviceID="
			+ Constant.deviceId + "&NoteGuid=";
	/**
	 * A fresh task is made for each load, because an AsyncTask instance can be executed only once.
	 */
	private showDetailTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.bus_detail);
		setRightBtnBackground(R.drawable.titlebar_refresh);
		setTitle("线路详情");
		// The title-bar button reloads whatever level is currently shown.
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				task = new showDetailTask();
				task.execute(null, null, null);
			}
		});
		db = new DatabaseHelper(this);
		startEndStation = new StringBuffer();
		busStationDetailList = new ArrayList<BusStationDetailModel>();
		busLineDetailList = new ArrayList<BusLineDetailModel>();
		// findView must run before initView, because initView writes to these views and starts the
		// first load.
		findView();
		initView();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper opened in onCreate.
		db.close();
	}

	private void findView() {
		favouriteImg = (ImageView) findViewById(R.id.bus_detail_favourite);
		title = (TextView) findViewById(R.id.bus_detail_title);
		title_img = (ImageView) findViewById(R.id.bus_detail_title_img);
		titlePositionLayout = (RelativeLayout) findViewById(R.id.bus_detail_title_position_layout);
		positionText = (TextView) findViewById(R.id.bus_detail_position_text);
		refreshLv = (PullToRefreshListView) findViewById(R.id.bus_detail_list_layout);
		// Pull-to-refresh reloads the current level; onPostExecute ends the spinner with
		// onRefreshComplete.
		refreshLv.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				task = new showDetailTask();
				task.execute(null, null, null);
			}
		});
		// The adapter and the item listener are attached to the inner ListView, not to the
		// wrapper.
		busDetailListLayout = refreshLv.getRefreshableView();
		busDetailListLayout.setDivider(getResources().getDrawable(
				R.drawable.bus_divider));
	}

	private void initView() {
		Intent it = getIntent();
		// The Serializable model matching this level must be in the intent, e.g. BusStationModel
		// for TAB_STATION, because the switch below uses it without a null check.
		currFunctionTab = it.getIntExtra("currFunctionTab", TAB_STORE);
		currStoreTab = it.getIntExtra("currStoreTab", TAB_STORE_STATION);
		busStationModel = (BusStationModel) it
				.getSerializableExtra("BusStationModel");
		busLineModel = (BusLineModel) it.getSerializableExtra("BusLineModel");
		busStoreModel = (BusStoreModel) it.getSerializableExtra("BusStoreModel");
		// The road and direction row is shown only for a station opened from the station tab.
		if (currFunctionTab == TAB_STATION) {
			titlePositionLayout.setVisibility(View.VISIBLE);
		}
		switch (currFunctionTab) {
		case TAB_STATION:
			setTitle(R.string.bus_station_detail);
			title.setText(busStationModel.getName());
			title_img.setVisibility(View.GONE);
			positionText.setText("位于" + busStationModel.getRoad()
					+ busStationModel.getDirect());
			break;
		case TAB_LINE:
			setTitle(R.string.bus_line_detail);
			title.setText(busLineModel.getLName()
					+ "路        行车方向    下行");
			title_img.setVisibility(View.VISIBLE);
			break;
		default:
			switch (currStoreTab) {
			case TAB_STORE_STATION:
				setTitle(R.string.bus_station_detail);
				title.setText(busStoreModel.getTitle());
				title_img.setVisibility(View.GONE);
				break;
			case TAB_STORE_LINE:
				setTitle(R.string.bus_line_detail);
				title.setText(busStoreModel.getTitle()
						+ "路        行车方向    下行");
				title_img.setVisibility(View.VISIBLE);
				break;
			}
			break;
		}
		// Sets the star from the database before any data loads, so it reflects what was already
		// saved.
		if (isStored()) {
			favouriteImg.setBackgroundResource(R.drawable.bus_ico_fav_full);
		} else {
			favouriteImg.setBackgroundResource(R.drawable.bus_ico_fav);
		}
		// Listeners are attached after the first load starts; clicks are handled only once the UI
		// thread is free, and by then the task has finished.
		task = new showDetailTask();
		task.execute(null, null, null);
		favouriteImg.setOnClickListener(this);
		busDetailListLayout.setOnItemClickListener(this);
	}

	/**
	 * Expects {errorCode, errorMessage} on failure, or list.StandInfo as an array of stops; a
	 * JSONException is only printed, so a failure part way through leaves the stops read so far in
	 * the list.
	 */
	private void parseLineDetail(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			errorCode = obj.getString("errorCode");
			if (!"0".equals(errorCode)) {// 0:无错误
				errorMessage = obj.getString("errorMessage");
			} else {
				JSONArray array = obj.getJSONObject("list").getJSONArray(
						"StandInfo");
				// Replaced only after a "0" code, so an error response leaves the previous list in
				// place.
				busLineDetailList = new ArrayList<BusLineDetailModel>();
				startEndStation.delete(0, startEndStation.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj1 = (JSONObject) array.opt(i);
					BusLineDetailModel model = new BusLineDetailModel();
					model.setSGuid(obj1.getString("SGuid"));
					model.setSName(obj1.getString("SName"));
					model.setSCode(obj1.getString("SCode"));
					model.setBusInfo(obj1.getString("BusInfo"));
					model.setInTime(obj1.getString("InTime"));
					model.setOutTime(obj1.getString("OutTime"));
					// For stops A, B, C this yields "A=>C"; a single stop yields "A=>", since the
					// i == 0 branch wins.
					if (i == 0) {
						startEndStation.append(obj1.getString("SName") + "=>");
					} else if (i == array.length() - 1) {
						startEndStation.append(obj1.getString("SName"));
					}
					busLineDetailList.add(model);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects errorCode and a top-level list array of lines passing this station; Distince is read
	 * as an int, so a non-numeric value stops the loop there.
	 */
	private void parseStationDetail(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			errorCode = obj.getString("errorCode");
			if (!"0".equals(errorCode)) {// 0:无错误
				errorMessage = obj.getString("errorMessage");
			} else {
				JSONArray array = obj.getJSONArray("list");
				busStationDetailList = new ArrayList<BusStationDetailModel>();
				// Cleared here so a favourite saved from a station view stores an empty route.
				startEndStation.delete(0, startEndStation.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj1 = (JSONObject) array.opt(i);
					BusStationDetailModel model = new BusStationDetailModel();
					model.setGuid(obj1.getString("Guid"));
					model.setLDirection(obj1.getString("LDirection"));
					model.setLName(obj1.getString("LName"));
					model.setDBusCard(obj1.getString("DBusCard"));
					model.setDistince(obj1.getInt("Distince"));
					model.setInTime(obj1.getString("InTime"));
					model.setSName(obj1.getString("SName"));
					busStationDetailList.add(model);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter over the current list for each level; the detail levels are swapped on
	 * purpose, since a tapped station-detail row is a line and so loads that line's stops.
	 */
	private void initDetailList() {
		switch (currFunctionTab) {
		case TAB_STATION:
			BusStationDetailAdapter busStationDetailAdapter = new BusStationDetailAdapter(
					busStationDetailList, this);
			busDetailListLayout.setAdapter(busStationDetailAdapter);
			break;
		case TAB_LINE:
			BusLineDetailAdapter busLineDetailAdapter = new BusLineDetailAdapter(
					busLineDetailList, this);
			busDetailListLayout.setAdapter(busLineDetailAdapter);
			break;
		case TAB_STORE:
			switch (currStoreTab) {
			case TAB_STORE_STATION:
				BusStationDetailAdapter busStationDetailAdapter2 = new BusStationDetailAdapter(
						busStationDetailList, this);
				busDetailListLayout.setAdapter(busStationDetailAdapter2);
				break;
			case TAB_STORE_LINE:
				BusLineDetailAdapter busLineDetailAdapter2 = new BusLineDetailAdapter(
						busLineDetailList, this);
				busDetailListLayout.setAdapter(busLineDetailAdapter2);
				break;
			}
			break;
		case TAB_STATION_DETAIL:
			BusLineDetailAdapter busLineDetailAdapter2 = new BusLineDetailAdapter(
					busLineDetailList, this);
			busDetailListLayout.setAdapter(busLineDetailAdapter2);
			break;
		case TAB_LINE_DETAIL:
			BusStationDetailAdapter busStationDetailAdapter2 = new BusStationDetailAdapter(
					busStationDetailList, this);
			busDetailListLayout.setAdapter(busStationDetailAdapter2);
			break;
		}
	}

	/**
	 * Picks the keyword for the shown level, then returns true if BUS_STORE has any row with that
	 * keyword for the current user.
	 */
	private boolean isStored() {
		boolean b = false;
		// 查询收藏夹中是否已存在
		String keyword = "";
		switch (currFunctionTab) {
		case TAB_STATION:
			keyword = busStationModel.getNoteGuid();
			break;
		case TAB_LINE:
			keyword = busLineModel.getGuid();
			break;
		case TAB_STORE:
			keyword = busStoreModel.getKeyword();
			break;
		case TAB_STATION_DETAIL:
			keyword = busStationDetailModel.getGuid();
			break;
		case TAB_LINE_DETAIL:
			keyword = busLineDetailModel.getSCode();
			break;
		}
		String querySql = "select * from BUS_STORE where keyword = ? and userId = ?";
		Cursor cursor = db.getWritableDatabase().rawQuery(querySql,
				new String[] { String.valueOf(keyword), String.valueOf(Constant.userId) });
		if (cursor.moveToNext()) {
			b = true;
		}
		cursor.close();
		return b;
	}

	/**
	 * isStore is the state before the tap: true removes the row and calls both remote delete
	 * methods with the keyword, and false inserts a row. The remote create calls happen only on
	 * the station and line levels.
	 */
	private void doStore(boolean isStore) {
		String title = "";
		String keyword = "";
		int category = CATEGORY_STATION;
		switch (currFunctionTab) {
		case TAB_STATION:
			title = busStationModel.getName();
			keyword = busStationModel.getNoteGuid();
			category = CATEGORY_STATION;
			if (!isStore) {
				RestService.createStation(title, keyword);
			}
			break;
		case TAB_LINE:
			title = busLineModel.getLName();
			keyword = busLineModel.getGuid();
			category = CATEGORY_LINE;
			if (!isStore) {
				RestService.createline(title, keyword, startEndStation.toString(), "");
			}
			break;
		case TAB_STORE:
			title = busStoreModel.getTitle();
			keyword = busStoreModel.getKeyword();
			// A favourite opened from the store keeps its saved category, while the detail levels
			// below store the opposite kind to their own level.
			category = busStoreModel.getCategoty();
			break;
		case TAB_STATION_DETAIL:
			title = busStationDetailModel.getLName();
			keyword = busStationDetailModel.getGuid();
			category = CATEGORY_LINE;
			break;
		case TAB_LINE_DETAIL:
			title = busLineDetailModel.getSName();
			keyword = busLineDetailModel.getSCode();
			category = CATEGORY_STATION;
			break;
		}
		if (isStore) {
			String deleteSql = "delete from BUS_STORE where keyword = ? and userId = ?";
			db.getWritableDatabase().execSQL(deleteSql,
					new Object[] { String.valueOf(keyword), String.valueOf(Constant.userId) });
			RestService.deleteLine(keyword);
			RestService.deleteStation(keyword);
		} else {
			ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("keyword", keyword);
			// Holds the route from the last line parse; after a station parse it is empty.
			values.put("startEndStation", startEndStation.toString());
			values.put("category", category);
			values.put("userId", Integer.valueOf(Constant.userId));
			db.getWritableDatabase().insert("BUS_STORE", null, values);
		}
	}

	/**
	 * Moves one level down. For example, a tap on row 2 at TAB_STATION sets TAB_STATION_DETAIL and
	 * picks busStationDetailList.get(2), whose Guid then loads that line's stops. Further taps
	 * alternate between the two detail levels.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击列表进入下一级详情
		isFirstIn = false;
		prevFunctionTab = currFunctionTab;
		switch (currFunctionTab) {
		case TAB_STATION:
			currFunctionTab = TAB_STATION_DETAIL;
			break;
		case TAB_LINE:
			currFunctionTab = TAB_LINE_DETAIL;
			break;
		case TAB_STORE:
			switch (currStoreTab) {
			case TAB_STORE_STATION:
				currFunctionTab = TAB_STATION_DETAIL;
				break;
			case TAB_STORE_LINE:
				currFunctionTab = TAB_LINE_DETAIL;
				break;
			}
			break;
		case TAB_STATION_DETAIL:
			currFunctionTab = TAB_LINE_DETAIL;
			break;
		case TAB_LINE_DETAIL:
			currFunctionTab = TAB_STATION_DETAIL;
			break;
		}
		switch(currFunctionTab){
		case TAB_STATION_DETAIL:
			// The row's model is chosen before the load, because doInBackground reads its Guid or
			// SCode to build the URL.
			busStationDetailModel = busStationDetailList.get(position);
			task = new showDetailTask();
			task.execute(null, null, null);
			break;
		case TAB_LINE_DETAIL:
			busLineDetailModel = busLineDetailList.get(position);
			task = new showDetailTask();
			task.execute(null, null, null);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bus_detail_favourite:
			// Reads the saved state before toggling, so the icon, the toast and doStore all act on
			// the same value.
			boolean isStore = isStored();
			if (isStore) {
				favouriteImg.setBackgroundResource(R.drawable.bus_ico_fav);
				StaticMethod.showToastShort(this, "已删除收藏");
			} else {
				favouriteImg.setBackgroundResource(R.drawable.bus_ico_fav_full);
				StaticMethod.showToastShort(this, "已加入收藏");
			}
			doStore(isStore);
			break;
		}
	}

	/**
	 * The String parameters are never read; execute is always called with nulls.
	 */
	class showDetailTask extends AsyncTask<String, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A modal dialog that cannot be cancelled, open until onPostExecute dismisses it.
			dialog = ProgressDialog.show(BusDetailActivity.this, "", "正在加载，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			Integer result = SUCCESS;
			String searchURL = "";
			switch (currFunctionTab) {
			case TAB_STATION:
				searchURL = BusStationDetailURL + busStationModel.getNoteGuid();
				break;
			case TAB_LINE:
				searchURL = BusLineDetailURL + busLineModel.getGuid();
				break;
			case TAB_STORE:
				switch (currStoreTab) {
				case TAB_STORE_STATION:
					searchURL = BusStationDetailURL + busStoreModel.getKeyword();
					break;
				case TAB_STORE_LINE:
					searchURL = BusLineDetailURL + busStoreModel.getKeyword();
					break;
				}
				break;
			case TAB_STATION_DETAIL:
				// The station-detail level fetches line detail with the tapped line's Guid, and
				// the line-detail level fetches station detail with the tapped stop's SCode.
				searchURL = BusLineDetailURL + busStationDetailModel.getGuid();
				break;
			case TAB_LINE_DETAIL:
				searchURL = BusStationDetailURL + busLineDetailModel.getSCode();
				break;
			}
			String response = HttpConnUtil.getHttpContent(searchURL);
			// An empty response is treated as a network failure before any parsing is done.
			if ("".equals(response))
				return NETWORK_FAILED;// 返回1，网络报错！
			else {
				switch (currFunctionTab) {
				case TAB_STATION:
					parseStationDetail(response);
					// NO_DATA is set when the list is empty after parsing. If the error code is
					// not "0", the list may still hold the earlier data.
					if(busStationDetailList.size() == 0){
						result = NO_DATA;
					}
					break;
				case TAB_LINE:
					parseLineDetail(response);
					if(busLineDetailList.size() == 0){
						result = NO_DATA;
					}
					break;
				case TAB_STORE:
					switch (currStoreTab) {
					case TAB_STORE_STATION:
						parseStationDetail(response);
						if(busStationDetailList.size() == 0){
							result = NO_DATA;
						}
						break;
					case TAB_STORE_LINE:
						parseLineDetail(response);
						if(busLineDetailList.size() == 0){
							result = NO_DATA;
						}
						break;
					}
					break;
				case TAB_STATION_DETAIL:
					parseLineDetail(response);
					if(busLineDetailList.size() == 0){
						result = NO_DATA;
					}
					break;
				case TAB_LINE_DETAIL:
					parseStationDetail(response);
					if(busStationDetailList.size() == 0){
						result = NO_DATA;
					}
					break;
				}
			}
			// Checked last, so DATA_ERROR overrides NO_DATA and SUCCESS: a response with code "3"
			// and an older, non-empty list still returns DATA_ERROR.
			if (!"0".equals(errorCode)) {
				return DATA_ERROR;
			} else {
				return result;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			switch (result) {
			case NETWORK_FAILED:
				StaticMethod.showToastShort(BusDetailActivity.this, "网络连接异常");
				break;
			case DATA_ERROR:
				StaticMethod.showToastShort(BusDetailActivity.this,
						errorMessage);
				break;
			case NO_DATA:
				StaticMethod.showToastShort(BusDetailActivity.this,
						"暂无可用数据");
				// With no data shown, the star is reset to the empty icon.
				favouriteImg.setBackgroundResource(R.drawable.bus_ico_fav);
				// A refresh of the shown level emptied its list, so the adapter is rebuilt on it.
				if (currFunctionTab == prevFunctionTab) {
					initDetailList();
				}
				break;
			default:
				// On success, the adapter is set for the new level before the title, which reads
				// the tapped model.
				initDetailList();
				switch (currFunctionTab) {
				case TAB_STATION_DETAIL:
					setTitle(R.string.bus_line_detail);
					title.setText(busStationDetailModel.getLName()
							+ "路  行车方向  下行");
					title_img.setVisibility(View.VISIBLE);
					titlePositionLayout.setVisibility(View.GONE);
					break;
				case TAB_LINE_DETAIL:
					setTitle(R.string.bus_station_detail);
					title.setText(busLineDetailModel.getSName());
					title_img.setVisibility(View.GONE);
					break;
				}
				// Checks the favourite state again, because the level and its keyword may have
				// changed.
				if (isStored()) {
					favouriteImg
							.setBackgroundResource(R.drawable.bus_ico_fav_full);
				} else {
					favouriteImg.setBackgroundResource(R.drawable.bus_ico_fav);
				}
				break;
			}
			// After any failure following a drill-down, go back to the level held before it. This
			// undoes the step taken in onItemClick.
			if(result!=0){
				if(!isFirstIn){
					currFunctionTab = prevFunctionTab;
				}
			}
			// Syncs the two levels so the next plain refresh sees them equal, and a rollback then
			// keeps the same level.
			prevFunctionTab = currFunctionTab;
			refreshLv.onRefreshComplete();
		}
	}
}
