/*
 * Shows one destination on a map, places a marker on it, and offers route searches from the
 * device's current location to that destination. onCreate reads the coordinates, name and address
 * from the intent extras. It turns the coordinates into a GeoPoint, then starts the map, location
 * and search helpers inherited from MapActivity. The marker overlay reads the name and station
 * fields to fill a popup when the marker is tapped. The title button opens a travel-mode dialog,
 * and its choice arrives at onClick, which builds the start point from the base class's locData.
 * mLocationFlag links the location button to receiveLoction, so the map pans only on fixes the
 * user asked for.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.common.MapActivity;
import com.example.mylib.base.DialogHelper;

/**
 * 交通违章 地图
 * 
 */
public class TrafficViolationsMapActivity extends MapActivity implements
		DialogInterface.OnClickListener {
	private Button myLocationBtn;// 我的位置

	/**
	 * The coordinates stay as the raw extra strings because onClick parses them again for each
	 * route search; Double.parseDouble throws on null or non-numeric text, so missing extras stop
	 * onCreate.
	 */
	private String lat = null;
	private String lng = null;
	private String station = null;
	private String name = null;

	private GeoPoint point;
	private Drawable marker;// 覆盖物的图片

	private OverItemT myOverItem;

	private PopupOverlay pop;

	private AlertDialog mListOptionsDialog;
	/**
	 * The order matches the switch in onClick: index 0 is driving, 1 is transit, 2 is walking.
	 */
	private String[] mtraffic = { "驾车", "公交", "步行" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.violations_drivers_map);
		setRightBtn("查线路");
		setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity is passed as both context and listener, so the chosen index reaches
				// onClick(DialogInterface, int); the dialog is kept in a field so onClick can
				// check that this dialog sent it.
				mListOptionsDialog = DialogHelper.getListOptionsDialog(
						TrafficViolationsMapActivity.this,
						TrafficViolationsMapActivity.this, "选择交通方式",
						mtraffic);
				mListOptionsDialog.show();
			}
		});

		Intent intent = getIntent();
		lat = intent.getStringExtra("lat");
		lng = intent.getStringExtra("lng");

		station = intent.getStringExtra("Address");
		name = intent.getStringExtra("NAME");

		double lat1 = Double.parseDouble(lat);
		double lng1 = Double.parseDouble(lng);

		mMapView = (MapView) findViewById(R.id.violations_mapView);
		myLocationBtn = (Button) findViewById(R.id.ui_show_local_notice);
		myLocationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogHelper.showToast(TrafficViolationsMapActivity.this,
						"正在更新您的位置，请稍后...");
				// Arms receiveLoction to pan to the next fix; receiveLoction clears the flag after
				// one pan.
				mLocationFlag = true;
				requestLoc();
			}
		});
		// GeoPoint takes integer microdegrees, so a latitude of 30.1234567 becomes 30123456 after
		// the cast truncates the extra digit.
		point = new GeoPoint((int) (lat1 * 1E6), (int) (lng1 * 1E6));
		initMapView(point, true);

		// mMapView has to be assigned before these base-class setup calls and before the overlay
		// is built, because they all use it.
		initLoc(true);
		initMkSearch();

		marker = getResources().getDrawable(R.drawable.da_marker_green);

		myOverItem = new OverItemT(marker, mMapView);
		// The single item sits at index 0, so onTap(int) always receives 0 for it.
		OverlayItem item = new OverlayItem(point, "", "");
		myOverItem.addItem(item);
		mMapView.getOverlays().add(myOverItem);
		mMapView.refresh();
		// pop is created last, so a map tap that arrives earlier finds it null, which the null
		// check in onTap(GeoPoint, MapView) handles.
		pop = new PopupOverlay(mMapView, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onMoveFinish() {
	}

	@Override
	protected void getAddrResult(MKAddrInfo addrInfo, int error) {
	}

	@Override
	protected void getPoiResult(MKPoiResult poiResult, int type, int error) {
	}

	class OverItemT extends ItemizedOverlay<OverlayItem> {

		public OverItemT(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {

			OverlayItem item = getItem(index);
			GeoPoint pt = item.getPoint();
			mMapView.getController().animateTo(pt);
			mMapView.getController().setZoom(17.0F);
			View mPopView = getLayoutInflater()
					.inflate(R.layout.map_pop, null);
			TextView titelTextView = (TextView) mPopView
					.findViewById(R.id.map_add);
			TextView titelTextView2 = (TextView) mPopView
					.findViewById(R.id.map_add2);
			TextView titelTextView3 = (TextView) mPopView
					.findViewById(R.id.map_add3);
			titelTextView.setText(name);
			// Splits the address over two lines at 12 characters: a 20-character address shows its
			// first 12 after the prefix and the other 8 on the third line; 12 or fewer keeps one
			// line and hides the third.
			if (station.length() > 12) {
				titelTextView2.setText("地址:" + station.substring(0, 12));
				titelTextView3.setVisibility(View.VISIBLE);
				titelTextView3.setText(station.substring(12, station.length()));
			} else {
				titelTextView3.setVisibility(View.GONE);
				titelTextView2.setText("地址:" + station);
			}
			pop.showPopup(mPopView, item.getPoint(), 32);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			// A tap elsewhere on the map closes any open popup before normal overlay handling
			// runs.
			if (pop != null) {
				pop.hidePop();
			}

			return super.onTap(pt, mMapView);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The start is the latest fix held in locData by the base class, converted to microdegrees
		// in the same way as the destination.
		GeoPoint startPoint = new GeoPoint(
				(int) (locData.latitude * 1e6),
				(int) (locData.longitude * 1e6));

		double lat1 = Double.parseDouble(lat);
		double lng1 = Double.parseDouble(lng);

		GeoPoint endPoint = new GeoPoint((int) (lat1 * 1e6),
				(int) (lng1 * 1e6));

		// Only the travel-mode dialog triggers a search; any other dialog or index falls through
		// and does nothing.
		if (dialog == mListOptionsDialog) {
			switch (which) {
			case 0:
				drivingSearch(startPoint, endPoint);
				break;
			case 1:
				transitSearch(startPoint, endPoint);
				break;
			case 2:
				walkingSearch(startPoint, endPoint);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void receiveLoction(BDLocation location) {
		// Fixes that arrive without a request from the location button leave the map where it is.
		if (mLocationFlag) {
			GeoPoint pt = new GeoPoint((int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6));
			mMapView.getController().animateTo(pt);
			mLocationFlag = false;
		}
	}
}
