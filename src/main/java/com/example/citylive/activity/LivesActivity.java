/*
 * Shows a live-program screen with three tabs: a seven-day schedule, a hot list sorted by day,
 * week or month, and the followed programs read from a local LIVE table. Day buttons, tab buttons
 * and search fill the shared lists by starting a ListTask, which fetches JSON on a background
 * thread and then, on the main thread, replaces the list contents and notifies the adapter it was
 * given. Search swaps the channel list's adapter, and picking a day swaps it back before loading.
 * Any row click opens LiveDetailActivity with ids, times and a live flag, and images that arrive
 * through receiveImg are applied by a handler to the view tagged with the schedule id.
 */
package com.example.citylive.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.citylive.R;
import com.example.citylive.model.LiveModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电视直播：一周七天的节目单、热门节目（日/周/月）、关注的栏目和节目搜索
 */
public class LivesActivity extends BaseActivity implements View.OnClickListener, LiveImageThread.ImageCallback {

	/**
	 * Tab ids kept in currTab. showTab uses them to pick the visible panels, and openDetail uses
	 * them to choose the program type.
	 */
	private static final int TAB_ON = 0;
	private static final int TAB_HOT = 1;
	private static final int TAB_FOCUS = 2;
	/**
	 * Message what value for an image result posted by receiveImg.
	 */
	private static final int SET_IMAGE = 1;

	/**
	 * Seven day buttons, with index 0 for today. Their order must match mDates, which onCreate
	 * fills in the same loop.
	 */
	private final int[] dayIds = { R.id.live_day_1, R.id.live_day_2, R.id.live_day_3, R.id.live_day_4,
			R.id.live_day_5, R.id.live_day_6, R.id.live_day_7 };
	/**
	 * Indexes 0, 1 and 2 match the day, week and month sort buttons in onClick.
	 */
	private final String[] hotTypes = { "day", "week", "month" };

	private ListView mChannelList;
	private ListView mHotList;
	private ListView mFocusList;
	private EditText mSearchEdit;
	private TextView[] mDays = new TextView[7];

	/**
	 * The three lists are owned here and refilled in place by ListTask or loadFocus, so the
	 * adapters built on them keep working without being recreated.
	 */
	private ArrayList<LiveModel> mChannels = new ArrayList<LiveModel>();
	private ArrayList<LiveModel> mHots = new ArrayList<LiveModel>();
	private ArrayList<LiveModel> mFocus = new ArrayList<LiveModel>();
	/**
	 * The adapter currently behind mChannelList: a ChannelAdapter for the schedule or a
	 * SearchAdapter after a search. It is changed only through showChannels.
	 */
	private BaseAdapter mChannelAdapter;
	private HotAdapter mHotAdapter;
	private FocusOnAdapter mFocusAdapter;

	private int currTab = TAB_ON;
	/**
	 * Dates for the seven day buttons, starting today. selectDay formats one of them as yyyy-MM-dd
	 * for the request.
	 */
	private Date[] mDates = new Date[7];

