/*
 * Settings screen with two tabs, one listing saved vehicles and one listing saved driver licences,
 * both read through TopTagCache (queryAll_2 for vehicles, queryAll_1 for licences). Clicking a tab
 * header switches which ListView is visible, but only when Constant.userId is non-zero; otherwise
 * it offers to open LoginActivity. Long-pressing a row asks for confirmation, deletes the entry by
 * its key, and reloads that list from the cache. A footer button under each list opens the
 * matching add screen once isLogin passes. Both lists load in onCreate and again in onResume, so
 * entries added on the add screens appear on return.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.example.personal.LoginActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.jalrolia.yqtv.violation.adapter.SettingCarManagerAdpter;
import com.jalrolia.yqtv.violation.adapter.SettingDriLicManagerAdpter;
import com.jalrolia.yqtv.violation.cache.TopTagCache;
import com.jalrolia.yqtv.violation.entity.MainTopTagImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置管理界面 车辆管理
 * 
 */
@SuppressWarnings("unused")
public class TrafficViolationsMoreActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView carManager;//车辆管理
	private ImageView carManagerCursor;//选中标记
	private TextView drivingLicence;//驾驶证管理
	private ImageView drivingLicenceCursor;//选中标记

	// 车辆管理
	private ListView listView = null;//车辆管理列表
	/**
	 * Fed the row maps built in loadData, each holding the keys "img" and "hphm".
	 */
	private SettingCarManagerAdpter adpter;//车辆管理适配器
	private TopTagCache mTopTagCache;//车辆管理数据操作
    private List<MainTopTagImpl> carLists;//车辆管理数据集合
    /**
     * Row data for the vehicle list; it is cleared and rebuilt on every reload and handed to the
     * adapter each time.
     */
    private List<Map<String, String>> listitem = new ArrayList<Map<String, String>>();


	// 驾驶证管理
	private ListView listViewp = null;//驾驶证管理列表
	private SettingDriLicManagerAdpter adpterp;//驾驶证管理适配器
	private TopTagCache mTopTagCachep;//驾驶证管理数据操作
	/**
	 * Starts as an empty list so the long-press guard works before the first load; each load
	 * replaces it with the query result.
	 */
	private List<MainTopTagImpl> perLists = new ArrayList<MainTopTagImpl>();//驾驶证管理数据集合
	private List<Map<String, String>> listitemp = new ArrayList<Map<String, String>>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.violation_more);
		setTitle("设置");

		carManager = (TextView) findViewById(R.id.setting_car_manage);
		carManagerCursor = (ImageView) findViewById(R.id.setting_car_manage_cursor);
		drivingLicence = (TextView) findViewById(R.id.setting_driving_licence);
		drivingLicenceCursor = (ImageView) findViewById(R.id.setting_driving_licence_cursor);

		carManager.setOnClickListener(this);
		drivingLicence.setOnClickListener(this);
		
		// Each list has its own cache instance, one for vehicles and one for licences.
		mTopTagCache = new TopTagCache(TrafficViolationsMoreActivity.this);
		mTopTagCachep = new TopTagCache(TrafficViolationsMoreActivity.this);
		// The list views must be found before the footers are added and before the loads run,
		// because all of those use listView and listViewp.
		initView();
		initViews();
		initFootView();
		initFootViewp();
		loadData4dbForLinece();// 驾驶证管理数据
		loadData4dbForCarmanager();// 车辆管理数据

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.setting_car_manage://车辆管理

			// A userId of 0 is treated as not logged in; the tab does not switch and the login
			// prompt is shown.
			if (Constant.userId != 0) {
				carManager.setTextColor(getResources().getColor(R.color.cursor));
				carManagerCursor.setVisibility(View.VISIBLE);
				drivingLicence.setTextColor(getResources().getColor(R.color.black));
				drivingLicenceCursor.setVisibility(View.INVISIBLE);

				listView.setVisibility(View.VISIBLE);
				listViewp.setVisibility(View.GONE);
			} else {

				// The only action button opens LoginActivity; the current tab stays as it was.
				DialogHelper.showAlert(this, false, false, "提示", "您还没有登录，请登录后继续", "登录", null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										TrafficViolationsMoreActivity.this,
										LoginActivity.class);
								startActivity(intent);
							}
						});

			}
			break;

		case R.id.setting_driving_licence://驾驶证管理

			if (Constant.userId != 0) {
				drivingLicence.setTextColor(getResources().getColor(R.color.cursor));
				drivingLicenceCursor.setVisibility(View.VISIBLE);
				carManager.setTextColor(getResources().getColor(R.color.black));
				carManagerCursor.setVisibility(View.INVISIBLE);

				listView.setVisibility(View.GONE);
				listViewp.setVisibility(View.VISIBLE);
			} else {

				DialogHelper.showAlert(this, false, false, "提示", "您还没有登录，请登录后继续", "登录", null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										TrafficViolationsMoreActivity.this,
										LoginActivity.class);
								startActivity(intent);
							}
						});

			}
			break;

		default:
			break;
		}
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listview_carmanager);
		adpter = new SettingCarManagerAdpter(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The footer row sits at position carLists.size(), so with 3 vehicles a long-press
				// on position 3 (the footer) returns here without a dialog; a null list after a
				// failed query rejects every row.
				if (carLists == null || position >= carLists.size()) {
					return false;
				}

				new AlertDialog.Builder(TrafficViolationsMoreActivity.this)
						.setTitle("提示").setMessage("您确认要删除？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Deletion is keyed on the frame number (CLSBDH) of the entry at
								// the pressed position. The whole list is then reloaded from the
								// cache, so positions match the rows again.
								mTopTagCache.delCLSBDH(carLists.get(position)
										.getCLSBDH());
								loadData4dbForCarmanager();
							}
						})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();

				// Returns false even after showing the dialog, so the long-press is reported as
				// not consumed.
				return false;
			}

		});
	}

	private void loadData4dbForCarmanager() {

		try {
			// The field is cleared before the query, so if the query throws it stays null and the
			// long-press guard rejects every row.
			carLists = null;
			carLists = mTopTagCache.queryAll_2();
			loadData(carLists);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	  /**
	   * The parameter hides the field of the same name; the caller passes that field.
	   */
	  private void loadData(final List<MainTopTagImpl> carLists) {
	        listitem.clear();
	        // On null input the row list is emptied and the method returns before touching the
	        // adapter.
	        if (carLists == null) return;
	        try {
	            for (int i = 0; i < carLists.size(); i++) {
	                HashMap<String, String> map = new HashMap<String, String>();
	                map.put("img", carLists.get(i).getImageUrl());
	                map.put("hphm", carLists.get(i).getHPHM());
	                listitem.add(map);
	            }
	            // The adapter is set again on every reload, and the list is registered for a
	            // context menu each time.
	            adpter.setItems(listitem);
	            listView.setAdapter(adpter);
	            adpter.notifyDataSetChanged();
	            registerForContextMenu(listView);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	    }

	
	private void initViews() {
		listViewp  = (ListView) findViewById(R.id.listview_licmanager);
		adpterp = new SettingDriLicManagerAdpter(this);

		listViewp.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Same guard as the vehicle list: the footer position equals perLists.size(), so
				// the footer never opens the delete dialog.
				if (perLists == null || position >= perLists.size()) {
					return false;
				}

				new AlertDialog.Builder(TrafficViolationsMoreActivity.this)
						.setTitle("提示")
						.setMessage("您确认要删除？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Deletion is keyed on the licence number (JSZH) of the
										// pressed row; the reload then rebuilds the rows so
										// positions line up again.
										mTopTagCachep.delJSZH(perLists.get(
												position).getJSZH());
										loadData4dbForLinece();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();

				return false;
			}
		});
	}

	private void loadData4dbForLinece() {
		try {
			// The rows are cleared before the query; on a null result the adapter is left
			// untouched.
			listitemp.clear();
			perLists = mTopTagCachep.queryAll_1();
			if (perLists != null) {
				for (int i = 0; i < perLists.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Licence rows carry only the holder's name under the key "username".
					map.put("username", perLists.get(i).getXM());
					listitemp.add(map);
				}
				adpterp.setItems(listitemp);
				adpterp.notifyDataSetChanged();
				listViewp.setAdapter(adpterp);
				registerForContextMenu(listViewp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	  private void initFootView(){
		  LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // The footer is inflated without a parent and added after initView has set listView, so
		  // this call has to follow initView.
		  View view = layoutInflater.inflate(R.layout.car_add_list_foot, null, false);
		  
		  view.findViewById(R.id.car_add_list_foot_bt).setOnClickListener(new View.OnClickListener() {

			  @Override
			  public void onClick(View v) {
				  // Navigation happens only when isLogin returns true.
				  if(isLogin()){//判断是否登录
					  Intent intent = new Intent(TrafficViolationsMoreActivity.this,MotorVehicleCheckActivity.class);
					  startActivity(intent);
				  }
			  }
		  });

		  listView.addFooterView(view);
		  
	  }

	  private void initFootViewp(){
		  LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  View view = layoutInflater.inflate(R.layout.car_add_list_foot2, null, false);
		  view.findViewById(R.id.car_add_list_foot_bt2).setOnClickListener(new View.OnClickListener() {

			  @Override
			  public void onClick(View v) {
				  if(isLogin()){//判断是否登录
					  Intent intent = new Intent(TrafficViolationsMoreActivity.this,DrivingLicenceCheckActivity.class);
					  startActivity(intent);
				  }
			  }
		  });

		  listViewp.addFooterView(view);
		  
	  }
	
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // The first back press closes the screen; repeated key events go to the default
	        // handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
	            finish();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	  
	  @Override
		protected void onResume() {
			MobclickAgent.onResume(this);
			super.onResume();
			// Reloading here shows entries added or removed on other screens when the user comes
			// back.
			loadData4dbForLinece();// 驾驶证管理数据
			loadData4dbForCarmanager();// 车辆管理数据
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}

}
