/*
 * Base activity that sets up a map view, location client and search service and turns their
 * callbacks into abstract hooks for subclasses. A subclass sets mMapView, then calls initMapView,
 * initLoc and initMkSearch as it needs. Each location fix updates locData before receiveLoction
 * runs, and mLocationFlag tells the subclass whether that fix should move the map. onDestroy stops
 * location updates.
 */
package com.jalrolia.yqtv.common;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.example.mylib.base.BaseActivity;

/**
 * 地图界面基类：子类找到 mMapView 后调用 initMapView、initLoc、initMkSearch；
 * 地图移动结束、定位、逆地理编码和检索的结果回调给子类
 */
public abstract class MapActivity extends BaseActivity {
	protected MapView mMapView;
	protected MapController mMapController;
	protected MKSearch mMkSearch;
	protected LocationClient mLocClient;
	/** 为 true 时下一次定位结果用来移动地图，由子类在 receiveLoction 中清除 */
	protected boolean mLocationFlag = false;
	protected LocationData locData = new LocationData();

	/** 地图移动结束 */
	protected abstract void onMoveFinish();

	/** 逆地理编码结果，error 为 0 表示成功 */
	protected abstract void getAddrResult(MKAddrInfo res, int error);

	protected abstract void getPoiResult(MKPoiResult res, int type, int error);

	/** 收到定位结果 */
	protected abstract void receiveLoction(BDLocation location);

	/**
	 * @param animate 是否以动画移到中心点
	 */
	protected void initMapView(GeoPoint center, boolean animate) {
		// Needs mMapView set beforehand; zoom level 14 is fixed for every subclass.
		mMapController = mMapView.getController();
		mMapController.setZoom(14);
		mMapView.regMapViewListener(null, new MKMapViewListener() {
			@Override
			public void onMapMoveFinish() {
				onMoveFinish();
			}
		});
		// animateTo pans smoothly, while setCenter jumps at once.
		if (animate) {
			mMapController.animateTo(center);
		} else {
			mMapController.setCenter(center);
		}
	}

	protected void initLoc(boolean moveToLocation) {
		mLocationFlag = moveToLocation;
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Null fixes are dropped, so neither locData nor the subclass sees them.
				if (location == null) {
					return;
				}
				// locData is updated before the hook, so subclasses can read the latest position
				// from it.
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				receiveLoction(location);
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
		mLocClient.start();
	}

	protected void requestLoc() {
		// Sets the flag so the answer to this request moves the map; initLoc must have run first,
		// since mLocClient is created there.
		mLocationFlag = true;
		mLocClient.requestLocation();
	}

	protected void initMkSearch() {
		mMkSearch = new MKSearch();
		mMkSearch.init(null, new MKSearchListener() {
			@Override
			public void onGetAddrResult(MKAddrInfo result, int error) {
				getAddrResult(result, error);
			}

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int error) {
				getPoiResult(result, type, error);
			}

			@Override
			public void onGetRouteResult(int error) {
				// Route results are not passed to subclasses; a failure only shows a short toast.
				if (error != 0) {
					Toast.makeText(MapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	protected void drivingSearch(GeoPoint start, GeoPoint end) {
		// Results arrive through the listener set in initMkSearch, which must have run first.
		mMkSearch.drivingSearch(start, end);
	}

	protected void transitSearch(GeoPoint start, GeoPoint end) {
		mMkSearch.transitSearch(start, end);
	}

	protected void walkingSearch(GeoPoint start, GeoPoint end) {
		mMkSearch.walkingSearch(start, end);
	}

	@Override
	protected void onDestroy() {
		// Checked because a subclass may never call initLoc.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}
}
