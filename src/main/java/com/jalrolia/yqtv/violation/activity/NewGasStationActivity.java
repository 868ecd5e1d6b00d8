/*
 * Shows nearby gas stations fetched for the stored coordinates, and the title bar button shows the
 * same stations on SiteMap. mStations is the one list shared by the adapter and the map intent.
 * Results are appended to it in place, and the adapter is then notified.
 */
package com.jalrolia.yqtv.violation.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.violation.adapter.NewGasStationAdpter;
import com.jalrolia.yqtv.violation.util.RestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近的加油站：名称、地址、油价和距离；标题栏“地图”在地图上标出它们
 */
public class NewGasStationActivity extends BaseActivity {
	private ArrayList<Map<String, String>> mStations = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.violation_gas_station);
		setTitle("附近加油站");
		setRightBtn("地图");
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewGasStationActivity.this, SiteMap.class);
				// The ArrayList is sent as a Serializable extra, so the map gets whatever has
				// arrived so far, which may be nothing.
				intent.putExtra("POINT_LIST", mStations);
				startActivity(intent);
			}
		});
		final ListView listView = (ListView) findViewById(R.id.violation_gas_station_list);
		final NewGasStationAdpter adapter = new NewGasStationAdpter(this, mStations);
		listView.setAdapter(adapter);
		new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
			@Override
			protected List<HashMap<String, String>> doInBackground(Void... params) {
				// Coordinates become strings by concatenation, so 30.5 is sent as "30.5".
				return RestService.getGasStation(Constant.lat + "", Constant.lng + "");
			}

			@Override
			protected void onPostExecute(List<HashMap<String, String>> result) {
				if (result == null) {
					DialogHelper.showToast(NewGasStationActivity.this, "请求数据失败");
					return;
				}
				for (HashMap<String, String> station : result) {
					// Each station is tagged with TYPE "1" before it is shared with the map
					// screen.
					station.put("TYPE", "1");
					mStations.add(station);
				}
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
