/*
 * Shows the stations of one metro line as markers on a Baidu map, with a popup of station details
 * on tap. onCreate reads the line id from the intent and picks the marker colour. It then builds
 * one overlay item per station from the StationImpData held in the application object, converting
 * each GCJ coordinate to Baidu coordinates. Tapping a marker looks up the station at the same
 * index and fills the popup; tapping the popup opens the station detail screen for lines "1" and
 * "2" only. The location button sets mLocationFlag so that the next location fix re-centres the
 * map once.
 */
package com.jalrolia.yqtv.subway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.common.MapActivity;
import com.jalrolia.yqtv.subway.entity.StationImpData;
import com.jalrolia.yqtv.util.widget.MyApplication;

//地铁沿线站点信息，以mapview替代map方案(百度)
public class BaiduMapAcitivity extends MapActivity {
	private GeoPoint point;
	/**
	 * Line id from the "ID" extra; it chooses the marker drawable and decides whether the popup
	 * can open station details.
	 */
	private String lineId = null;
	
	private OverItemT OverItemT01 = null;
	private PopupOverlay pop = null;
	private MyApplication app;
	/**
	 * Station list read once in onCreate; its order matches the overlay items, and onTap relies on
	 * that.
	 */
	private StationImpData mStationMessage;
	Drawable marker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxsz_mapviewdemo);
		// lineId.equals is called below, so the intent must carry "ID".
		lineId = getIntent().getStringExtra("ID");
    	Button localBtn = (Button) findViewById(R.id.ui_show_local_bt);
    	app = (MyApplication) getApplication();
    	
    	mMapView = (MapView) findViewById(R.id.bmapView);
    	
    	// Initial map centre: latitude, then longitude, each scaled by 1E6 as in the station
    	// conversion below.
    	point = new GeoPoint(31298861, 120585319);
    	initMapView(point, true);
    	initLoc(true);
    	//根据不同线路，设置站点标记的颜色
    	if(lineId.equals("1")){
    		marker = getResources().getDrawable(R.drawable.da_marker_green);
    	}else if(lineId.equals("2")){
    		marker = getResources().getDrawable(R.drawable.da_marker_red);
    	}else if(lineId.equals("3")){
    		marker = getResources().getDrawable(R.drawable.da_marker_red_purple);
    	}else if(lineId.equals("4")){
    		marker = getResources().getDrawable(R.drawable.da_marker_blue);		
    	}else{
    		marker = getResources().getDrawable(R.drawable.da_marker_red);		
    	}
    	
    	localBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// With the flag set, receiveLoction animates to the next fix and then clears the
				// flag.
				mLocationFlag = true;
				requestLoc();
			}	    		
    	});
    	// One drawable serves as the default marker for every item on this overlay.
    	OverItemT01 = new OverItemT(marker, mMapView);
    	
    	//得到线路信息,显示该线路上所有站点
    	mStationMessage = app.getStationMessage();    	
    	for(StationImpData.StationImp obj:mStationMessage.getData()){
    		// Degrees are scaled by 1E6 and truncated to int; for example, 12.3456789 becomes
    		// 12345678.
    		GeoPoint p = new GeoPoint((int)(obj.getLat()*1E6),(int)(obj.getLng()*1E6));
    		//转换经纬度坐标到百度坐标
    		GeoPoint baiduPoint = CoordinateConvert.fromGcjToBaidu(p);
    		OverlayItem item = new OverlayItem(baiduPoint,"","");
    		OverItemT01.addItem(item);
    	}
    	//往地图上添加一个ItemizedOverlay
    	mMapView.getOverlays().add(OverItemT01);
    	// refresh redraws the map so that the newly added overlay appears.
    	mMapView.refresh();
    	//创建一个popupOverlay
    	pop = new PopupOverlay(mMapView,null);    	
	}
	
	private BroadcastReceiver btnreceiver01 = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// Listens for the same sort broadcast as LinListActivity; on receipt, the map zoom is
			// set to level 12.
			if(intent.getAction().equals("com.wisesz.LinListActivity")){
				String temp = intent.getStringExtra("count");
				int cout = Integer.valueOf(temp);
				if(cout%2==0){
					mMapView.getController().setZoom(12);
				}else{
					mMapView.getController().setZoom(12);
				}			
			}		
		}	
	};
	

	@Override
	protected void onPause() {
		// Paired with the registration in onResume, so the receiver is active only while the
		// screen is in the foreground.
		unregisterReceiver(btnreceiver01);
		super.onPause();
	}

	@Override
	protected void onResume() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.wisesz.LinListActivity");
		registerReceiver(btnreceiver01, intentFilter);
		super.onResume();
	}

	@Override
	protected void getAddrResult(MKAddrInfo arg0, int arg1) {	
		
	}

	@Override
	protected void getPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			
	}

	@Override
	protected void onMoveFinish() {
		
	}

	@Override
	protected void receiveLoction(BDLocation arg0) {		
		// The fix arrives in degrees and is scaled to GeoPoint integers the same way as the
		// stations.
		GeoPoint pt = new GeoPoint((int)(arg0.getLatitude()*1E6),(int)(arg0.getLongitude()*1E6));
		// Only the first fix after a button press moves the map; later fixes are ignored until the
		// button is pressed again.
		if(mLocationFlag){
			mMapView.getController().animateTo(pt);
			mLocationFlag = false;
		}
	}
	
	class OverItemT extends ItemizedOverlay<OverlayItem> {
		public OverItemT(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);			
		}

		//处理单击事件
		@Override
		public boolean onTap(int index) {
			// index is the position in the overlay, which is also the position in
			// mStationMessage's data, because items were added in that order.
			OverlayItem item = getItem(index);
			View mPopView = getLayoutInflater().inflate(R.layout.wxsz_overlay_pop, null);
			
			final StationImpData.StationImp imp = mStationMessage.getData().get(index);
			RelativeLayout clickRelativeLayout = (RelativeLayout) mPopView.findViewById(R.id.show_relativelayout);
			TextView stationTextView = (TextView)mPopView.findViewById(R.id.map_bubbleTitle);
			TextView firstTextView = (TextView)mPopView.findViewById(R.id.map_first_text);
			TextView secondTextView = (TextView)mPopView.findViewById(R.id.map_second_text);
			TextView threeTextView = (TextView)mPopView.findViewById(R.id.map_three_text);
			TextView startTimeTextView = (TextView)mPopView.findViewById(R.id.start_time_text);
			TextView endTimeTextView = (TextView)mPopView.findViewById(R.id.end_time_text);
			
			stationTextView.setText(imp.getName());
			
			String locDescStr = imp.getLocation();
			String temp01;
			String temp02;
			// The location text is split over up to three lines. Up to 17 characters stay on one
			// line; 18 to 34 characters become the first 14 plus the rest; longer text becomes 14,
			// the next 20, then the remainder. For example, 40 characters split as 0-13, 14-33 and
			// 34-39, each padded with trailing spaces.
			if(locDescStr.length() > 17){
				if(locDescStr.length() <= 34){
					temp01 = locDescStr.substring(0,14);
					temp02 = locDescStr.substring(14, locDescStr.length());
					firstTextView.setText(temp01+"         ");
					secondTextView.setVisibility(View.VISIBLE);
					secondTextView.setText(temp02+"        ");
				}else{
					temp01 = locDescStr.substring(0,14);
					temp02 = locDescStr.substring(14,34);
					String temp03 = locDescStr.substring(34, locDescStr.length());
					firstTextView.setText(temp01+"        ");
					secondTextView.setVisibility(View.VISIBLE);
					threeTextView.setVisibility(View.VISIBLE);
					secondTextView.setText(temp02+"         ");
					threeTextView.setText(temp03+"          ");
				}
				
			}else{
				
				firstTextView.setText(locDescStr+"        ");
			}			
			startTimeTextView.setText("首班："+imp.getStart_time());
			endTimeTextView.setText("末班："+imp.getEnd_time());
			
			clickRelativeLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Only lines "1" and "2" open the detail screen, always with direct "1"; other
					// lines show an under-construction toast.
					if (lineId.equals("1")||lineId.equals("2")) {
						Intent intent = new Intent();
						intent.putExtra("stationName", imp.getName());
						intent.putExtra("F_StationID", imp.getStation_id());
						intent.putExtra("lineId", lineId);
						intent.putExtra("direct", "1");
						intent.setClass(BaiduMapAcitivity.this, StationDetailActivity.class);
						startActivity(intent);
					} else {
						Toast.makeText(BaiduMapAcitivity.this, "线路正在建设中", Toast.LENGTH_SHORT).show();
					}
				}		
			});			
			// The popup is anchored at the tapped marker's point, and returning true consumes the
			// tap.
			pop.showPopup(mPopView, item.getPoint(), 32);
			return true;
		}
		
		//处理点击地图事件
		public boolean onTap(GeoPoint pt,MapView mMapView) {
			// A tap on the map hides any open popup before the default overlay handling runs.
			if(pop != null){
				pop.hidePop();
			}
			return super.onTap(pt, mMapView);
		}	
	}
}
