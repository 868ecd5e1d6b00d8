/*
 * Lists the driver-necessities titles stored by DriverdefaultCache and opens BaseAdWeb with the
 * chosen title's URL. Data is read only from the local table when the screen is created, with no
 * network request. An empty table shows an empty list.
 */
package com.jalrolia.yqtv.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.mylib.base.BaseActivity;
import com.example.views.BaseAdWeb;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.violation.cache.DriverdefaultCache;
import com.jalrolia.yqtv.violation.entity.DriverNecessaryTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶员必备：违章首页取回并缓存的栏目，点选打开该栏目的页面
 */
public class NewDriverNecessaryActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.violation_driver_necessary);
		setTitle("驾驶员必备");
		// The table is read once on the main thread. titles stays the source for click lookups, so
		// row i matches title i.
		final List<DriverNecessaryTitle> titles = new DriverdefaultCache(this).queryAll();
		List<String> names = new ArrayList<String>();
		for (DriverNecessaryTitle title : titles) {
			names.add(title.getTitle());
		}
		ListView listView = (ListView) findViewById(R.id.violation_driver_necessary_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NewDriverNecessaryActivity.this, BaseAdWeb.class);
				// The URL comes from the same cached row whose title was shown at this position.
				intent.putExtra("URL", titles.get(position).getUrl());
				startActivity(intent);
			}
		});
	}
}
