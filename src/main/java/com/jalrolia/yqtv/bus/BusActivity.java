/*
 * Drives a bus screen with three tabs: station search, line search and start-to-target route
 * planning, plus lists of saved stations and lines. Station and line searches run doSearchTask,
 * which fetches JSON, records the keyword in BUS_SEARCH_HISTORY, fills busStationList or
 * busLineList and shows them; a tapped result opens BusDetailActivity. Route planning is a chain:
 * doSearch checks both inputs, searchStartPoint and searchTargetPoint look up candidate places
 * through searchPointTask, startDailog and endDailog let the user pick one, and searchRoute runs
 * searchRouteTask to fill routeAdapter. currFunctionTab decides which URL, parser, adapter and
 * history category apply. The start and target name and coordinate fields cache earlier picks so
 * an unchanged entry skips its lookup, and the handler turns error codes into toasts on the main
 * thread.
 */
package com.jalrolia.yqtv.bus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.adapter.BusLineSearchAdapter;
import com.jalrolia.yqtv.bus.adapter.BusStationSearchAdapter;
import com.jalrolia.yqtv.bus.adapter.BusStoreAdapter;
import com.jalrolia.yqtv.bus.adapter.RouteAdapter;
import com.jalrolia.yqtv.bus.model.BusLineModel;
import com.jalrolia.yqtv.bus.model.BusRecordModel;
import com.jalrolia.yqtv.bus.model.BusRouteDetailModel;
import com.jalrolia.yqtv.bus.model.BusRouteStationModel;
import com.jalrolia.yqtv.bus.model.BusStationModel;
import com.jalrolia.yqtv.bus.model.BusStoreModel;
import com.jalrolia.yqtv.bus.service.RestService;
import com.jalrolia.yqtv.bus.view.RouteSearchPoiDialog;
import com.example.mylib.base.BaseActivity;
import com.example.model.BaseDataModel;
import com.jalrolia.yqtv.disclosure.http.BaseTask;
import com.example.mylib.base.AppUtils;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.example.util.ProgressDialogUtil;
import com.news.information.utils.StaticMethod;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交功能模块
 * 
 */
