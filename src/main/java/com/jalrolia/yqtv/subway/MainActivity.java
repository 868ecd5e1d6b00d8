/*
 * Shows one metro line as two tabs, a station list and a map, and switches between them with a
 * radio group. The line's ID, name and state come from the launching Intent. The ID is passed to
 * both tab activities, and the state adds a suffix to the title. The sort button broadcasts a
 * click counter. The back button clears the station messages held in MyApplication, and the tab
 * switch only happens while at least one of those messages is set.
 */
package com.jalrolia.yqtv.subway;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.util.widget.MyApplication;

public class MainActivity extends ActivityGroup {
	public static final String TAB_LIST = "Tab_List";
	public static final String TAB_MAP = "Tab_map";
	private LayoutInflater inflater;
	private TabHost tabs;
	/**
	 * Static, so it points to the radio group of the most recently created instance.
	 */
	public static RadioGroup indexGroup;
	MyApplication appliction = null;
	private Button sortButton;
	private boolean sortboolean = true;// 判断列表排序
	private int m_count = 0;
	 RadioButton radio_button0;
	 RadioButton radio_button1;
	 /**
	  * Sort click counter for this instance; it starts at 0 and only goes up.
	  */
	 int count = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxsz_main);
		this.appliction =  (MyApplication) getApplicationContext();
		/**
		 * 获取线路信息
		 */
		Intent intent = getIntent();
		String lineName = intent.getStringExtra("lineName");
		String lineState = intent.getStringExtra("State");
		String lineId = intent.getStringExtra("ID");
		this.inflater = LayoutInflater.from(this);
		this.tabs = (TabHost) findViewById(R.id.ui_manu_index_tabhost);
		// TabHost needs a LocalActivityManager before it can take tabs whose content is an Intent;
		// without this call, addTab throws an IllegalStateException.
		tabs.setup(getLocalActivityManager());
		sortButton = (Button) findViewById(R.id.button_sort);
		Button backButton = (Button) findViewById(R.id.button_back);
		TextView texttitle = (TextView) findViewById(R.id.ui_metro_line_station_name);
		// State "2" gives "name(建设中)", meaning under construction, and "3" gives "name(规划中)",
		// meaning planned. Any other state, such as the "1" that MotroLineAdapter sends, shows the
		// bare name.
		if (lineState.equals("2")) {
			texttitle.setText(lineName + "(建设中)");
		} else if (lineState.equals("3")) {
			texttitle.setText(lineName + "(规划中)");
		} else {
			texttitle.setText(lineName);
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both station messages are reset so the tab check below sees null again until
				// something sets them.
				appliction.setStationMessage(null);
				appliction.setRecStationMessage(null);
				finish();
			}
		});

		sortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each click sends the counter as a string, so the first click sends "1" and the
				// second "2", to receivers of this action.
				count ++;
				Intent intent = new Intent();
				intent.setAction("com.wisesz.LinListActivity");
				intent.putExtra("count", count+"");
				sendBroadcast(intent);
			}
		});
		radio_button0 = (RadioButton) findViewById(R.id.radio_button0);
		// This check runs before the listener is attached below, so it does not trigger a tab
		// switch; the list tab is current anyway because it is added first.
		radio_button0.setChecked(true);
		TabHost.TabSpec ts1 = tabs.newTabSpec(TAB_LIST).setIndicator(TAB_LIST);
		 intent = new Intent(this, LinListActivity.class);
		intent.putExtra("ID", lineId);
		ts1.setContent(intent);
		this.tabs.addTab(ts1);
		TabHost.TabSpec ts2 = tabs.newTabSpec(TAB_MAP).setIndicator(TAB_MAP);
		intent = new Intent(this, BaiduMapAcitivity.class);	
		// onCreate runs before any sort click can reach this instance, so this extra is always
		// "0".
		intent.putExtra("count01", count+"");
		intent.putExtra("ID", lineId);
		ts2.setContent(intent);
		this.tabs.addTab(ts2);
		this.indexGroup = (RadioGroup) findViewById(R.id.main_radio);
		this.indexGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// With no station message of either kind, the map cannot be drawn, so a
						// centred toast is shown and the current tab is left as it is.
						if (appliction.getStationMessage() == null
								&& appliction.getRecStationMessage() == null) {
							Toast toast = Toast.makeText(
									getApplicationContext(), "无数据无法显示地图",
									Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							switch (checkedId) {
							case R.id.radio_button0:
								// The sort button only applies to the list, so it is shown on the
								// list tab and hidden on the map tab.
								sortButton.setVisibility(View.VISIBLE);
								tabs.setCurrentTabByTag(TAB_LIST);
								break;
							case R.id.radio_button1:
								sortButton.setVisibility(View.GONE);
								tabs.setCurrentTabByTag(TAB_MAP);
								break;
							default:
								break;
							}
						}
					}

				});
	}

	@Override
	protected void onResume() {
		// MobclickAgent onResume and onPause are called in pairs from the matching lifecycle
		// methods.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

}
