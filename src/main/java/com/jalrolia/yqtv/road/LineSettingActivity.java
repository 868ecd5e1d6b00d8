/*
 * Shows the saved route lines from the ROAD_LINE table and routes the user into LineAddActivity.
 * onCreate checks the row count to show the empty-state layout, loads every row into RoadLineModel
 * objects, then binds the adapter. A tap on a row opens it in view mode and passes the model as a
 * serializable extra. Add opens add mode only while fewer than 20 rows exist. Each navigation
 * finishes this activity, so returning here always rebuilds the list from the database.
 */
package com.jalrolia.yqtv.road;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.road.adapter.RoadLineAdapter;
import com.jalrolia.yqtv.road.model.RoadLineModel;
import com.example.sqlite.DatabaseHelper;

import java.util.ArrayList;

/**
 * 线路列表
 */
public class LineSettingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button mAddButton;
	private Button mBackButton;
	private ListView mListView;
	private LinearLayout mNoDataLayout;
	/**
	 * getData replaces this list with a new one, which is why initRoadLineList has to run after
	 * getData for the adapter to hold the loaded rows.
	 */
	private ArrayList<RoadLineModel> mRoadLineModelList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.road_line_setting_activity);
		findView();
		initView();
		getData();
		initRoadLineList();
	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void findView() {
		mBackButton = (Button) this.findViewById(R.id.road_line_setting_top_back);
		mAddButton = (Button) this.findViewById(R.id.road_line_setting_top_add);
		mListView = (ListView) this.findViewById(R.id.road_line_setting_list);
		mNoDataLayout = (LinearLayout) this.findViewById(R.id.road_line_setting_no_data_layout);
		mRoadLineModelList = new ArrayList<RoadLineModel>();
	}

	private void initView() {
		mBackButton.setOnClickListener(this);
		mAddButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		
		// The layout is only ever made visible here, never hidden, because the list is rebuilt
		// only by recreating the activity.
		if (getLineCount() == 0) {
			mNoDataLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initRoadLineList() {
		RoadLineAdapter roadLineAdapter = new RoadLineAdapter(this, mRoadLineModelList);
		mListView.setAdapter(roadLineAdapter);
	}

	private int getLineCount() {
		// Counts rows by running a full query and taking the cursor's row count; it opens and
		// closes its own connection on each call.
		int roadCount = 0;
		DatabaseHelper db = new DatabaseHelper(this);
		SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("ROAD_LINE", null, null, null, null, null, null);
		if (cursor != null) {
			roadCount = cursor.getCount();
			cursor.close();
		}
		sqLiteDatabase.close();
		db.close();
		return roadCount;
	}

	/**
	 * 查询所有线路，填充到 mRoadLineModelList
	 */
	private void getData() {
		mRoadLineModelList = new ArrayList<RoadLineModel>();
		DatabaseHelper db = new DatabaseHelper(this);
		SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("ROAD_LINE", null, null, null, null, null, null);
		if (cursor != null) {
			// Rows come in the query's default order, and that order is what the list positions
			// follow in onItemClick.
			while (cursor.moveToNext()) {
				RoadLineModel roadLineModel = new RoadLineModel();
				roadLineModel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				roadLineModel.setShowStatus(cursor.getInt(cursor.getColumnIndex("is_show")));
				roadLineModel.setTitleString(cursor.getString(cursor.getColumnIndex("title")));
				roadLineModel.setLineString(cursor.getString(cursor.getColumnIndex("line")));
				mRoadLineModelList.add(roadLineModel);
			}
			cursor.close();
			// The connection is closed only inside the null check, together with the cursor.
			sqLiteDatabase.close();
			db.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(LineSettingActivity.this, RoadSettingActivity.class);
			startActivity(intent);
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.road_line_setting_list:
			Intent intent = new Intent(LineSettingActivity.this, LineAddActivity.class);
			intent.putExtra("intentType", LineAddActivity.TYPE_VIEW);
			// The position indexes mRoadLineModelList directly, so it relies on the adapter
			// showing that same list in the same order.
			intent.putExtra("line", mRoadLineModelList.get(position));
			startActivity(intent);
			// LineAddActivity later starts a new instance of this screen, so finishing here avoids
			// leaving a stale list on the stack.
			finish();
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.road_line_setting_top_back:
			Intent intent = new Intent(LineSettingActivity.this, RoadSettingActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.road_line_setting_top_add:
			// The limit is checked against the database at click time, so 20 saved rows block a
			// 21st.
			if (getLineCount() >= 20) {
				Toast.makeText(LineSettingActivity.this, "您最多只能添加20条线路...", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent i = new Intent(this, LineAddActivity.class);
				i.putExtra("intentType", LineAddActivity.TYPE_ADD);
				startActivity(i);
				finish();
			}
			break;
		}
	}

}