public class BusActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Handler message whose obj carries the current city name; 10 sits between the error codes 9
	 * and 11, so every code fits in one switch in handler without clashing.
	 */
	private static final int MSG_CURRCITY_INFO_ENSURE = 10;
	/**
	 * Handler message that dismisses progressb; 100 stays clear of the 0–11 range used by the
	 * other messages.
	 */
	private static final int DISS_ProgressDialog = 100;
	/** 站点类型 **/
	public static final int CATEGORY_STATION = 1;

	/** 线路类型 **/
	public static final int CATEGORY_LINE = 2;

	/** 站点搜索记录最大条数 **/
	public static final int KEYWORD_COUNT = 10;

	/** 请求结果服务器正常返回并解析成功 **/
	public static final int SUCCESS = 0;

	/** 网络请求失败 **/
	public static final int NETWORK_FAILED = 1;

	/** 服务正常返回但没有数据 **/
	public static final int NO_DATA = 3;

	/** 服务器返回错误码 **/
	public static final int DATA_ERROR = 2;

	/**
	 * Shared by both saved lists: handleStopList and handleLineList each replace it, so it points
	 * at whichever list was built last, and the delete dialogs notify this instance.
	 */
	private BusStoreAdapter busStoreAdapter;
	private Context context;
	private ListView mStopListView, mLineListView;
	/**
	 * Saved rows with category 1 from BUS_STORE, refilled by getSqlData; _busLineList holds the
	 * category 2 rows.
	 */
	private ArrayList<BusStoreModel> _busStopList;
	private ArrayList<BusStoreModel> _busLineList;
	/**
	 * Row index last long-pressed in a saved list, read later by the delete dialog's click
	 * listener.
	 */
	private int _position;
	/**
	 * True when the station saved list was last shown or tapped, false for the line list; onResume
	 * uses it to decide which list to rebuild.
	 */
	private boolean mTag;
	private TextView station, line, busSwitch;
	private RelativeLayout busSwitchLayout, busSearchLayout;
	private EditText startEdit, targetEdit, searchEdit;
	private ImageView startClearButton, targetClearButton, doSearch;
	private ImageView searchHistory;
	private Dialog dialog;
	/**
	 * A new doSearchTask is created for every search because an AsyncTask instance can be executed
	 * only once.
	 */
	private doSearchTask task;
	private ListView searchResultListLayout;
	private ListView routeListView;
	private TextView bus_helptext;
	private TextView countText;
	private ImageView mAd, mCloseAd;
	private RouteAdapter routeAdapter;
	private ProgressDialog progressb;
	private DatabaseHelper db;
	/**
	 * Sent as the "currStoreTab" extra so the detail screen knows whether a saved station or a
	 * saved line was opened.
	 */
	private final int TAB_STORE_STATION = 0;
	private final int TAB_STORE_LINE = 1;
	private ImageView startMoreButton, targetMoreButton;
	/**
	 * tabButtons and tabDilivers are index-aligned, so cursor i belongs to button i;
	 * selectTabButton depends on this order from findView.
	 */
	private ArrayList<TextView> tabButtons = new ArrayList<TextView>();
	private ArrayList<ImageView> tabDilivers = new ArrayList<ImageView>();
	private final int TAB_STATION = 0;
	private final int TAB_LINE = 1;
	private final int TAB_SWITCH = 2;
	private final int TAB_STORE = 3;
	/**
	 * Holds one of the TAB_ values; TAB_STATION and TAB_LINE choose the search URL, the JSON
	 * parser, the result adapter and the history category.
	 */
	private int currFunctionTab = TAB_STATION;
	/**
	 * Filled by searchPointTask and read by startDailog or endDailog; the start and target lookups
	 * share this one field, so it always holds the latest lookup's result.
	 */
	private List<BusRouteStationModel> mPoiList; // 路线规划查询到的Poi列表;
	/**
	 * After a route search completes it is never null, because searchRouteTask stores an empty
	 * list in place of a null result.
	 */
	private List<BusRouteDetailModel> mRouteDetailList; // 路线规划查询返回的结果list;
	private Button switchStartEnd;
	private Button searchRoute;
	/**
	 * Error codes turned into toasts by handler; some of them also clear cached state there.
	 */
	private static final int ERROR_MSG_START_POINT_EMPTY = 0;
	private static final int ERROR_MSG_START_POINT_SEARCH_FAILED = 1;
	private static final int ERROR_MSG_START_POINT_SEARCH_EMPTY = 2;
	private static final int ERROR_MSG_TARGET_POINT_EMPTY = 3;
	private static final int ERROR_MSG_TARGET_POINT_SEARCH_FAILED = 4;
	private static final int ERROR_MSG_TARGET_POINT_SEARCH_EMPTY = 5;
	private static final int ERROR_MSG_ROUTE_SEARCH_FAILED = 6;
	private static final int ERROR_MSG_ROUTE_SEARCH_RESULT_EMPTY = 7;
	private static final int ERROR_MSG_START_TARGET_NOT_IN_SAME_CITY = 8;
	private static final int ERROR_MSG_START_TARGET_SAME = 9;
	private static final int ERROR_MSG_CURRCITY_INFO_FAILED = 11;

	/**
	 * startPoint is the coordinate string of the picked place and startString the name it was
	 * picked for; searchStartPoint compares the edit text with startString to decide whether
	 * startPoint can be reused.
	 */
	private String startPoint;
	private String startAdCode;
	private String startString;
	/**
	 * Target counterparts of the start fields, used the same way by searchTargetPoint.
	 */
	private String targetPoint;
	private String targetAdCode;
	private String targetString;
	private String currentCityString;
	/**
	 * Edit text equal to this value reuses an existing startPoint or targetPoint without comparing
	 * against the cached name.
	 */
	private String myPointString = "我的位置";
	/**
	 * Stops getMyPoint from opening its progress dialog a second time; the dialog's cancel
	 * listener clears it.
	 */
	private boolean isRequestingMyLocation = false;
	private ProgressDialog myLocationProgressDialog;
	/**
	 * Ends with the parameter name, so doSearchTask only appends the URL-encoded keyword; for
	 * example "12 road" is appended as "12+road".
	 */
	private final String searchBusLineUrl = Constant.URL
			+ "?method=SearchBusLine&appVersion="
			+ Constant.appVersion + "&deviceID=" + Constant.deviceId
			+ "&lineName=";
	private final String searchBusStationUrl = Constant.URL
			+ "?method=SearchBusStation&appVersion="
			+ Constant.appVersion + "&deviceID=" + Constant.deviceId
			+ "&standName=";
	/**
	 * The "TAG" intent extra; when it is not blank, onCreate jumps straight to a line or station
	 * search and onResume skips reloading the saved lists.
	 */
	private String GETAG = null;
	private boolean isFirstStart = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setInitLayout(R.layout.bus);
		setTitle("公交");
		mTag = true;
		// Opened here and closed in onDestroy; every history and saved-list query goes through it.
		db = new DatabaseHelper(this);

		//从下列界面调到公交界面时，调到指定界面
		Intent intent = getIntent();
		GETAG = intent.getStringExtra("TAG");

		// findView must run before initView, because initView attaches listeners to the views
		// findView looks up.
		findView();
		initView();

		// The saved lists are still empty at this point, so these two calls only hide list views;
		// busStopStation then makes the station tab the default.
		handleStopList();
		handleLineList();
		busStopStation();
		// "线路" opens a line search and "站点" a station search; both read the search text from the
		// "LineName" extra.
		if (!AppUtils.isBlank(GETAG)) {
			if (GETAG.equals("线路")) {
				getLineFromActivity(intent.getStringExtra("LineName"));
			} else if (GETAG.equals("站点")) {
				getStationFromActivity(intent.getStringExtra("LineName"));
			}
		}
	}

	/**
	 * 从其他界面调用时
	 * 
	 * @param stationName
	 */
	private void getStationFromActivity(String stationName) {
		SelectableChannel(station);
		// 0 is TAB_STATION, so doSearchTask will use the station URL and parser.
		currFunctionTab = 0;
		stationHelp();
		hideEditTextIME();
		busSearchLayout.setVisibility(View.VISIBLE);
		searchEdit.setHint(R.string.bus_search_station_hint);
		busSwitchLayout.setVisibility(View.GONE);
		searchResultListLayout.setVisibility(View.GONE);
		routeListView.setVisibility(View.GONE);

		// doSearchTask reads searchEdit in the background, so the text has to be set before the
		// task starts.
		searchEdit.setText(stationName);
		task = new doSearchTask();
		task.execute(null, null, null);


	}

	/**
	 * 从其他界面调用时
	 * 
	 * @param lineName
	 */
	private void getLineFromActivity(String lineName) {
		selectTabButton(line);
		// 1 is TAB_LINE, so doSearchTask will use the line URL and parser.
		currFunctionTab = 1;
		lineHelp();
		hideEditTextIME();
		mStopListView.setVisibility(View.GONE);
		busSearchLayout.setVisibility(View.VISIBLE);
		searchEdit.setHint(R.string.bus_search_line_lint);
		busSwitchLayout.setVisibility(View.GONE);
		searchResultListLayout.setVisibility(View.GONE);
		searchEdit.setText("");
		routeListView.setVisibility(View.GONE);
		searchEdit.setText(lineName);
		task = new doSearchTask();
		task.execute(null, null, null);

	}

	private void SelectableChannel(TextView station2) {
	}

	/**
	 * Called from searchPointTask.onPostExecute once mPoiList is set; a null list is treated as a
	 * failed lookup, an empty list as no match, and otherwise a picker dialog lets the user choose
	 * the start place.
	 */
	private void startDailog() {
		handler.sendEmptyMessage(DISS_ProgressDialog);
		if (mPoiList == null) {
			handler.sendEmptyMessage(ERROR_MSG_START_POINT_SEARCH_FAILED);
		} else {
			try {
				if (mPoiList.size() > 0) {
					RouteSearchPoiDialog searchDialog = new RouteSearchPoiDialog(
							context, mPoiList);
					searchDialog.setTitle(R.string.bus_select_start);
					searchDialog.show();
					searchDialog
							.setOnListClickListener(new RouteSearchPoiDialog.OnListItemClick() {
								@Override
								public void onListItemClick(
										RouteSearchPoiDialog dialog,
										BusRouteStationModel item) {
									startPoint = item.getStrlatlon();
									startString = item.getName();
									// searchTargetPoint does nothing while currentCityString is
									// null, so a city is set here before the chain continues to
									// the target lookup.
									currentCityString ="阳泉";
									startEdit.setText(startString);
									searchTargetPoint();
								}
							});
					searchDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									// Clearing startString means the next searchStartPoint cannot
									// treat the text as an already-picked place and will look it
									// up again.
									startString = null;

								}
							});
				} else {
					handler.sendEmptyMessage(ERROR_MSG_START_POINT_SEARCH_EMPTY);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(ERROR_MSG_START_POINT_SEARCH_FAILED);
			}
		}
	}

	/**
	 * Target-side twin of startDailog; picking a place stores its coordinates and name, then calls
	 * searchRoute directly.
	 */
	private void endDailog() {
		handler.sendEmptyMessage(DISS_ProgressDialog);
		if (mPoiList == null) {
			handler.sendEmptyMessage(ERROR_MSG_TARGET_POINT_SEARCH_FAILED);
		} else {
			try {
				if (mPoiList.size() > 0) {
					RouteSearchPoiDialog searchDialog = new RouteSearchPoiDialog(
							context, mPoiList);
					searchDialog.setTitle(R.string.bus_select_end);
					searchDialog.show();
					searchDialog
							.setOnListClickListener(new RouteSearchPoiDialog.OnListItemClick() {
								@Override
								public void onListItemClick(
										RouteSearchPoiDialog dialog,
										BusRouteStationModel item) {
									targetPoint = item.getStrlatlon();
									targetString = item.getName();
									targetEdit.setText(targetString);
									searchRoute();
								}
							});
					searchDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									// Clearing targetString forces a fresh target lookup on the
									// next search.
									targetString = null;
								}
							});
				} else {
					handler.sendEmptyMessage(ERROR_MSG_TARGET_POINT_SEARCH_EMPTY);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(ERROR_MSG_TARGET_POINT_SEARCH_FAILED);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Saved lists are reloaded only when the screen was not opened for a direct search.
		if (AppUtils.isBlank(GETAG)) {
			parseStoreData();
		}
		// Rebuilds the list mTag points to, so coming back from the detail screen refreshes the
		// list the user left from.
		if (mTag) {
			handleStopList();
		} else {
			handleLineList();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	private void findView() {
		// Both lists are created here before any handle method reads their size, so those methods
		// never see null.
		_busStopList = new ArrayList<BusStoreModel>();
		_busLineList = new ArrayList<BusStoreModel>();
		station = (TextView) findViewById(R.id.bus_station);
		line = (TextView) findViewById(R.id.bus_line);
		busSwitch = (TextView) findViewById(R.id.bus_switch);

		tabButtons.add(station);
		tabButtons.add(line);
		tabButtons.add(busSwitch);

		tabDilivers.add((ImageView) findViewById(R.id.bus_stationt_cursor));
		tabDilivers.add((ImageView) findViewById(R.id.bus_line_cursor));
		tabDilivers.add((ImageView) findViewById(R.id.bus_switch_cursor));

		busSearchLayout = (RelativeLayout) findViewById(R.id.bus_search_layout);
		doSearch = (ImageView) findViewById(R.id.bus_do_search);
		searchEdit = (EditText) findViewById(R.id.bus_search_edit);
		bus_helptext = (TextView) findViewById(R.id.bus_help_text);
		searchResultListLayout = (ListView) findViewById(R.id.bus_search_result_list_layout);

		countText = (TextView) findViewById(R.id.bus_switch_count_text);
		busSwitchLayout = (RelativeLayout) findViewById(R.id.bus_switch_layout);
		startEdit = (EditText) findViewById(R.id.bus_start_edit);
		targetEdit = (EditText) findViewById(R.id.bus_target_edit);
		startClearButton = (ImageView) findViewById(R.id.bus_start_clear);
		targetClearButton = (ImageView) findViewById(R.id.bus_target_clear);
		startMoreButton = (ImageView) findViewById(R.id.bus_start_more_button);
		targetMoreButton = (ImageView) findViewById(R.id.bus_target_more_button);
		switchStartEnd = (Button) findViewById(R.id.bus_switch_start_target);
		searchRoute = (Button) findViewById(R.id.bus_switch_search);
		routeListView = (ListView) findViewById(R.id.route_listview);
		routeAdapter = new RouteAdapter(context);
		mAd = (ImageView) findViewById(R.id.bus_adv);
		mCloseAd = (ImageView) findViewById(R.id.motveh_adv_xx);
		mStopListView = (ListView) findViewById(R.id.bus_store_list_zd);
		mLineListView = (ListView) findViewById(R.id.bus_store_list_xl);
	}

	private void initView() {
		selectTabButton(station);
		stationHelp();
		// Created once; doSearchTask clears and refills them in place, and the result adapters are
		// built on these same instances.
		busLineList = new ArrayList<BusLineModel>();
		busStationList = new ArrayList<BusStationModel>();
		station.setOnClickListener(this);
		line.setOnClickListener(this);
		busSwitch.setOnClickListener(this);
		doSearch.setOnClickListener(this);
		searchResultListLayout.setOnItemClickListener(this);

		startClearButton.setOnClickListener(this);
		targetClearButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		// Any editor action on the search box starts a search, unlike targetEdit which reacts only
		// to IME_ACTION_SEARCH; returning true marks the action consumed.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				mStopListView.setVisibility(View.GONE);
				mLineListView.setVisibility(View.GONE);
				if (!searchEdit.getText().toString().trim().equals("")) {

					task = new doSearchTask();
					task.execute(null, null, null);
				} else {
					StaticMethod.showToastShort(BusActivity.this, "搜索内容不能为空!");
					searchEdit.setText("");
				}

				return true;
			}
		});
		// Shows the clear button only while the start box has text; the visibility checks avoid
		// setting a state that is already in place.
		startEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int textLength = s.toString().length();
				if (textLength > 0) {
					if (startClearButton.getVisibility() == View.GONE) {
						startClearButton.setVisibility(View.VISIBLE);
					}
				} else {
					if (startClearButton.getVisibility() == View.VISIBLE) {
						startClearButton.setVisibility(View.GONE);
					}
				}
			}
		});
		targetEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int textLength = s.toString().length();
				if (textLength > 0) {
					if (targetClearButton.getVisibility() == View.GONE) {
						targetClearButton.setVisibility(View.VISIBLE);
					}
				} else {
					if (targetClearButton.getVisibility() == View.VISIBLE) {
						targetClearButton.setVisibility(View.GONE);
					}
				}
			}
		});
		// Only the keyboard's search action starts route planning; other actions return false so
		// the default handling still runs.
		targetEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
					handled = true;
				}
				return handled;
			}
		});
		switchStartEnd.setOnClickListener(this);
		searchRoute.setOnClickListener(this);
		routeListView.setAdapter(routeAdapter);
		routeListView.setOnItemClickListener(this);
		startMoreButton.setOnClickListener(this);
		targetMoreButton.setOnClickListener(this);
	}

	/**
	 * 读取指定类型的搜索记录
	 * 
	 * @param category
	 *            查询类型
	 * @return 搜索记录，没有记录时为null
	 */
	private String[] getSearchHistory(String category) {
		// The category string is concatenated into the SQL, so callers pass a numeric string such
		// as "2". With no rows the method returns null rather than an empty array, so callers must
		// check for null.
		ArrayList<String> tempArrayList = new ArrayList<String>();
		String[] tempString = null;
		String querySql = "select content from BUS_SEARCH_HISTORY where category ="
				+ category;
		Cursor cursor = db.getWritableDatabase().rawQuery(querySql, null);
		while (cursor.moveToNext()) {
			String content = cursor.getString(cursor
					.getColumnIndex("content"));
			tempArrayList.add(content);
		}
		cursor.close();

		if (tempArrayList.size() != 0) {
			tempString = new String[tempArrayList.size()];
			for (int i = 0; i < tempArrayList.size(); i++) {
				tempString[i] = tempArrayList.get(i);
			}
			return tempString;
		}
		return tempString;
	}

	/**
	 * 是否此次搜索为历史搜索记录
	 * 
	 * @return
	 */
	private boolean isSearched(String content) {
		boolean found = false;
		// Any tab other than line, the route tab included, counts as a station search for history
		// purposes.
		int category = CATEGORY_STATION;
		switch (currFunctionTab) {
		case TAB_STATION:
			category = CATEGORY_STATION;
			break;
		case TAB_LINE:
			category = CATEGORY_LINE;
			break;
		}
		// The int becomes text for the query, for example 2 gives "where category =2"; the match
		// below is an exact, case-sensitive string compare.
		String[] searchHistory = getSearchHistory(category + "");
		if (searchHistory != null) {
			for (int i = 0; i < searchHistory.length; i++) {
				if (searchHistory[i].equals(content)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * 存储查询条件
	 * 
	 * @param category
	 *            查询类型
	 * @param content
	 *            查询内容
	 */
	private void storeKeyword(int category, String content) {
		// 增加查询条件到数据库中
		String querySql = "select * from BUS_SEARCH_HISTORY"
				+ " where category = " + category;
		Cursor cursor = db.getWritableDatabase().rawQuery(querySql, null);
		if (cursor != null && cursor.getCount() == KEYWORD_COUNT) {
			// 已满10条时先删除第一条
			cursor.moveToFirst();
			int id = cursor.getInt(cursor
					.getColumnIndex("_id"));
			String deletesql = "delete from BUS_SEARCH_HISTORY"
					+ " where _id = " + id;
			db.getWritableDatabase().execSQL(deletesql);
		}
		cursor.close();

		ContentValues values = new ContentValues();
		values.put("category", category);
		values.put("content", content);
		db.getWritableDatabase().insert("BUS_SEARCH_HISTORY", null, values);
	}

	/**
	 * Set by the two parse methods and read by doSearchTask; they are not reset between searches.
	 */
	private String errorCode;
	private String errorMessage;
	private ArrayList<BusLineModel> busLineList;
	private ArrayList<BusStationModel> busStationList;

	private void parseLineData(String response) {
		try {
			Log.v("radom", "l");
			// Expects an object with string "errorCode", plus "errorMessage" on error or "list" on
			// success; each list item needs "Guid", "LDirection" and "LName".
			JSONObject obj = new JSONObject(response);
			errorCode = obj.getString("errorCode");
			// The "list" array is read only when errorCode is "0".
			if (!"0".equals(errorCode)) {
				Log.v("radom", "le");
				errorMessage = obj.getString("errorMessage");
			} else {
				JSONArray array = obj.getJSONArray("list");
				Log.v("radom", "length" + array.length());
				for (int i = 0; i < array.length(); i++) {
					// A missing key throws JSONException, which ends the loop; models already
					// added stay in busLineList.
					JSONObject modelObj = (JSONObject) array.opt(i);
					BusLineModel model = new BusLineModel();
					model.setGuid(modelObj.getString("Guid"));
					model.setLDirection(modelObj.getString("LDirection"));
					model.setLName(modelObj.getString("LName"));
					busLineList.add(model);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseStationData(String response) {
		try {
			// Same layout as the line response, but each list item needs "Canton", "Direct",
			// "Name", "NoteGuid", "Road" and "Sect"; a missing key stops the loop and keeps the
			// rows parsed so far.
			JSONObject obj = new JSONObject(response);
			errorCode = obj.getString("errorCode");
			// As in parseLineData, the "list" array is read only when errorCode is "0".
			if (!"0".equals(errorCode)) {
				errorMessage = obj.getString("errorMessage");
			} else {
				JSONArray array = obj.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject modelObj = (JSONObject) array.opt(i);
					BusStationModel model = new BusStationModel();
					model.setCanton(modelObj.getString("Canton"));
					model.setDirect(modelObj.getString("Direct"));
					model.setName(modelObj.getString("Name"));
					model.setNoteGuid(modelObj.getString("NoteGuid"));
					model.setRoad(modelObj.getString("Road"));
					model.setSect(modelObj.getString("Sect"));
					busStationList.add(model);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initSearchResultList() {
		mStopListView.setVisibility(View.GONE);
		mLineListView.setVisibility(View.GONE);
		// A new adapter is built over the shared list on each search; on the route tab no adapter
		// is set.
		switch (currFunctionTab) {
		case TAB_STATION:
			BusStationSearchAdapter busStationSearchAdapter = new BusStationSearchAdapter(
					busStationList, this);
			searchResultListLayout.setAdapter(busStationSearchAdapter);
			break;
		case TAB_LINE:
			BusLineSearchAdapter busLineSearchAdapter = new BusLineSearchAdapter(
					busLineList, this);
			searchResultListLayout.setAdapter(busLineSearchAdapter);
			break;
		}
	}

	private void hideEditTextIME(EditText et) {
		// Hiding the soft keyboard needs the window token of the view that holds focus, so the
		// parameterless overload tries all three edit boxes.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	private void hideEditTextIME() {
		hideEditTextIME(searchEdit);
		hideEditTextIME(startEdit);
		hideEditTextIME(targetEdit);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This one listener serves both routeListView and searchResultListLayout, so the parent's
		// id decides which data list the position indexes.
		if (parent.getId() == R.id.route_listview) {
			Intent it = new Intent(context, BusRouteDetailActivity.class);
			// position indexes mRouteDetailList, the list handed to routeAdapter through
			// setRouteList.
			it.putExtra("BusRouteDetailActivity.key",
					mRouteDetailList.get(position));
			it.putExtra("BusRouteDetailActivity.BUNDLE_TAGET", targetString);
			it.putExtra("BusRouteDetailActivity.BUNDLE_START", startString);
			startActivity(it);
		} else {
			Intent it = null;
			// position indexes busStationList or busLineList, which back the adapter set by
			// initSearchResultList, so the current tab picks the list.
			switch (currFunctionTab) {
			case TAB_STATION:
				it = new Intent(context, BusDetailActivity.class);
				it.putExtra("currFunctionTab", currFunctionTab);
				it.putExtra("BusStationModel", busStationList.get(position));
				startActivity(it);
				break;
			case TAB_LINE:
				it = new Intent(context, BusDetailActivity.class);
				it.putExtra("currFunctionTab", currFunctionTab);
				it.putExtra("BusLineModel", busLineList.get(position));
				startActivity(it);
				break;
			}
		}
	}

	private void stationHelp() {
		busHelp(R.string.bus_text_station);
	}

	private void lineHelp() {
		busHelp(R.string.bus_text_line);
	}

	private void switchHelp() {
		busHelp(R.string.bus_text_switch);
	}

	/**
	 * Every help text goes through here, so showing one also makes the help view visible again
	 * after hideHelp.
	 */
	private void busHelp(int resId) {
		bus_helptext.setVisibility(View.VISIBLE);
		bus_helptext.setText(getResources().getString(resId));
	}

	private void hideHelp() {
		bus_helptext.setVisibility(View.GONE);
	}

	/**
	 * Switches to the station tab: saved stations are shown when any exist, help text otherwise,
	 * and the search box is reset with the station hint.
	 */
	private void busStopStation() {
		if (_busStopList == null || _busStopList.size() == 0) {
			stationHelp();
			mLineListView.setVisibility(View.GONE);
		} else {
			handleStopList();
			mStopListView.setVisibility(View.VISIBLE);
			mLineListView.setVisibility(View.GONE);
			hideHelp();
		}
		selectTabButton(station);
		currFunctionTab = TAB_STATION;
		// Marks the station list as current so onResume rebuilds it.
		mTag = true;
		hideEditTextIME();

		busSearchLayout.setVisibility(View.VISIBLE);
		searchEdit.setHint(R.string.bus_search_station_hint);
		busSwitchLayout.setVisibility(View.GONE);
		searchResultListLayout.setVisibility(View.GONE);
		routeListView.setVisibility(View.GONE);
		countText.setVisibility(View.GONE);
		searchEdit.setText("");
	}

	/**
	 * Line-tab twin of busStopStation; it sets mTag false so onResume rebuilds the line list.
	 */
	private void busLineStation() {

		if (_busLineList == null || _busLineList.size() == 0) {
			lineHelp();
			mStopListView.setVisibility(View.GONE);
		} else {
			handleLineList();
			mStopListView.setVisibility(View.GONE);
			mLineListView.setVisibility(View.VISIBLE);
			hideHelp();
		}
		selectTabButton(line);
		currFunctionTab = TAB_LINE;
		mTag = false;
		hideEditTextIME();

		busSearchLayout.setVisibility(View.VISIBLE);
		searchEdit.setHint(R.string.bus_search_line_lint);
		busSwitchLayout.setVisibility(View.GONE);
		searchResultListLayout.setVisibility(View.GONE);
		searchEdit.setText("");
		routeListView.setVisibility(View.GONE);
		countText.setVisibility(View.GONE);
	}

	/**
	 * The route tab shows routeListView without clearing it, so earlier route results and the
	 * entered start and target text remain.
	 */
	private void busSwitchStation() {
		mStopListView.setVisibility(View.GONE);
		mLineListView.setVisibility(View.GONE);
		selectTabButton(busSwitch);
		currFunctionTab = TAB_SWITCH;
		switchHelp();
		hideEditTextIME();

		busSwitchLayout.setVisibility(View.VISIBLE);
		routeListView.setVisibility(View.VISIBLE);
		busSearchLayout.setVisibility(View.GONE);
		searchResultListLayout.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bus_station:
			busStopStation();
			break;
		case R.id.bus_line:
			busLineStation();
			break;
		case R.id.bus_switch:
			busSwitchStation();
			break;
		case R.id.bus_do_search:
			// 模糊查询
			mStopListView.setVisibility(View.GONE);
			mLineListView.setVisibility(View.GONE);
			// The blank check trims the text, but doSearchTask reads and sends the untrimmed text.
			if (!searchEdit.getText().toString().trim().equals("")) {
				task = new doSearchTask();
				task.execute(null, null, null);
			} else {
				StaticMethod.showToastShort(BusActivity.this, "搜索内容不能为空!");
				searchEdit.setText("");
			}

			break;
		// Coordinates whose box was edited since they were picked are dropped first, then names,
		// coordinates and codes are swapped. Example: start picked as "A", box changed to "B":
		// startPoint becomes null, and after the swap the target is "B" with no coordinates, so
		// the next search looks it up again.
		case R.id.bus_switch_start_target:
			System.out.println("start:" + startString);
			System.out.println("target:" + targetString);
			if (!startEdit.getText().toString().trim().equals(startString)) {
				startPoint = null;
			}
			if (!targetEdit.getText().toString().trim().equals(targetString)) {
				targetPoint = null;
			}
			startString = startEdit.getText().toString().trim();
			targetString = targetEdit.getText().toString().trim();
			String tmpString = startString;
			startString = targetString;
			targetString = tmpString;
			String tmpPoint = startPoint;
			startPoint = targetPoint;
			targetPoint = tmpPoint;
			tmpString = startAdCode;
			startAdCode = targetAdCode;
			targetAdCode = tmpString;
			startEdit.setText(startString);
			targetEdit.setText(targetString);
			break;
		case R.id.bus_switch_search:
			doSearch();
			break;
		// Both buttons only open the location progress dialog through getMyPoint.
		case R.id.bus_start_more_button:
			getMyPoint();
			break;
		// Dropping the coordinates together with the text forces a lookup on the next route
		// search.
		case R.id.bus_start_clear:
			startString = "";
			startPoint = null;
			startEdit.setText(startString);
			break;
		case R.id.bus_target_more_button:
			getMyPoint();
			break;
		case R.id.bus_target_clear:
			targetString = "";
			targetPoint = null;
			targetEdit.setText(targetString);
			break;
		}

	}

	/**
	 * The chosen tab becomes unclickable and gets the cursor color for its text and underline;
	 * every other tab becomes clickable again, with gray text and no underline color.
	 */
	private void selectTabButton(TextView button) {
		final Resources resources = getResources();
		int size = tabButtons.size();
		for (int i = 0; i < size; i++) {
			TextView tmpButton = tabButtons.get(i);
			if (tmpButton.equals(button)) {
				tmpButton.setClickable(false);
				tabDilivers.get(i).setBackgroundColor(
						resources.getColor(R.color.cursor));
				tmpButton.setTextColor(resources.getColor(R.color.cursor));
			} else {
				tmpButton.setClickable(true);
				tmpButton.setTextColor(resources
						.getColor(R.color.live_bottom_gray));
				tabDilivers.get(i).setBackgroundColor(
						resources.getColor(R.color.none));
			}
		}
	}

	/**
	 * Entry point of route planning: checks only that both boxes have text, then starts the
	 * start-point lookup chain.
	 */
	private void doSearch() {
		String startStr = startEdit.getText().toString().trim();
		String targetStr = targetEdit.getText().toString().trim();
		if (TextUtils.isEmpty(startStr)) {
			handler.sendEmptyMessage(ERROR_MSG_START_POINT_EMPTY);
		} else if (TextUtils.isEmpty(targetStr)) {
			handler.sendEmptyMessage(ERROR_MSG_TARGET_POINT_EMPTY);
		} else {
			// 搜索条件输入的都正确
			searchStartPoint();
		}
	}

	private void searchStartPoint() {
		String startStr = startEdit.getText().toString().trim();
		// && binds tighter than ||, so the lookup is skipped when (startString and startPoint are
		// set and the text equals startString) or (startPoint is set and the text equals
		// myPointString). Example: "X" picked earlier and the box still reads "X" goes straight to
		// the target step.
		if (startString != null && startPoint != null
				&& startStr.equals(startString) || startPoint != null
				&& startStr.equals(myPointString)) {
			// 起点不变，第二次搜索
			searchTargetPoint();
		} else {
			// The typed text is stored as startString before the lookup so that a later pick,
			// cancel or failure can update or clear it.
			startPoint = null;
			startAdCode = null;
			startString = startStr;
			// The Runnable is passed as the task's parameter and run from onPostExecute, so
			// startDailog runs on the UI thread after mPoiList is set.
			new searchPointTask(startStr).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable() {
				@Override
				public void run() {
					startDailog();
				}
			});
		}
	}

	private void searchTargetPoint() {
		// Nothing happens, and no toast is shown, while currentCityString is null; it is set by
		// startDailog's pick or by the MSG_CURRCITY_INFO_ENSURE message.
		if (currentCityString != null) {
			String targetStr = targetEdit.getText().toString().trim();
			// Same precedence as in searchStartPoint: an unchanged, already-picked target or the
			// location text skips the lookup and goes straight to the route search.
			if (targetString != null && targetPoint != null
					&& targetStr.equals(targetString) || targetPoint != null
					&& targetStr.equals(myPointString)) {
				// 终点不变，第二次搜索
				searchRoute();
			} else {
				targetPoint = null;
				targetAdCode = null;
				targetString = targetStr;
				new searchPointTask(targetStr).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable() {
					@Override
					public void run() {
						endDailog();
					}
				});
			}
		}
	}

	/**
	 * Last step of the chain: both coordinates must be set, and the start and target names must
	 * differ before the route task runs.
	 */
	private void searchRoute() {
		if (startPoint == null) {
			handler.sendEmptyMessage(ERROR_MSG_START_POINT_EMPTY);
		} else if (targetPoint == null) {
			handler.sendEmptyMessage(ERROR_MSG_TARGET_POINT_EMPTY);
		} else if (startString.equals(targetString)) {
			handler.sendEmptyMessage(ERROR_MSG_START_TARGET_SAME);
		} else {
			new searchRouteTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable() {

				@Override
				public void run() {
					handler.sendEmptyMessage(DISS_ProgressDialog);
					if (mRouteDetailList != null) {
						// The adapter is emptied whenever a list comes back, so an empty result
						// clears the old routes. A null result is stored as an empty list, so it
						// clears them too.
						routeAdapter.clear();
						routeAdapter.notifyDataSetChanged();
						countText.setVisibility(View.GONE);
						// With three routes the count text reads "共找到3种方案"; help is hidden only
						// when at least one route exists.
						if (mRouteDetailList.size() > 0) {
							hideHelp();
							countText.setVisibility(View.VISIBLE);
							countText.setText("共找到" + mRouteDetailList.size()
									+ "种方案");
							routeAdapter.setRouteList(mRouteDetailList);
							routeAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	/**
	 * The dialog is built once on first use and reused afterwards; its cancel listener resets the
	 * flag and hides it.
	 */
	private void getMyPoint() {
		if (!isRequestingMyLocation) {
			isRequestingMyLocation = true;
			if (myLocationProgressDialog == null) {
				myLocationProgressDialog = ProgressDialogUtil
						.newDialog(
								context,
								null,
								getResources().getString(
										R.string.bus_searching_my_point), null,
								null);
				myLocationProgressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								isRequestingMyLocation = false;
								hideMyLocationProgressDialog();
							}
						});
			}
			myLocationProgressDialog.show();
		}
	}

	private void hideMyLocationProgressDialog() {
		if (myLocationProgressDialog != null
				&& myLocationProgressDialog.isShowing()) {
			myLocationProgressDialog.dismiss();
		}
	}

	/**
	 * Created with the activity on the main thread, so messages sent from dialog callbacks and
	 * tasks update the UI on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CURRCITY_INFO_ENSURE:
				currentCityString = (String) msg.obj;
				hideMyLocationProgressDialog();
				break;
			case ERROR_MSG_CURRCITY_INFO_FAILED:
				hideMyLocationProgressDialog();
				break;
			case ERROR_MSG_START_POINT_EMPTY:
				StaticMethod.showToastShort(context, "请输入起点");
				break;
			case ERROR_MSG_START_POINT_SEARCH_FAILED:
				// Clearing startString makes the next route search look up the start again instead
				// of reusing it.
				StaticMethod.showToastShort(context, "搜索起点信息失败");
				startString = null;
				break;
			case ERROR_MSG_START_POINT_SEARCH_EMPTY:
				StaticMethod.showToastShort(context, "起点搜索结果为空，建议重新设定");
				break;
			case ERROR_MSG_TARGET_POINT_EMPTY:
				StaticMethod.showToastShort(context, "请输入终点");
				break;
			case ERROR_MSG_TARGET_POINT_SEARCH_FAILED:
				StaticMethod.showToastShort(context, "搜索终点信息失败");
				targetString = null;
				break;
			case ERROR_MSG_TARGET_POINT_SEARCH_EMPTY:
				StaticMethod.showToastShort(context, "终点搜索结果为空，建议重新设定");
				break;
			case ERROR_MSG_ROUTE_SEARCH_FAILED:
				StaticMethod.showToastShort(context, "抱歉，没有找到公交换乘方案");
				break;
			case ERROR_MSG_ROUTE_SEARCH_RESULT_EMPTY:
				StaticMethod
						.showToastShort(context, "没有找到合适的方案，建议重新设定");
				break;
			case ERROR_MSG_START_TARGET_NOT_IN_SAME_CITY:
				StaticMethod
						.showToastShort(context, "起点，终点必须在同一城市");
				break;
			// progressb is created by the onPreExecute of searchPointTask and searchRouteTask.
			case DISS_ProgressDialog:
				if (progressb.isShowing())
					progressb.dismiss();
				break;
			case ERROR_MSG_START_TARGET_SAME:
				StaticMethod.showToastShort(context, "起点，终点不可以相同");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Rebuilds the station adapter and its listeners only when saved stations exist; with none,
	 * any earlier adapter and listeners stay attached.
	 */
	private void handleStopList() {
		mLineListView.setVisibility(View.GONE);
		if (_busStopList.size() > 0) {
			Log.v("radom", _busStopList.size() + "");
			busStoreAdapter = new BusStoreAdapter(_busStopList, this);
			mStopListView.setAdapter(busStoreAdapter);
			mStopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Marks the station list so onResume refreshes it after the detail screen
					// closes.
					mTag = true;
					Intent it = new Intent(context, BusDetailActivity.class);
					it.putExtra("currStoreTab", TAB_STORE_STATION);
					it.putExtra("BusStoreModel", _busStopList.get(position));
					startActivity(it);
				}
			});

			mStopListView
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The index is stored before showDialog because the dialog's click
							// listener reads _position when clicked; the activity reuses the
							// created dialog, so it still acts on the latest long-pressed row.
							_position = position;
							showDialog(DELETE_STOP);
							return true;
						}
					});
		}
	}

	/**
	 * Line-list twin of handleStopList; it uses TAB_STORE_LINE and DELETE_LINE.
	 */
	private void handleLineList() {
		mStopListView.setVisibility(View.GONE);
		if (_busLineList.size() > 0) {

			busStoreAdapter = new BusStoreAdapter(_busLineList, this);
			mLineListView.setAdapter(busStoreAdapter);
			mLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mTag = false;
					Intent it = new Intent(context, BusDetailActivity.class);
					it.putExtra("currStoreTab", TAB_STORE_LINE);
					it.putExtra("BusStoreModel", _busLineList.get(position));
					startActivity(it);
				}
			});
			mLineListView
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							_position = position;
							showDialog(DELETE_LINE);
							return true;
						}
					});
		}
	}

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DELETE_STOP = 90;
	private static final int DELETE_LINE = 91;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DELETE_STOP: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			final String[] choise = { "删除所选项", "删除全部内容" };
			builder.setItems(choise, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Choice 0 deletes every BUS_STORE row with this keyword, bound as a
					// parameter, removes the row from the list and tells RestService; choice 1
					// deletes all rows of the row's category.
					BusStoreModel model = _busStopList.get(_position);
					switch (which) {
					case 0:
						// 删除所选项
						String keyword = model.getKeyword();
						String sql = "delete from BUS_STORE"
								+ " where keyword=?";
                        db.getWritableDatabase().execSQL(sql, new Object[] { keyword });
						_busStopList.remove(_position);
						RestService.deleteStation(keyword);

						break;
					case 1:
						// 删除全部内容
						int category = model.getCategoty();
						String sql2 = "delete from BUS_STORE"
								+ " where category='"
								+ category + "'";
						db.getWritableDatabase().execSQL(sql2);
						_busStopList.clear();
						RestService.deleteStation("");
						break;
					}
					// busStopStation refreshes the tab and shows help text when the list is now
					// empty.
					busStoreAdapter.notifyDataSetChanged();
					busStopStation();
				}
			});
			busStoreAdapter.notifyDataSetChanged();
			dialog = builder.create();
		}
			break;
		case DELETE_LINE: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			final String[] choise = { "删除所选项", "删除全部内容" };
			builder.setItems(choise, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Same two choices as the station dialog, applied to _busLineList and
					// RestService.deleteLine.
					BusStoreModel model = _busLineList.get(_position);
					switch (which) {
					case 0:
						// 删除所选项
						String keyword = model.getKeyword();
						String sql = "delete from BUS_STORE"
								+ " where keyword=?";
						db.getWritableDatabase().execSQL(sql, new Object[] { keyword });
						_busLineList.remove(_position);
						RestService.deleteLine(keyword);
						break;
					case 1:
						// 删除全部内容
						int category = model.getCategoty();
						String sql2 = "delete from BUS_STORE"
								+ " where category='"
								+ category + "'";
						db.getWritableDatabase().execSQL(sql2);
						_busLineList.clear();
						RestService.deleteLine("");
						break;
					}
					// busLineStation refreshes the line tab and shows help text if no saved lines
					// remain.
					busStoreAdapter.notifyDataSetChanged();
					busLineStation();
				}
			});

			dialog = builder.create();
		}
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Result codes: SUCCESS shows results, NETWORK_FAILED when the response is empty, NO_DATA when
	 * nothing parsed, DATA_ERROR when errorCode is not "0".
	 */
	class doSearchTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			hideEditTextIME(searchEdit);
			searchResultListLayout.setAdapter(null);
			// The progress dialog cannot be cancelled, so it stays up until onPostExecute
			// dismisses it.
			dialog = ProgressDialog.show(BusActivity.this, "", "正在加载，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			Integer result = SUCCESS;
			String content = searchEdit.getText().toString();
			String searchURL = "";
			int category = CATEGORY_STATION;
			switch (currFunctionTab) {
			case TAB_STATION:
				category = CATEGORY_STATION;
				searchURL = searchBusStationUrl
						+ URLEncoder.encode(content);
				break;
			case TAB_LINE:
				category = CATEGORY_LINE;
				searchURL = searchBusLineUrl
						+ URLEncoder.encode(content);
				Log.v("radom", searchURL);
				break;
			}
			String response = HttpConnUtil.getHttpContent(searchURL);
			Log.v("radom", response);
			// The keyword is recorded before the response is checked, so it is stored even when
			// the request fails.
			if (!isSearched(content)) {
				storeKeyword(category, content);
			}
			if (!"".equals(response)) {
				// Both lists are cleared before parsing so results from earlier searches never
				// pile up.
				busLineList.clear();
				busStationList.clear();
				Log.v("radom", "currFunctionTab" + currFunctionTab);
				switch (currFunctionTab) {
				case TAB_STATION:
					parseStationData(response);
					if (busStationList.size() == 0) {
						result = NO_DATA;
					}
					break;
				case TAB_LINE:
					parseLineData(response);
					if (busLineList.size() == 0) {
						result = NO_DATA;
					}
					break;
				}
				// Checked after the size test, so it overrides NO_DATA. Example: errorCode "5"
				// leaves "list" unparsed, size 0 gives NO_DATA, then this gives DATA_ERROR and the
				// toast shows errorMessage.
				if (errorCode != null && !errorCode.equals("0")) {
					result = DATA_ERROR;
				}
			} else {
				result = NETWORK_FAILED;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			switch (result) {
			case NETWORK_FAILED:
				StaticMethod.showToastShort(BusActivity.this, "网络连接异常");
				searchResultListLayout.setVisibility(View.GONE);
				break;
			case DATA_ERROR:
				StaticMethod.showToastShort(BusActivity.this, errorMessage);
				searchResultListLayout.setVisibility(View.GONE);
				break;
			case NO_DATA:
				StaticMethod.showToastShort(BusActivity.this, "没有查找到相关信息");
				searchResultListLayout.setVisibility(View.GONE);
				break;
			default:
				hideHelp();
				searchResultListLayout.setVisibility(View.VISIBLE);
				initSearchResultList();
				break;
			}
		}
	}

	/**
	 * The Runnable passed to executeOnExecutor is saved in doInBackground and run in
	 * onPostExecute, which lets one task class continue either the start or the target step.
	 */
	class searchPointTask extends
			AsyncTask<Runnable, String, List<BusRouteStationModel>> {
		private String keyword;
		private Runnable runnable;

		public searchPointTask(String keyword) {
			this.keyword = keyword;
		}

		@Override
		protected void onPreExecute() {

			progressb = ProgressDialog.show(BusActivity.this, null,
					"正在加载，请稍候...");

		}

		@Override
		protected List<BusRouteStationModel> doInBackground(Runnable... params) {
			runnable = params[0];
			// The result may be null; startDailog and endDailog treat null as a failed lookup,
			// unlike an empty list.
			List<BusRouteStationModel> result = com.jalrolia.yqtv.subway.util.RestService
					.getPoiNameByKeyword(keyword);
			return result;
		}

		@Override
		protected void onPostExecute(List<BusRouteStationModel> result) {
			if (progressb.isShowing())
				progressb.dismiss();
			mPoiList = result;
			runnable.run();
		}
	}

	/**
	 * Reads startPoint and targetPoint when it runs, then runs the Runnable given as its parameter
	 * on the UI thread.
	 */
	class searchRouteTask extends
			AsyncTask<Runnable, String, List<BusRouteDetailModel>> {
		private Runnable runnable;

		@Override
		protected void onPreExecute() {

			progressb = ProgressDialog.show(BusActivity.this, null,
					"正在加载，请稍候...");

		}

		@Override
		protected List<BusRouteDetailModel> doInBackground(Runnable... params) {
			runnable = params[0];
			List<BusRouteDetailModel> result = com.jalrolia.yqtv.subway.util.RestService
					.getBusBigCity(startPoint, targetPoint);

			return result;

		}

		@Override
		protected void onPostExecute(List<BusRouteDetailModel> result) {
			if (progressb.isShowing())
				progressb.dismiss();
			// A null result becomes an empty list, so the Runnable always clears the old routes.
			mRouteDetailList = result != null ? result
					: new ArrayList<BusRouteDetailModel>();
			runnable.run();
		}
	}

	private BaseDataModel<BusRecordModel> mBusRecordModel = null;

	/**
	 * Loads saved rows from BUS_STORE; only when both lists are empty does it fetch the saved
	 * record from the server, insert it locally and reload.
	 */
	private void parseStoreData() {
		getSqlData();
		if (_busStopList.size() == 0 && _busLineList.size() == 0) {
			// 本地没有收藏时从服务器获取收藏记录
			BaseTask task = new BaseTask(this) {

				@Override
				public void onStateError(String resString) {

				}

				@Override
				public String getData() throws Exception {
					// The record is kept in mBusRecordModel, which the Runnable given to
					// executeOnExecutor reads.
					mBusRecordModel = RestService.getRecord();
					return null;
				}
			};
			task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable() {
				@Override
				public void run() {
					if (mBusRecordModel != null
							&& mBusRecordModel.getData() != null) {
						if (mBusRecordModel.getData().getLine() != null) {

							for (BusRecordModel.Line line : mBusRecordModel
									.getData().getLine()) {
								// Lines are stored with category 2 and a start-end text; stations
								// below use category 1 and no start-end text, matching the
								// categories getSqlData sorts on.
								ContentValues values = new ContentValues();
								values.put("title",
										line.getName());
								values.put("keyword",
										line.getGuid());
								values.put("startEndStation",
										line.getStart());
								values.put("category", 2);
								values.put("userId",
										Constant.userId);
								db.getWritableDatabase().insert(
										"BUS_STORE", null, values);
							}
						}
						if (mBusRecordModel.getData().getStation() != null) {

							for (BusRecordModel.Station station : mBusRecordModel
									.getData().getStation()) {
								ContentValues values = new ContentValues();
								values.put("title",
										station.getName());
								values.put("keyword",
										station.getGuid());
								values.put("category", 1);
								values.put("userId",
										Constant.userId);
								db.getWritableDatabase().insert(
										"BUS_STORE", null, values);
							}
						}
						// Reloads the lists from the rows just inserted, then shows the station
						// tab.
						getSqlData();
						busStopStation();
					}
				}
			});
		}
	}

	/**
	 * Reads every row regardless of userId; rows whose category is neither 1 nor 2 are skipped.
	 */
	private void getSqlData() {
		_busStopList.clear();
		_busLineList.clear();
		String querySql = "select * from BUS_STORE";
		Cursor cursor = db.getWritableDatabase().rawQuery(querySql, null);
		while (cursor.moveToNext()) {
			BusStoreModel busStoreModel = new BusStoreModel();
			busStoreModel.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			busStoreModel.setKeyword(cursor.getString(cursor
					.getColumnIndex("keyword")));
			busStoreModel.setStartEndStation(cursor.getString(cursor
					.getColumnIndex("startEndStation")));
			busStoreModel.setCategoty(cursor.getInt(cursor
					.getColumnIndex("category")));
			if (CATEGORY_STATION == busStoreModel.getCategoty()) {
				_busStopList.add(busStoreModel);
			} else if (CATEGORY_LINE == busStoreModel.getCategoty()) {
				_busLineList.add(busStoreModel);
			}

		}
		cursor.close();
	}
}
