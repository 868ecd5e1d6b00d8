/*
 * Lets the user pick a query location on a Baidu map and hands it back to the calling activity.
 * Each time the map stops moving, onMoveFinish reverse-geocodes the map center. getAddrResult then
 * stores the latitude, longitude and address strings and moves the single marker overlay to the
 * geocoded point. The confirm button will not finish until a geocode has succeeded, and then
 * returns those three values in the result intent. The my-location button sets mLocationFlag so
 * that only the next location callback recenters the map.
 */
package com.jalrolia.yqtv.violation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 违章查询-地图
 */
public class ViolationMap extends MapActivity {

	private Context context;
	private Drawable marker;
	private GeoPoint point;
	/**
	 * Decimal-degree latitude as text; it stays null until the first successful reverse geocode,
	 * and the confirm button checks it before returning a result.
	 */
	private String lat = null;
	private String lng = null;
	private int TAG = 0;
	private Intent intent = new Intent();
	/**
	 * Shared by the activity and the overlay: marker taps show it, while map taps and map moves
	 * hide it.
	 */
	private PopupOverlay pop = null;
	/**
	 * The current marker overlay; getAddrResult removes it before adding a replacement, so the map
	 * holds one marker at a time.
	 */
	private MyOverItemT mOverlay = null;
	/**
	 * Address from the last successful reverse geocode, returned as the address extra and shown in
	 * the marker popup.
	 */
	private String mAdress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setInitSecondLayout(R.layout.violations_map);
		setTitle("地图");
		setRightBtn("确定");
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only lat is checked because getAddrResult sets lat, lng and mAdress together, so
				// lng is non-null whenever lat is.
				if (lat == null) {
					Toast.makeText(ViolationMap.this, "请在地图上点击选择查询地点", Toast.LENGTH_LONG).show();
				} else {
					// The coordinates are returned as strings, not numbers.
					intent.putExtra("Lat", lat);
					intent.putExtra("Lng", lng);
					intent.putExtra("address", mAdress);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
		Toast.makeText(this, "请在地图上点击选择查询地点", Toast.LENGTH_LONG).show();
		context = this;
		Button myLocationBtn = (Button) findViewById(R.id.ui_show_local_notice);
		// Assigned here, before the initial marker overlay and the popup are built on this map
		// view.
		mMapView = (MapView) findViewById(R.id.violations_View);
		// Fixed start point in GeoPoint's integer microdegrees (degrees × 1e6); it is used both to
		// center the map and as the first marker's position.
		point = new GeoPoint(31298861, 120585319);
		initMapView(point, true);
		initLoc(true);

		marker = getResources().getDrawable(R.drawable.da_marker_green);
		myLocationBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Marks the next location fix as requested, so receiveLoction recenters the map
				// once and then clears the flag.
				mLocationFlag = true;
				requestLoc();
			}
		});

		// Called before any map move can happen, because onMoveFinish calls
		// mMkSearch.reverseGeocode.
		initMkSearch();
		// 显示初始中心点覆盖物
		mOverlay = new MyOverItemT(marker, mMapView);
		OverlayItem item = new OverlayItem(point, "", "");
		mOverlay.addItem(item);
		mMapView.getOverlays().add(mOverlay);
		// pop
		pop = new PopupOverlay(mMapView, null);
		mMapView.refresh();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the map without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// After finish() the key event is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMoveFinish() {
		// 坐标反转为地址
		GeoPoint centerpt = mMapView.getMapCenter();
		// The result arrives separately in getAddrResult; lat, lng and the address change only
		// there, not here.
		mMkSearch.reverseGeocode(centerpt);
		// 隐藏气泡
		if (pop != null) {
			pop.hidePop();
		}

		mMapView.refresh();
	}

	@Override
	protected void getAddrResult(MKAddrInfo addrInfo, int error) {
		// On any non-zero error code, lat, lng and the address keep their previous values, so a
		// failed lookup leaves the last good choice in place.
		if (error != 0) {
			String str = String.format("错误号：%d", error);
			Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		} else {
			mMapView.getController().animateTo(addrInfo.geoPt);
			// E6 integers are divided by 1e6 to give degrees, e.g. 31298861 becomes "31.298861";
			// the concatenated text itself is passed to String.format as the format string.
			lat = String.format("" + addrInfo.geoPt.getLatitudeE6() / 1e6);
			lng = String.format("" + addrInfo.geoPt.getLongitudeE6() / 1e6);
			mAdress = addrInfo.strAddr;

			// 显示地址中心点覆盖物
			if (mOverlay != null) {
				// Dropping the old overlay first keeps a single marker on the map.
				mMapView.getOverlays().remove(mOverlay);
			}
			mOverlay = new MyOverItemT(marker, mMapView);
			OverlayItem item = new OverlayItem(addrInfo.geoPt, "", "");
			mOverlay.addItem(item);
			mMapView.getOverlays().add(mOverlay);
			mMapView.refresh();
		}
	}

	@Override
	protected void getPoiResult(MKPoiResult arg0, int arg1, int arg2) {
	}

	@Override
	protected void receiveLoction(BDLocation arg0) {
		// Location callbacks that arrive without a button press are ignored, and the flag is reset
		// so each press recenters the map once.
		if (mLocationFlag) {
			// BDLocation gives degrees as doubles; multiplying by 1e6 and truncating to int
			// converts them to GeoPoint microdegrees.
			mMapView.getController().animateTo(
					new GeoPoint((int) (arg0.getLatitude() * 1e6), (int) (arg0.getLongitude() * 1e6)));
			mMapView.refresh();
			mLocationFlag = false;
		}
	}

	/**
	 * Marker overlay that hides the popup on plain map taps and shows the current address when the
	 * marker is tapped.
	 */
	class MyOverItemT extends ItemizedOverlay<OverlayItem> {

		public MyOverItemT(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// 在此处理MapView的点击事件
			if (pop != null) {
				pop.hidePop();
			}
			// Returning false leaves the map tap unconsumed.
			return false;
		}

		@Override
		protected boolean onTap(int index) {
			// 在此处理item点击事件
			OverlayItem item = getItem(index);

			View mPopView = getLayoutInflater().inflate(R.layout.violation_map_pop, null);
			TextView titelTextView = (TextView) mPopView.findViewById(R.id.bicycle_notice_address);
			// Shows mAdress rather than data stored in the item, so the popup always reflects the
			// latest geocode.
			titelTextView.setText(mAdress);

			pop.showPopup(mPopView, item.getPoint(), 32);
			// Returning true consumes the marker tap.
			return true;
		}

	}
}
