/*
 * Shows one bicycle station, passed in through intent extras, on a map and offers routes to it
 * from the user's location. onCreate parses the extras and draws the station marker.
 * loadNeabyLocation then fetches the nearest bus and subway stops and rebuilds the overlay in a
 * fixed order: station first, then the bus stop if found, then the subway stop. OverItemT's tap
 * handler relies on that order to choose a popup. The title-bar button opens a dialog whose choice
 * onClick turns into a driving, transit or walking search.
 */
package com.jalrolia.yqtv.bicycle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.BusActivity;
import com.jalrolia.yqtv.common.MapActivity;
import com.jalrolia.yqtv.disclosure.http.BaseTask;
import com.jalrolia.yqtv.subway.StationDetailActivity;
import com.jalrolia.yqtv.subway.util.RestService;
import com.example.util.DensityUtil;
import com.example.mylib.base.DialogHelper;

public class BicycleNavigation extends MapActivity implements
		DialogInterface.OnClickListener {
	private GeoPoint point, baidupoint;
	/**
	 * Filled by the fetch ("0" for bus, "1" for subway) and read later by the overlay rebuild and
	 * by tap handling; either may stay null.
	 */
	private FindNearTrafficImp subwayNearTraffic, busNearTraffic;
	private String lat = null, lng = null, total=null,station=null;
	private Drawable marker;
	private TextView mBicycleTitle,mBicycleNum;
	/**
	 * Holds the overlay currently on the map so the rebuild can remove it before adding a new one,
	 * leaving only one copy of the markers.
	 */
	private OverItemT OverItemT01 = null;
	private PopupOverlay pop = null;
	private AlertDialog mListOptionsDialog;
	/**
	 * The order matters: onClick maps dialog index 0, 1 and 2 to the driving, transit and walking
	 * searches.
	 */
	private String[] mtraffic = { "驾车", "公交", "步行" };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setInitLayout(R.layout.bicycle_navigation);
		this.setSecondLayout();
		this.setTitle("自行车详情");
		this.setRightBtn("查线路");
		this.setTransparentTitleBar();
		this.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListOptionsDialog = DialogHelper.getListOptionsDialog(
						BicycleNavigation.this, BicycleNavigation.this,
						"选择交通方式", mtraffic);
				mListOptionsDialog.show();
			}		
		});
		
		mBicycleTitle = (TextView) findViewById(R.id.bicycle_title);
		mBicycleNum = (TextView) findViewById(R.id.bicycle_num);

		Intent intent = getIntent();
		// Lat and Lng are decimal-degree strings; Double.parseDouble throws if either is missing
		// or not numeric, so callers must supply both.
		lat = intent.getStringExtra("Lat");
		lng = intent.getStringExtra("Lng");
		total = intent.getStringExtra("Total");
		station = intent.getStringExtra("Station");
		double latitude = Double.parseDouble(lat);
		double longitude = Double.parseDouble(lng);
		// Degrees become microdegrees for GeoPoint, e.g. 31.298861 becomes 31298861; the int cast
		// drops anything past six places.
		baidupoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		baidupoint.getLatitudeE6();
		baidupoint.getLongitudeE6();
		
		mMapView = (MapView) findViewById(R.id.bicycle_navigationmapView);	
		point = new GeoPoint((int)( latitude * 1E6), (int)( longitude * 1E6));
		mBicycleTitle.setText(station);	
		mBicycleNum.setText("总车辆数："+total);
		initMapView(point, false);
		initLoc(true);
		initMkSearch();

		marker = getResources().getDrawable(R.drawable.bicycle_mark);
		// Clearing first leaves the station marker as the only overlay until the nearby stops
		// arrive.
		mMapView.getOverlays().clear();
		OverItemT01 = new OverItemT(marker, mMapView);
		OverlayItem item0 = new OverlayItem(point,station, "");
		OverItemT01.addItem(item0);

		mMapView.getOverlays().add(OverItemT01);
		mMapView.refresh();
		
	    pop = new PopupOverlay(mMapView, null);
		
		loadNeabyLocation();
	}

	private void loadNeabyLocation() {
		BaseTask task = new BaseTask(this) {
			@Override
			public String getData() throws Exception {
				// Both lookups run one after the other inside getData; its returned null is not
				// used, because the results go into the fields.
				busNearTraffic = RestService.findNearTraffic(lat, lng, "0",
						BicycleNavigation.this);
				subwayNearTraffic = RestService.findNearTraffic(lat, lng, "1",
						BicycleNavigation.this);
				return null;
			}
			public void onStateError(String result) {
			};
		};
		// execute is handed two Runnables; the first rebuilds the markers from the fetched stops
		// and the second does nothing.
		task.execute(new Runnable() {
			@Override
			public void run() {
				if (OverItemT01 != null) {
					mMapView.getOverlays().remove(OverItemT01);
				}
                OverItemT01 = new OverItemT(marker, mMapView);
				OverlayItem item0 = new OverlayItem(point,station,"");
				OverItemT01.addItem(item0);
				// A stop is drawn only when it is non-null, has a non-zero latitude and has a
				// name; onTap applies the same test, so the item indexes stay in step.
				if (busNearTraffic != null && busNearTraffic.getLat()!=0 && busNearTraffic.getStationName()!= null) {
				    OverlayItem item = new OverlayItem(new GeoPoint(
					(int) (busNearTraffic.getLat() * 1e6), (int) (busNearTraffic.getLng() * 1e6)),
					busNearTraffic.getStationName(), "");
				    item.setMarker(getResources().getDrawable(R.drawable.bicycle_bus));
				    OverItemT01.addItem(item);
				}
				if (subwayNearTraffic != null && subwayNearTraffic.getLat()!=0 && subwayNearTraffic.getStationName() != null) {
					OverlayItem item = new OverlayItem(new GeoPoint(
					(int) (subwayNearTraffic.getLat() * 1e6), (int) (subwayNearTraffic.getLng() * 1e6)),
					subwayNearTraffic.getStationName(), "");	
					item.setMarker(getResources().getDrawable(R.drawable.bicycle_train));
					OverItemT01.addItem(item);
				}
			    mMapView.getOverlays().add(OverItemT01);
			    mMapView.refresh();
			}
		}, new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	protected void onMoveFinish() {
	}

	@Override
	protected void getAddrResult(MKAddrInfo res, int error) {
	}

	@Override
	protected void receiveLoction(BDLocation location) {
		// Only the first fix after the flag is set moves the map; clearing the flag stops later
		// fixes from pulling the view back.
		if (mLocationFlag) {
			mMapView.getController().animateTo(
					new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location
							.getLongitude() * 1e6)));
			mMapView.refresh();
			mLocationFlag = false;
		}
	}

	@Override
	protected void getPoiResult(MKPoiResult res, int type, int error) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		double latitude = Double.parseDouble(lat);
		double longitude = Double.parseDouble(lng);
		// The route starts at the last fix in locData and ends at the station from the extras,
		// both converted to microdegrees.
		GeoPoint curLoc = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));
		GeoPoint locdestination = new GeoPoint((int)( latitude * 1e6) ,( int)(longitude * 1e6));
		// Only clicks from the transport dialog start a search.
		if (dialog == mListOptionsDialog) {
			switch (which) {
			case 0:
				drivingSearch(curLoc, locdestination);
				break;
			case 1:
				transitSearch(curLoc, locdestination);
				break;
			case 2:
				walkingSearch(curLoc, locdestination);
				break;
			}
		}
	}

	class OverItemT extends ItemizedOverlay<OverlayItem> {

		public OverItemT(Drawable marker, MapView mapView) {
			super(marker, mapView);
		}

		@Override
		public boolean onTap(int i) {

			OverlayItem item = getItem(i);
			View mPopView = getLayoutInflater().inflate(R.layout.bicycle_map_pop,null);

			mPopView.setPadding(0, 0, 0,
					DensityUtil.dip2px(BicycleNavigation.this, 45));
			TextView titelTextView = (TextView) mPopView
					.findViewById(R.id.bicycle_notice_address);
			TextView totleText = (TextView) mPopView
					.findViewById(R.id.bicycle_notice_address_add2);
		    // Index 0 is the bicycle station itself, which shows no popup; the tap is still
		    // consumed.
		    if(i!=0){
		    	// Index 1 is the bus stop only when one was added; otherwise the subway stop sits
		    	// at index 1 and reaches the else branch. With both stops present the subway stop
		    	// is index 2 and also reaches else.
		    	if(busNearTraffic!=null && busNearTraffic.getLat()!=0 && busNearTraffic.getStationName()!= null&&i==1){
		    		titelTextView.setText("站名:" + busNearTraffic.getStationName()+ " ");
		    		mPopView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("LineName",busNearTraffic.getStationName());
							intent.putExtra("TAG", "站点");
							intent.setClass(BicycleNavigation.this,
								BusActivity.class);
						    startActivity(intent);
						 }
				     });
		    	}else{
		    		if(subwayNearTraffic!=null && subwayNearTraffic.getLat()!=0 && subwayNearTraffic.getStationName() != null){
		    			titelTextView.setText("站名:" + subwayNearTraffic.getStationName()+ " ");
		    			totleText.setText("线路名："+subwayNearTraffic.getLine());
		    			mPopView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("stationName", subwayNearTraffic.getStationName());
								intent.putExtra("F_StationID", subwayNearTraffic.getStationId());
								if(subwayNearTraffic.getLine().contains("1")){
									intent.putExtra("lineId", "1");
								}else{
									intent.putExtra("lineId", "2");
								}						
								intent.putExtra("direct", "1");		
								intent.setClass(BicycleNavigation.this,
										StationDetailActivity.class);
								startActivity(intent);
							}
						});
		    		}  
		    	}
		    	pop.showPopup(mPopView, item.getPoint(), 32);
		    }
		   return true;
		}

		/**
		 * A tap on the map hides any open popup before normal handling.
		 */
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			if (pop != null) {
				pop.hidePop();
			}
			return super.onTap(pt, mMapView);
		}
	}
}
