/*
 * Manages the user's selected cities. It lists the WeatherModel entries passed in under
 * BUNDLE_KEY, and a long press on any row but the first opens a delete dialog. It starts
 * WeatherAddCityActivity only while fewer than ten ids are stored. Deletion updates the
 * comma-separated "weather_city" preference, the in-memory list and the server, then sets
 * RESULT_OK so the caller can reload; the two background buttons store the isPicBG flag and close
 * the page.
 */
package com.example.tianqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.model.BaseDataModel;
import com.example.model.WeatherModel;
import com.example.mylib.base.DialogHelper;
import com.news.information.utils.StaticMethod;
import com.example.tianqi.http.TianqiRestService;
import com.example.util.SharedprefUtil;

import java.util.ArrayList;

/**
 * 城市管理页
 */
public class WeatherSettingsActivity extends Activity {
	public static final String BUNDLE_KEY = "WeatherSettingsActivity.BUNDLE_KEY";
	private Context mContext;
	private ListView mListView;
	private CityListAdapter mCityAdapter;
	private BaseDataModel<ArrayList<WeatherModel>> mBaseDataModel;
	private ArrayList<WeatherModel> mWeatherModelList;
	/**
	 * Row chosen by the last long press that passed the row-0 check; the delete dialog's click
	 * handler reads it later.
	 */
	private int mPostion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_settings);
		mContext = this;

		mBaseDataModel = (BaseDataModel<ArrayList<WeatherModel>>) getIntent()
				.getSerializableExtra(BUNDLE_KEY);

		findViewById(R.id.weather_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.weather_add_city_click).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						String cities = SharedprefUtil.get(mContext,
								"weather_city", "");
						// Counts the ids in the stored list: "101,102,103" gives 3, and an empty
						// preference splits into one empty element and counts as 1.
						String[] citieAill = cities.split(",");
						if (citieAill.length >= 10) {
							StaticMethod.showToast(mContext, "最多只能添加10个城市哦");
						} else {
							Intent intent = new Intent(mContext,
									WeatherAddCityActivity.class);
							startActivityForResult(intent, 0);
						}
					}
				});

		mListView = (ListView) findViewById(R.id.weather_city_selected_list);
		mWeatherModelList = mBaseDataModel.getData();
		mCityAdapter = new CityListAdapter(mWeatherModelList, this);
		mListView.setAdapter(mCityAdapter);
		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int postion, long id) {
						// Row 0 cannot be deleted; other rows store their position and show dialog
						// id 1, which onCreateDialog builds.
						if (postion == 0) {
							DialogHelper.showToast(mContext, "当前城市不能删除");
						} else {
							mPostion = postion;
							showDialog(1);
						}

						// Returning false leaves the long press unconsumed.
						return false;
					}

				});
		/**
		 * 图片背景选项
		 */
		findViewById(R.id.weather_settings_pic).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedprefUtil.save(mContext, "isPicBG", true);
						finish();
					}
				});
		/**
		 * 颜色背景选项
		 */
		findViewById(R.id.weather_settings_color).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedprefUtil.save(mContext, "isPicBG", false);
						finish();
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked; when the add-city page returns RESULT_OK, that result is
		// passed on and this page closes so the caller can refresh.
		switch (resultCode) {
		case Activity.RESULT_OK:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
	}

	/**
	 * 删除城市
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity builds a managed dialog once per id and reuses it, so the handler must read
		// mPostion when clicked rather than capture it when the dialog is built.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final String[] choise = { "删除所选项" };
		builder.setItems(choise, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String addCityids = SharedprefUtil.get(mContext,
						"weather_city", "");
				final String cityid = mWeatherModelList.get(mPostion)
						.getCityid();
				// Removes the id only where a comma precedes it: removing 102 from "101,102,103"
				// gives "101,103".
				String new_cities = addCityids.replace("," + cityid, "");
				SharedprefUtil.save(mContext, "weather_city", new_cities);
				mWeatherModelList.remove(mPostion);
				// The server delete runs off the UI thread and is not awaited; the preference and
				// list are already updated whatever it returns.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						TianqiRestService.delCity(cityid);
					}
				}).start();

				mCityAdapter.notifyDataSetChanged();
				// Marks the result so the calling screen knows the city set changed, even if the
				// user then leaves with the back button.
				setResult(Activity.RESULT_OK);
			}
		});
		return builder.create();
	}
}
