/*
 * Lists the stations of one metro line with their distance from the stored position, and lets the
 * user reverse the distance order. Each LoadBindData run fetches the stations for lineId in the
 * background using Constant.lat and Constant.lng. It stores results with more than one station in
 * the application object, then rebuilds the list rows on the UI thread, or shows a retry prompt
 * when nothing came back. A run starts from initView, from the refresh button, and from each sort
 * broadcast, whose count parity sets sortboolean. Pressing back clears both station results held
 * in the application before finishing.
 */
package com.jalrolia.yqtv.subway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.adapter.MetroStationMessageAdapter;
import com.jalrolia.yqtv.subway.entity.StationImpData;
import com.example.mylib.base.AbstractActivity;
import com.jalrolia.yqtv.subway.util.RestService;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.util.widget.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//线路站点信息处理类
public class LinListActivity extends AbstractActivity {	
	
	private View mview;
	private ProgressBar progressbar;
	private ListView listView;
	private TextView progressText;
	private RelativeLayout progressRelativeLayout;
	private Button freshBtn ;
	private MetroStationMessageAdapter adapter;
	/**
	 * Shared application object; it holds the last station result, which BaiduMapAcitivity reads.
	 */
	MyApplication application = null;
	private String lineId = null;

	/**
	 * Read by each LoadBindData run to choose sort mode "1" or "2".
	 */
	private boolean sortboolean = false; 	//flase为距离由低到高 true为距离由高到低
	
	/**
	 * Shows the loading text and hides the button, then reloads; onPostExecute hides the whole
	 * progress area on success or brings the button back on failure.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
	    public void onClick(View v) {			    	
	    	progressbar.setVisibility(View.VISIBLE);
	    	progressText.setText("正在获取数据....");
	    	freshBtn.setVisibility(View.INVISIBLE);
	    	//刷新
	    	LoadBindData load = new LoadBindData();
	    	load.execute();
	    }
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxsz_ui_line_list);	
		application = (MyApplication)this.getApplicationContext();
		// The "ID" extra is the line whose stations are requested.
		lineId = getIntent().getStringExtra("ID");
		initView();	
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.ui_motro_station_list);
		mview = findViewById(R.id.ui_list_title);
		// The title stays hidden; onPostExecute also keeps it gone.
		mview.setVisibility(View.GONE);
		progressRelativeLayout = (RelativeLayout) findViewById(R.id.ui_poplur_progressRelativeLayout);
		progressbar = (ProgressBar) findViewById(R.id.ui_poplur_progressbar);
		progressText = (TextView) findViewById(R.id.ui_poplur_progressText);
		freshBtn = (Button) findViewById(R.id.ui_line_list_progressButton);
		freshBtn.setOnClickListener(listener);
		
		LoadBindData load = new LoadBindData();
		load.execute();

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
		});
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.wisesz.LinListActivity");
		// Registered only while in the foreground, matching the unregister call in onPause.
		registerReceiver(btnreceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(btnreceiver);
	}

	// 监听是否有距离排序按钮动作
	private BroadcastReceiver btnreceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.wisesz.LinListActivity")) {
				String temp = intent.getStringExtra("count");
				// The "count" extra must be a numeric string. Even counts select near-to-far and
				// odd counts far-to-near; for example, count "3" sets sortboolean true and reloads
				// with mode "2".
				int cout = Integer.valueOf(temp);
				if (cout % 2 == 0) {
					sortboolean = false;
				} else {
					sortboolean = true;
				}
				
				LoadBindData load = new LoadBindData();
				load.execute();
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// 按下BACK，同时没有重复
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
					// Only a first, non-repeated BACK press reaches here; it clears the shared
					// station data so that later screens do not see this line's stations.
					application.setStationMessage(null);
					application.setRecStationMessage(null);
					finish();					
					return true;
			}
			else {
			return super.onKeyDown(keyCode, event);
			}
	}
	
	private void refreshListView(){
		LoadBindData load = new LoadBindData();
		load.execute();	
				
	}
	
	//根据线路id和经纬度获取站点信息
	public class LoadBindData extends AsyncTask<String, String, String> {	
		/**
		 * Result of this run; it stays null when the request gives nothing, which onPostExecute
		 * treats as failure.
		 */
		StationImpData stationMessage = null;
		
		@Override
		protected void onPreExecute() {
			if(!isNetworkAvailable()){
				setNetWork();
			}else{		    		
				super.onPreExecute();
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Mode "1" asks for near-to-far order and "2" for far-to-near, both sending the
			// current Constant.lat and Constant.lng as strings.
			if(!sortboolean){//如果排序按钮为false，则为按距离由近到远进行排序
				stationMessage = null;
				stationMessage = RestService.getStation(lineId, ""+Constant.lat, ""+Constant.lng,"1");
				}else if(sortboolean){//如果为true,则为按距离由远到近进行排序
					stationMessage = null;
					stationMessage = RestService.getStation(lineId,""+Constant.lat,""+Constant.lng,"2");
				}
			// Only results with more than one station are stored for the map screen, while the
			// list below still shows any non-null result.
			if(stationMessage != null && stationMessage.getData().size() > 1){
				application.setStationMessage(stationMessage); //存储在全局变量
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
				if(stationMessage != null){
					progressRelativeLayout.setVisibility(View.GONE);
					mview.setVisibility(View.GONE);
					listView.setDivider(getResources().getDrawable(R.drawable.line));
					// A new adapter is built on each load, so a sort or refresh replaces all rows.
					adapter = new MetroStationMessageAdapter(LinListActivity.this);
					List<Map<String, String>> listitem = new ArrayList<Map<String, String>>();
					
					for(StationImpData.StationImp obj : stationMessage.getData()){
						Map<String, String> map = new HashMap<String, String>();
						double juli = 0.00d;
						// An empty distance counts as 0. For example, "1.2345" formats to "1.23 ",
						// and the row shows "1.23 公里".
						if(!TextUtils.isEmpty(obj.getDistance())){
							juli =Double.parseDouble(obj.getDistance());
						}
						DecimalFormat df = new DecimalFormat("#.## ");
						String jl = df.format(juli);
						map.put("lineId",lineId);
						map.put("F_StationID",obj.getStation_id());
						// is_near is stored as text through string concatenation.
						map.put("isNear",""+obj.getIs_near());
						map.put("stationName",obj.getName());
						map.put("stationEnName", obj.getEn_name());
						map.put("julin", jl+"公里");
						map.put("arrive_time", obj.getArrive_time());
						
						listitem.add(map);
					} 
					adapter.setItems(listitem);
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
					listView.setSelected(true);				
				}else{				
					// On failure, the progress area returns with the spinner hidden and the
					// refresh button shown.
					progressRelativeLayout.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.INVISIBLE);
					progressText.setText("请重新刷新...");
					freshBtn.setText("刷新");
					freshBtn.setVisibility(View.VISIBLE);
				}
				super.onPostExecute(result);
		}
	}    
}
