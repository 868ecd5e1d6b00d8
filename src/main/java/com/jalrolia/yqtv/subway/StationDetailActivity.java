/*
 * Loads the details for one station and shows them in text views. LoadDetail makes five requests
 * in a row on a background thread: arrival times, exits, bus stops, shops, and the line's station
 * list. It then fills the views on the UI thread. The station list is kept in mStations and feeds
 * the end-station dialog from the price button. Picking a station runs LoadPrice, which asks for
 * the fare from this station to the chosen one. Every JSON reply goes through data(), which gives
 * null on failure.
 */
package com.jalrolia.yqtv.subway;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.adapter.ChooseStartEndAdapter;
import com.jalrolia.yqtv.subway.entity.BusStopMessageImp;
import com.jalrolia.yqtv.subway.entity.ExitMessageImp;
import com.jalrolia.yqtv.subway.entity.ShopMessageImp;
import com.jalrolia.yqtv.subway.entity.StationImpData;
import com.jalrolia.yqtv.subway.util.RestService;

import org.json.JSONObject;

import java.util.List;

/**
 * 地铁站详情：到站时间、到所选车站的票价、出口、附近公交站和商铺
 */
public class StationDetailActivity extends BaseActivity implements View.OnClickListener {
	private String mLineId;
	private String mStationId;
	private String mDirect;
	private TextView mArriveText;
	private TextView mPriceText;
	private TextView mExitText;
	private TextView mBusText;
	private TextView mShopText;
	/**
	 * Null until LoadDetail finishes, and also null when the station request returns nothing.
	 */
	private List<StationImpData.StationImp> mStations;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.wxsz_station_detail);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("stationName"));
		mStationId = intent.getStringExtra("F_StationID");
		mLineId = intent.getStringExtra("lineId");
		mDirect = intent.getStringExtra("direct");
		mArriveText = (TextView) findViewById(R.id.station_detail_arrive);
		mPriceText = (TextView) findViewById(R.id.station_detail_price);
		mExitText = (TextView) findViewById(R.id.station_detail_exits);
		mBusText = (TextView) findViewById(R.id.station_detail_bus);
		mShopText = (TextView) findViewById(R.id.station_detail_shops);
		findViewById(R.id.station_detail_price_btn).setOnClickListener(this);
		new LoadDetail().execute();
	}

	@Override
	public void onClick(View v) {
		// One toast covers both cases, a list that has not loaded yet and a list with no stations.
		if (mStations == null || mStations.isEmpty()) {
			DialogHelper.showToast(this, "暂无站点信息");
			return;
		}
		new AlertDialog.Builder(this).setTitle("选择终点站")
				.setAdapter(new ChooseStartEndAdapter(this, mStations), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is a row index into the same mStations list the dialog adapter
						// shows, so it picks the station the user tapped.
						new LoadPrice().execute(mStations.get(which));
					}
				}).show();
	}

	/** data 对象，出错时为 null */
	private static JSONObject data(String json) {
		try {
			JSONObject o = new JSONObject(json);
			return "0".equals(o.optString("errorCode")) ? o.optJSONObject("data") : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Joins the names one per line, so exits named A and B give "A\nB". A null or empty list gives
	 * "暂无" (none). Any element that is neither an exit nor a bus stop is cast to ShopMessageImp.
	 */
	private static String names(List<?> list) {
		if (list == null || list.isEmpty()) {
			return "暂无";
		}
		StringBuilder sb = new StringBuilder();
		for (Object o : list) {
			String name = o instanceof ExitMessageImp ? ((ExitMessageImp) o).getName()
					: o instanceof BusStopMessageImp ? ((BusStopMessageImp) o).getName() : ((ShopMessageImp) o).getName();
			// The newline is only added when the builder already holds text, so there is no
			// leading separator.
			sb.append(sb.length() == 0 ? "" : "\n").append(name);
		}
		return sb.toString();
	}

	private class LoadDetail extends AsyncTask<String, String, String> {
		private JSONObject times;
		private List<ExitMessageImp> exits;
		private List<BusStopMessageImp> buses;
		private List<ShopMessageImp> shops;
		private StationImpData stations;

		@Override
		protected String doInBackground(String... params) {
			// Each result goes into a field of this task; the views are only touched in
			// onPostExecute on the UI thread.
			times = data(RestService.getArriveTime(mLineId, mStationId, mDirect));
			exits = RestService.getExitMessage(mStationId);
			buses = RestService.getBusStopMessage(mStationId);
			shops = RestService.getShopMessage(mStationId);
			stations = RestService.getStation(mLineId, "" + Constant.lat, "" + Constant.lng, "1");
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// times is null when the request failed or errorCode was not 0.
			if (times == null) {
				mArriveText.setText("暂无到站信息");
			} else {
				mArriveText.setText("首班：" + times.optString("start_time") + "  末班：" + times.optString("end_time")
						+ "\n下一班到站：" + times.optString("arrive_time"));
			}
			mExitText.setText(names(exits));
			mBusText.setText(names(buses));
			mShopText.setText(names(shops));
			// Publishing the list here makes the price button usable only after the whole detail
			// load has finished.
			mStations = stations == null ? null : stations.getData();
		}
	}

	private class LoadPrice extends AsyncTask<StationImpData.StationImp, String, JSONObject> {
		private String mEndName;

		@Override
		protected JSONObject doInBackground(StationImpData.StationImp... params) {
			// Stored for onPostExecute, since the result object carries only the price.
			mEndName = params[0].getName();
			// The fare is from this screen's station to the chosen station; a null result leads to
			// the failure toast below.
			return data(RestService.getTicketPrice(mStationId, params[0].getStation_id()));
		}

		@Override
		protected void onPostExecute(JSONObject price) {
			if (price == null) {
				DialogHelper.showToast(StationDetailActivity.this, "请求数据失败");
			} else {
				// An end station X with price "3" shows as "到X：3元".
				mPriceText.setText("到" + mEndName + "：" + price.optString("price") + "元");
			}
		}
	}
}
