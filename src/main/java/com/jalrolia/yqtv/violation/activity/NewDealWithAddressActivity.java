/*
 * Fetches the violation handling points in a background task and shows each one as its name and
 * address on two lines. Tapping a row opens TrafficViolationsMapActivity with that point's
 * coordinates, address and name. mAddresses starts empty and is replaced by the response list. The
 * row index is used directly as an index into mAddresses, so rows and list entries must stay in
 * the same order.
 */
package com.jalrolia.yqtv.violation.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.DialogHelper;
import com.jalrolia.yqtv.violation.entity.DealAddress;
import com.jalrolia.yqtv.violation.entity.DealAddressAccept;
import com.jalrolia.yqtv.violation.util.RestService;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章处理点列表，点选一处在地图上查看并查线路
 */
public class NewDealWithAddressActivity extends BaseActivity {
	private ListView mListView;
	private List<DealAddress> mAddresses = new ArrayList<DealAddress>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.violation_deal_address);
		setTitle("违章处理点");
		mListView = (ListView) findViewById(R.id.violation_deal_address_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are built from mAddresses in order, so row i is address i.
				DealAddress address = mAddresses.get(position);
				Intent intent = new Intent(NewDealWithAddressActivity.this, TrafficViolationsMapActivity.class);
				intent.putExtra("lat", address.getLat());
				intent.putExtra("lng", address.getLng());
				intent.putExtra("Address", address.getAddress());
				intent.putExtra("NAME", address.getName());
				startActivity(intent);
			}
		});
		new AsyncTask<Void, Void, DealAddressAccept>() {
			@Override
			protected DealAddressAccept doInBackground(Void... params) {
				return RestService.getDealAddress();
			}

			@Override
			protected void onPostExecute(DealAddressAccept result) {
				// A response without a result list is treated the same as no response at all.
				if (result == null || result.getResult() == null) {
					DialogHelper.showToast(NewDealWithAddressActivity.this, "请求数据失败");
					return;
				}
				mAddresses = result.getResult();
				List<String> rows = new ArrayList<String>();
				for (DealAddress a : mAddresses) {
					// The newline puts the address on a second line within the simple list row.
					rows.add(a.getName() + "\n" + a.getAddress());
				}
				mListView.setAdapter(new ArrayAdapter<String>(NewDealWithAddressActivity.this,
						android.R.layout.simple_list_item_1, rows));
			}
		}.execute();
	}
}