	/**
	 * Runs on the thread that created the activity, so bitmaps handed over from receiveImg are set
	 * on views there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == SET_IMAGE) {
				// Looks up the row by its programScheduleId tag. If no view currently carries that
				// tag, v is null and the bitmap is dropped.
				View v = findViewById(android.R.id.content).findViewWithTag(msg.getData().getString("tag"));
				if (v != null && msg.obj != null) {
					v.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) msg.obj));
				}
			}
		}
	};

	/** 收音机（电台）为 2，电视为 1 */
	protected int getChannelType() {
		// Subclasses override this value. It chooses the screen title and is appended to every
		// ListTask request.
		return 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.live);
		setTitle(getChannelType() == 1 ? "电视直播" : "电台直播");
		// Makes sure the image cache directory exists before any row loads an image. mkdirs does
		// nothing if the directory is already there.
		new java.io.File(Constant.IMAGE_CACHE_DIR).mkdirs();
		mChannelList = (ListView) findViewById(R.id.live_channel);
		mHotList = (ListView) findViewById(R.id.live_hot_list);
		mFocusList = (ListView) findViewById(R.id.live_focus_on_list);
		mSearchEdit = (EditText) findViewById(R.id.live_search_edit);
		mHotAdapter = new HotAdapter(mHots, this, this);
		mFocusAdapter = new FocusOnAdapter(mFocus, this, this);
		mHotList.setAdapter(mHotAdapter);
		mFocusList.setAdapter(mFocusAdapter);
		// Goes through showChannels so that mChannelAdapter is set before selectDay(0) reads it.
		showChannels(new ChannelAdapter(mChannels, this));
		SimpleDateFormat day = new SimpleDateFormat("MM-dd");
		Calendar c = Calendar.getInstance();
		// Fills today plus the next six days. Calendar.add rolls over month and year ends, so the
		// later labels may fall in the next month.
		for (int i = 0; i < 7; i++) {
			mDates[i] = c.getTime();
			mDays[i] = (TextView) findViewById(dayIds[i]);
			mDays[i].setText(i == 0 ? "今天" : day.format(mDates[i]));
			mDays[i].setOnClickListener(this);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		int[] clicks = { R.id.live_on, R.id.live_hot, R.id.live_focus_on, R.id.live_order_by_day,
				R.id.live_order_by_week, R.id.live_order_by_month, R.id.live_do_search, R.id.live_search_clear };
		for (int id : clicks) {
			findViewById(id).setOnClickListener(this);
		}
		// One listener serves all three lists. It asks the list's current adapter for the row, so
		// it still works after the channel adapter is swapped.
		AdapterView.OnItemClickListener open = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openDetail((LiveModel) parent.getAdapter().getItem(position));
			}
		};
		mChannelList.setOnItemClickListener(open);
		mHotList.setOnItemClickListener(open);
		mFocusList.setOnItemClickListener(open);
		// Selects today and loads its schedule when the screen opens.
		selectDay(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the LIVE table each time the screen comes back while the follow tab is open, so
		// the list shows the table's current rows.
		if (currTab == TAB_FOCUS) {
			loadFocus();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Day buttons are matched against dayIds first, and a match returns before any other
		// button is tested.
		for (int i = 0; i < 7; i++) {
			if (id == dayIds[i]) {
				selectDay(i);
				return;
			}
		}
		if (id == R.id.live_on) {
			showTab(TAB_ON);
			// Returning to the schedule tab loads today, not the day chosen last.
			selectDay(0);
		} else if (id == R.id.live_hot) {
			showTab(TAB_HOT);
			// Opening the hot tab starts with the day ranking every time.
			new ListTask(mHots, mHotAdapter).execute("GetHotProgramList&type=day");
		} else if (id == R.id.live_focus_on) {
			showTab(TAB_FOCUS);
			loadFocus();
		} else if (id == R.id.live_order_by_day || id == R.id.live_order_by_week || id == R.id.live_order_by_month) {
			// Maps the pressed sort button to index 0, 1 or 2 in hotTypes.
			int i = id == R.id.live_order_by_day ? 0 : id == R.id.live_order_by_week ? 1 : 2;
			new ListTask(mHots, mHotAdapter).execute("GetHotProgramList&type=" + hotTypes[i]);
		} else if (id == R.id.live_do_search) {
			String key = mSearchEdit.getText().toString().trim();
			// After trimming, an empty or blank keyword does nothing.
			if (key.length() > 0) {
				showTab(TAB_ON);
				// The adapter is swapped before the task is built, so the task notifies the
				// SearchAdapter, which reads the same mChannels list.
				showChannels(new SearchAdapter(mChannels, this, this));
				// The keyword is URL-encoded so that spaces and non-ASCII text fit in the query
				// string.
				new ListTask(mChannels, mChannelAdapter).execute("SearchProgram&keyword=" + URLEncoder.encode(key));
			}
		} else if (id == R.id.live_search_clear) {
			// Clearing the search goes back to today's schedule, and selectDay restores the
			// schedule adapter.
			mSearchEdit.setText("");
			selectDay(0);
		}
	}

	/**
	 * mChannelAdapter changes only here, which keeps the field and the list's actual adapter in
	 * step.
	 */
	private void showChannels(BaseAdapter adapter) {
		mChannelAdapter = adapter;
		mChannelList.setAdapter(adapter);
	}

	/**
	 * The day panel and channel list show only on the schedule tab, the sort bar and hot list only
	 * on the hot tab, and the follow list only on its own tab.
	 */
	private void showTab(int tab) {
		currTab = tab;
		findViewById(R.id.live_day_panel).setVisibility(tab == TAB_ON ? View.VISIBLE : View.GONE);
		mChannelList.setVisibility(tab == TAB_ON ? View.VISIBLE : View.GONE);
		findViewById(R.id.live_sort_layout).setVisibility(tab == TAB_HOT ? View.VISIBLE : View.GONE);
		mHotList.setVisibility(tab == TAB_HOT ? View.VISIBLE : View.GONE);
		mFocusList.setVisibility(tab == TAB_FOCUS ? View.VISIBLE : View.GONE);
	}

	/**
	 * Highlights button i and makes sure the schedule adapter backs the list, since a search may
	 * have replaced it. It then loads that day's schedule, so i must be from 0 to 6.
	 */
	private void selectDay(int i) {
		for (int d = 0; d < 7; d++) {
			mDays[d].setSelected(d == i);
		}
		if (!(mChannelAdapter instanceof ChannelAdapter)) {
			showChannels(new ChannelAdapter(mChannels, this));
		}
		new ListTask(mChannels, mChannelAdapter).execute("GetProgramScheduleList&date="
				+ new SimpleDateFormat("yyyy-MM-dd").format(mDates[i]));
	}

	/** 关注的栏目存在本地 LIVE 表里，programId 一列是栏目 id */
	private void loadFocus() {
		// The query runs on the calling thread, which is the UI thread from onResume and onClick.
		mFocus.clear();
		DatabaseHelper db = new DatabaseHelper(this);
		// Rows come newest first, in descending _id order.
		Cursor cursor = db.getReadableDatabase().rawQuery(
				"select programId,title,src,channelName from LIVE order by _id desc", null);
		while (cursor.moveToNext()) {
			LiveModel model = new LiveModel();
			model.setProgramId(cursor.getString(0));
			// Followed rows store only a program id, so that id also fills the schedule id that
			// openDetail passes on.
			model.setProgramScheduleId(cursor.getString(0));
			model.setTitle(cursor.getString(1));
			model.setSrc(cursor.getString(2));
			model.setChannelName(cursor.getString(3));
			mFocus.add(model);
		}
		cursor.close();
		db.close();
		mFocusAdapter.notifyDataSetChanged();
		// The empty-state image shows only when no rows were read.
		findViewById(R.id.live_no_focus_img).setVisibility(mFocus.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void openDetail(LiveModel model) {
		Intent it = new Intent(this, LiveDetailActivity.class);
		it.putExtra("programScheduleId", model.getProgramScheduleId());
		it.putExtra("index", 0);
		// programType tells the detail screen whether the row came from the follow tab. Rows from
		// every other tab count as channel rows.
		it.putExtra("programType", currTab == TAB_FOCUS ? LiveDetailActivity.TYPE_FOCUS : LiveDetailActivity.TYPE_CHANNEL);
		it.putExtra("currTab", currTab);
		// islive is true only when the program has started and its end time is still ahead. For
		// example, a show from 19:30 to 20:30 opened at 20:00 is live, but opened at 20:45 it is
		// not.
		it.putExtra("islive", isPlay(model) && model.getEndDateAndTimeDate() != null
				&& new Date().before(model.getEndDateAndTimeDate()));
		// Rows from loadFocus have no start date, so the time strings are sent only for rows built
		// by ListTask.
		if (model.getStartDate() != null) {
			it.putExtra("begintimestr", model.getStartDate() + " " + model.getStartTime());
			it.putExtra("endtimestr", model.getEndDate() + " " + model.getEndTime());
		}
		startActivity(it);
	}

	@Override
	public void receiveImg(Bitmap bitmap, String programScheduleId) {
		// Passes the bitmap and its schedule id tag to mHandler, which sets the bitmap on the
		// matching view.
		Message msg = mHandler.obtainMessage(SET_IMAGE, bitmap);
		msg.getData().putString("tag", programScheduleId);
		mHandler.sendMessage(msg);
	}

	/**
	 * 节目单时间去掉秒："19:30:00" 显示为 "19:30"
	 */
	public static String getTime(String time) {
		if (time == null) {
			return "";
		}
		// Strings of five characters or fewer come back unchanged, and null becomes an empty
		// string.
		return time.length() > 5 ? time.substring(0, 5) : time;
	}

	/**
	 * 节目已经开始（正在直播或可回看）
	 */
	public static boolean isPlay(LiveModel model) {
		Date start = model.getStartDateAndTimeDate();
		// A program counts as started from its start instant on, the exact start moment included.
		// A missing start time counts as not started.
		return start != null && !new Date().before(start);
	}

	/** 请求节目列表（method 及其参数），结果填入 list */
	class ListTask extends AsyncTask<String, Integer, ArrayList<LiveModel>> {
		/**
		 * The target list and adapter are fixed when the task is created, so a task started before
		 * an adapter swap notifies the adapter it was given.
		 */
		private ArrayList<LiveModel> list;
		private BaseAdapter adapter;

		ListTask(ArrayList<LiveModel> list, BaseAdapter adapter) {
			this.list = list;
			this.adapter = adapter;
		}

		@Override
		protected ArrayList<LiveModel> doInBackground(String... params) {
			// A blocking request. The method string passed to execute already carries its own
			// &name=value arguments, and appVersion and channelType are appended to every call.
			String json = HttpConnUtil.getHttpContent(Constant.URL + "?method=" + params[0] + "&appVersion="
					+ Constant.appVersion + "&channelType=" + getChannelType());
			ArrayList<LiveModel> result = new ArrayList<LiveModel>();
			// Matches startDate followed directly by startTime, with no separator between them.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
			try {
				JSONObject obj = new JSONObject(json);
				// Any errorCode other than the string "0" counts as failure and returns null,
				// which onPostExecute reports with a toast.
				if (!"0".equals(obj.getString("errorCode"))) {
					return null;
				}
				JSONArray array = obj.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					LiveModel model = new LiveModel();
					// optString returns an empty string for a missing key. A row with a missing
					// date or time then fails to parse, and the whole request returns null.
					model.setProgramScheduleId(o.optString("programScheduleId"));
					model.setProgramId(o.optString("programId"));
					model.setChannelId(o.optString("channelId"));
					model.setChannelName(o.optString("channelName"));
					model.setTitle(o.optString("title"));
					model.setSrc(o.optString("src"));
					model.setStartDate(o.optString("startDate"));
					model.setEndDate(o.optString("endDate"));
					model.setStartTime(o.optString("startTime"));
					model.setEndTime(o.optString("endTime"));
					model.setStartDateAndTimeDate(sdf.parse(model.getStartDate() + model.getStartTime()));
					model.setEndDateAndTimeDate(sdf.parse(model.getEndDate() + model.getEndTime()));
					result.add(model);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<LiveModel> result) {
			// UI updates are skipped once the activity is finishing.
			if (isFinishing()) {
				return;
			}
			if (result == null) {
				StaticMethod.showToast(LivesActivity.this, "请求数据失败");
				return;
			}
			// The list is cleared and refilled in place so the adapter keeps pointing at the same
			// list object.
			list.clear();
			list.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}
}
