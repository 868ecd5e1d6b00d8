/*
 * Lists the models of one car brand. They are fetched by the "carid" extra in a background task
 * and shown through NewBrandChoiceSingleAdpter. Picking a row calls Constant.killApp01 and opens
 * MotorVehicleCheckActivity with TYPE "1", the model image and the combined brand and model name,
 * then finishes this screen. mModels is replaced when the response arrives and is the list the
 * click handler indexes, so it must be the same list handed to the adapter.
 */
package com.jalrolia.yqtv.violation.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.violation.adapter.NewBrandChoiceSingleAdpter;
import com.jalrolia.yqtv.violation.util.RestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某品牌的车型列表（extras carid、carname）；选中后关闭选车界面，回到添加车辆界面（TYPE "1"，带 carurl、carname）
 */
public class BrandChoiceSingleActivity extends BaseActivity {
	private List<Map<String, String>> mModels = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.violation_brand_single);
		final String carName = getIntent().getStringExtra("carname");
		setTitle(carName);
		final NewBrandChoiceSingleAdpter adapter = new NewBrandChoiceSingleAdpter(this);
		ListView listView = (ListView) findViewById(R.id.violation_brand_single_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions map straight onto mModels. Before the data arrives the list is
				// empty, so there are no rows to click.
				Map<String, String> model = mModels.get(position);
				Constant.killApp01();
				Intent intent = new Intent(BrandChoiceSingleActivity.this, MotorVehicleCheckActivity.class);
				intent.putExtra("TYPE", "1");
				intent.putExtra("carurl", model.get("img"));
				// Brand and model are joined with one space, so "X" and "Y5" give "X Y5".
				intent.putExtra("carname", carName + " " + model.get("name"));
				startActivity(intent);
				finish();
			}
		});
		final String carId = getIntent().getStringExtra("carid");
		new AsyncTask<Void, Void, List<HashMap<String, String>>>() {
			@Override
			protected List<HashMap<String, String>> doInBackground(Void... params) {
				return RestService.getCarModels(carId);
			}

			@Override
			protected void onPostExecute(List<HashMap<String, String>> result) {
				// null means the request failed. An empty list is simply shown as an empty list.
				if (result == null) {
					DialogHelper.showToast(BrandChoiceSingleActivity.this, "请求数据失败");
					return;
				}
				mModels = new ArrayList<Map<String, String>>(result);
				adapter.setItems(mModels);
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
