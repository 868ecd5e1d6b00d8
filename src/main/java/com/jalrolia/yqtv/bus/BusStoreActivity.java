/*
 * Lists the user's saved bus stops and bus lines from the BUS_STORE table in two tabs and lets the
 * user open or delete them. parseStoreData reloads both in-memory lists from the table, splitting
 * rows by category. It runs in onCreate and again in every onResume, so the lists match the table
 * whenever the screen comes forward. handleStopList or handleLineList then rebinds the visible
 * tab, and mTag records which tab is current so onResume rebuilds the right one. A long press
 * stores the row's position in _position and shows a managed dialog that deletes that row or its
 * whole category, from both the table and the list, before rebinding.
 */
package com.jalrolia.yqtv.bus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.adapter.BusStoreAdapter;
import com.jalrolia.yqtv.bus.model.BusStoreModel;
import com.example.mylib.base.BaseActivity;
import com.example.sqlite.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class BusStoreActivity extends BaseActivity {
	private Context context;
	// 保存bus_stop的数据库数据
	private ArrayList<BusStoreModel> _busStopList;
	// 保存bus_line的数据库数据
	private ArrayList<BusStoreModel> _busLineList;
	private BusStoreAdapter busStoreAdapter;
	/**
	 * Created in onCreate and closed in onDestroy; every query and delete goes through it.
	 */
	private DatabaseHelper db;

	private TextView mZdtitle, mStoptitle, mLinetitle, mStopTextView, mLineTextView;
	private ImageView mStopImageView, mLineImageView;
	// 站点列表以及线路列表
	private ListView mStopListView, mLineListView;
	// 分类列表
	public static final int CATEGORY_STATION = 1;
	/**
	 * The values stored in the category column; parseStoreData skips rows with any other value.
	 */
	public static final int CATEGORY_LINE = 2;
	// mTag==true 站点
	// mTag==false 线路
	private boolean mTag;
	// 工具条现在列表
	private final int TAB_STORE_STATION = 0;
	/**
	 * Sent as "currStoreTab" to BusDetailActivity along with the chosen model.
	 */
	private final int TAB_STORE_LINE = 1;
	/**
	 * Dialog ids for showDialog and onCreateDialog.
	 */
	private static final int DELETE_STOP = 90, DELETE_LINE = 91;
	/**
	 * Row index set by the long-click listener just before showDialog; the dialog handler reads it
	 * when an option is chosen.
	 */
	private int _position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setInitSecondLayout(R.layout.bus_store);
		setTitle("收藏");
		mTag = true;
		db = new DatabaseHelper(this);
		findView();
		// Must follow findView, which creates the two lists this fills; the stop tab is shown
		// first because mTag was just set true.
		parseStoreData();
		handleStopList();
	}

	private void findView() {
		// Created once and then cleared and refilled by parseStoreData, never replaced.
		_busStopList = new ArrayList<BusStoreModel>();
		_busLineList = new ArrayList<BusStoreModel>();
		mZdtitle = (TextView) findViewById(R.id.bus_store_list_title);
		// 站点列表没有数据时显示的提示
		mStoptitle = (TextView) findViewById(R.id.bus_store_tishi_stop);
		// 线路列表没有数据时显示的提示
		mLinetitle = (TextView) findViewById(R.id.bus_store_tishi_line);
		mStopTextView = (TextView) findViewById(R.id.bus_store_zd);
		mLineTextView = (TextView) findViewById(R.id.bus_store_xl);

		mStopImageView = (ImageView) findViewById(R.id.bus_store_cursor1);
		mLineImageView = (ImageView) findViewById(R.id.bus_store_cursor2);
		mStopListView = (ListView) findViewById(R.id.bus_store_list_zd);
		mLineListView = (ListView) findViewById(R.id.bus_store_list_xl);
		// 监听站点按钮
		mStopTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching tabs recolours the labels, swaps the cursor image and the visible
				// list, and hides the other tab's empty hint. It then rebuilds from the already
				// loaded list without rereading the table.
				mZdtitle.setText("站 点 ：");
				mStopTextView.setTextColor(getResources().getColor(R.color.cursor));
				mLineTextView.setTextColor(getResources().getColor(R.color.black));
				mStopImageView.setVisibility(View.VISIBLE);
				mLineImageView.setVisibility(View.INVISIBLE);
				mStopListView.setVisibility(View.VISIBLE);
				mLineListView.setVisibility(View.GONE);
				mLinetitle.setVisibility(View.GONE);
				mTag = true;
				handleStopList();
			}
		});
		// 监听线路按钮
		mLineTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mZdtitle.setText("线 路 ：");
				mStopTextView.setTextColor(getResources().getColor(R.color.black));
				mLineTextView.setTextColor(getResources().getColor(R.color.cursor));
				mStopImageView.setVisibility(View.INVISIBLE);
				mLineImageView.setVisibility(View.VISIBLE);
				mStopListView.setVisibility(View.GONE);
				mLineListView.setVisibility(View.VISIBLE);
				mStoptitle.setVisibility(View.GONE);
				mTag = false;
				handleLineList();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the table, then rebuilds only the tab that mTag names.
		parseStoreData();
		if (mTag) {
			handleStopList();// 站点
		} else {
			handleLineList();// 线路
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	View itemView = null;

	/*** 处理站点列表 */
	private void handleStopList() {
		// Each call sets a fresh adapter and fresh listeners, so calling it after any change to
		// _busStopList refreshes the view; when the list is empty only the hint is shown.
		if (_busStopList.size() > 0) {
			mStoptitle.setVisibility(View.GONE);
			Log.v("radom", "" + _busStopList.size());
			busStoreAdapter = new BusStoreAdapter(_busStopList, this);
			mStopListView.setAdapter(busStoreAdapter);
			// 站点列表的监听
			mStopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mTag = true;
					Intent it = new Intent(context, BusDetailActivity.class);
					it.putExtra("currStoreTab", TAB_STORE_STATION);
					// Cast so the model goes through the Serializable overload of putExtra.
					it.putExtra("BusStoreModel", (Serializable) _busStopList.get(position));
					startActivity(it);
				}
			});
			mStopListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					_position = position;
					// Managed dialogs are built once per id and then reused, but the handler reads
					// _position at click time, so a reused dialog still acts on the latest pressed
					// row.
					showDialog(DELETE_STOP);
					return true;
				}
			});
		} else {
			mStoptitle.setText("您没有设置任何站点");
			mStoptitle.setVisibility(View.VISIBLE);
		}
	}

	/** 处理线路列表 */
	private void handleLineList() {
		if (_busLineList.size() > 0) {
			mLinetitle.setVisibility(View.GONE);
			busStoreAdapter = new BusStoreAdapter(_busLineList, this);
			mLineListView.setAdapter(busStoreAdapter);
			// 线路列表的监听
			mLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mTag = false;
					Intent it = new Intent(context, BusDetailActivity.class);
					it.putExtra("currStoreTab", TAB_STORE_LINE);
					it.putExtra("BusStoreModel", (Serializable) _busLineList.get(position));
					startActivity(it);
				}
			});
			mLineListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					_position = position;
					showDialog(DELETE_LINE);
					return true;
				}
			});
		} else {
			mLinetitle.setText("您没有设置任何路线");
			mLinetitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both menus offer two choices: which 0 deletes the pressed row by keyword, and which 1
		// deletes every row in the pressed row's category.
		switch (id) {
		case DELETE_STOP:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			final String[] choise = new String[] { "删除所选项", "删除全部内容" };
			builder.setItems(choise, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BusStoreModel model = _busStopList.get(_position);
					switch (which) {
					// 删除所选项
					case 0:
						String keyword = model.getKeyword();
						String sql = "delete from BUS_STORE where keyword=?";
						// Removes every table row whose keyword matches, then drops the same
						// position from the list so the view updates without another query.
						db.getWritableDatabase().execSQL(sql, new Object[] { keyword });
						_busStopList.remove(_position);
						break;

					// 删除全部内容
					case 1:
						// The pressed row's category decides what goes; category 1 gives delete
						// from BUS_STORE where category='1'.
						int category = model.getCategoty();
						sql = "delete from BUS_STORE where category='" + category + "'";
						db.getWritableDatabase().execSQL(sql);
						_busStopList.clear();
						break;
					}
					// Rebinds after either choice so the list, or the empty hint, reflects the
					// deletion.
					handleStopList();
				}

			});
			return builder.create();
		case DELETE_LINE:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
			final String[] choise2 = new String[] { "删除所选项", "删除全部内容" };
			builder2.setItems(choise2, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BusStoreModel model = _busLineList.get(_position);
					switch (which) {
					// 删除所选项
					case 0:
						String keyword = model.getKeyword();
						String sql = "delete from BUS_STORE where keyword=?";
						db.getWritableDatabase().execSQL(sql, new Object[] { keyword });
						_busLineList.remove(_position);
						break;
					// 删除全部内容
					case 1:
						int category = model.getCategoty();
						sql = "delete from BUS_STORE where category='" + category + "'";
						db.getWritableDatabase().execSQL(sql);
						_busLineList.clear();
						break;
					}
					// Same rebind for the line tab after a line deletion.
					handleLineList();
				}

			});
			return builder2.create();
		}
		// Any other id falls through to the base behaviour.
		return super.onCreateDialog(id);
	}

	/*** 解析 收藏 数据 库 */
	private void parseStoreData() {
		// Cleared first because this runs repeatedly; at startup it runs in both onCreate and
		// onResume, and without clearing the rows would double.
		_busStopList.clear();
		_busLineList.clear();
		String querySql = "select * from BUS_STORE";
		// Reads every row and looks up its columns by name, so column order in the table does not
		// matter.
		Cursor cursor = db.getWritableDatabase().rawQuery(querySql, null);
		while (cursor.moveToNext()) {
			BusStoreModel busStoreModel = new BusStoreModel();
			busStoreModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			busStoreModel.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
			busStoreModel
					.setStartEndStation(cursor.getString(cursor.getColumnIndex("startEndStation")));
			busStoreModel.setCategoty(cursor.getInt(cursor.getColumnIndex("category")));
			// The category decides which list gets the row, which in turn decides the tab it
			// appears in.
			if (CATEGORY_STATION == busStoreModel.getCategoty()) {
				_busStopList.add(busStoreModel);
			} else if (CATEGORY_LINE == busStoreModel.getCategoty()) {
				_busLineList.add(busStoreModel);
			}
		}

		// Closed once every row has been copied into models.
		cursor.close();

	}
}
