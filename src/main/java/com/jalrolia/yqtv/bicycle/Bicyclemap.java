/*
 * Lets the user browse public bicycle stations around whatever point the map shows. The point is
 * reverse-geocoded each time the map stops moving, a location fix arrives after the button press,
 * or a searched place is picked. getAddrResult then requests nearby stations off the UI thread,
 * and showNearBicycle replaces the marker overlay with them. Tapping a marker fills one shared
 * popup from pubicBicycleList at the same index, and tapping the popup opens BicycleNavigation for
 * that station. Address search runs a keyword lookup in searchPointTask and offers the matches in
 * a dialog.
 */
package com.jalrolia.yqtv.bicycle;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.jalrolia.yqtv.bus.model.BusRouteStationModel;
import com.jalrolia.yqtv.bus.view.RouteSearchPoiDialog;
import com.jalrolia.yqtv.common.MapActivity;
import com.jalrolia.yqtv.subway.util.RestService;
import com.example.util.DensityUtil;
import com.example.mylib.base.DialogHelper;

import java.text.DecimalFormat;
import java.util.List;

public class Bicyclemap extends MapActivity implements
		android.view.View.OnClickListener {

	private Button myLocationBtn, back, search;
	private EditText mSearchResult;
	/**
	 * cityId stays "1" throughout and is passed to every station request.
	 */
	private String lat = null, lng = null,startString, startPoint, cityId = "1";
	/**
	 * One popup view is inflated once and reused for every marker; each tap overwrites its texts
	 * and click listener.
	 */
	private View mPopView;
	private TextView mPopView_Address, mPopView_Address_Add2;
	private ProgressDialog progressb;
	private GeoPoint point;
	private Context mContext;
	/**
	 * Last station response; it is null when the latest request returned nothing.
	 */
	private PublicBicycleListImp bicycleListResult = null;
	/**
	 * Its order matches the overlay items, so a marker's index is also its index here.
	 */
	private List<PubicBicycleImp> pubicBicycleList = null;
	private List<BusRouteStationModel> mPoiList;
	private BicycleOverItemT mOverlay = null;
	private PopupOverlay pop = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bicycle_map);
		mContext = this;

		back = (Button) findViewById(R.id.back);
		mSearchResult = (EditText) findViewById(R.id.bicyle_search_edit);
		search = (Button) findViewById(R.id.bicycle_map_search);
		myLocationBtn = (Button) findViewById(R.id.ui_show_local_notice);
		mMapView = (MapView) findViewById(R.id.bicycle_mapView);
		DialogHelper.showToast(mContext, "您可以拖动地图来获取周边自行车信息。");
		// Microdegrees for latitude 31.298861 and longitude 120.585319, the starting centre before
		// any location fix.
		point = new GeoPoint(31298861, 120585319);
		initMapView(point, false);
		initLoc(true);

		mPopView = getLayoutInflater().inflate(R.layout.bicycle_map_pop, null);

		mPopView
				.setPadding(0, 0, 0, DensityUtil.dip2px(mContext, 45));
	    mPopView_Address = (TextView) mPopView
				.findViewById(R.id.bicycle_notice_address);
		mPopView_Address_Add2 = (TextView) mPopView
				.findViewById(R.id.bicycle_notice_address_add2);

		pop = new PopupOverlay(mMapView, null);
		initMkSearch();
		mMapController.setZoom(17);

		search.setOnClickListener(this);
		back.setOnClickListener(this);
		myLocationBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
	     switch (view.getId()) {
		 case R.id.ui_show_local_notice:
			DialogHelper.showToast(mContext, "正在更新您的位置，请稍后...");
			// Setting the flag lets receiveLoction act on the next fix that requestLocation
			// brings.
			mLocationFlag = true;
			mLocClient.requestLocation();
			break;
		 case R.id.back:
			this.finish();
			break;
		 case R.id.bicycle_map_search:
			searchResult();
			break;
		}
	}

	private void searchResult() {
		String addr = mSearchResult.getText().toString();
		if (TextUtils.isEmpty(addr)) {
			DialogHelper.showToast(this, "请输入地址");
			return;
		}
		// The Runnable travels through the task and runs in onPostExecute, so the choice dialog
		// opens only once mPoiList holds the new result; the serial executor keeps searches from
		// overlapping.
		new searchPointTask(addr).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable() {
			@Override
			public void run() {
				if (progressb.isShowing()) {
					progressb.dismiss();
				}
				startDailog();
			}
		});
	}
	
	class searchPointTask extends AsyncTask<Runnable, String, List<BusRouteStationModel>> {
		private String keyword;
		private Runnable runnable;
		public searchPointTask(String keyword) {
			this.keyword = keyword;			
		}			
		@Override
		protected void onPreExecute() {
			// progressb is shared with searchResult's Runnable, which checks it again before
			// opening the dialog.
			progressb = ProgressDialog.show(Bicyclemap.this, null,
				"正在加载，请稍候...");
		};

		@Override
		protected List<BusRouteStationModel> doInBackground(Runnable... params) {
			// Only doInBackground receives the params, so the Runnable is stored here for
			// onPostExecute to run on the UI thread.
			runnable = params[0];
			List<BusRouteStationModel> result = RestService.getPoiNameByKeyword(keyword);
			return result;
		}
		@Override
		protected void onPostExecute(List<BusRouteStationModel> result) {
			if (progressb.isShowing()) {
				progressb.dismiss();
			}
			mPoiList = result;
			runnable.run();
		};
   }
	
	private void startDailog() {	
		// A null list means the lookup returned nothing; an empty list reaches the else branch
		// below, which shows the same toast.
		if (mPoiList == null) {	
			DialogHelper.showToast(mContext,"未找到该位置");			
			return;
		}
	   try {
		if (mPoiList != null && mPoiList.size() > 0) {
			RouteSearchPoiDialog searchDialog = new RouteSearchPoiDialog(this,
					mPoiList);
			searchDialog.setTitle(R.string.bus_select_start);
			searchDialog.show();
			searchDialog.setOnListClickListener(new RouteSearchPoiDialog.OnListItemClick() {
				@Override
				public void onListItemClick(RouteSearchPoiDialog dialog,
						BusRouteStationModel startPoiSearchInfo) {
					startPoint = startPoiSearchInfo.getStrlatlon();
					startString = startPoiSearchInfo.getName();
					mSearchResult.setText(startString);	
					// strlatlon is read as "longitude,latitude": index 1 becomes the latitude and
					// index 0 the longitude, e.g. "120.5,31.3" gives GeoPoint(31300000,
					// 120500000).
					String [] point=startPoint.split(",");
					GeoPoint geopoint=new GeoPoint((int) (Double.parseDouble(point[1])* 1E6),
							(int)(Double.parseDouble(point[0]) * 1E6));
					// The picked point is converted from GCJ-02 to Baidu coordinates; the reverse
					// geocode then loads the stations around it through getAddrResult.
					GeoPoint baidupoint = CoordinateConvert.fromGcjToBaidu(geopoint);
					mMapController.animateTo(baidupoint);
					mMkSearch.reverseGeocode(baidupoint);
					mMapView.refresh();
				}
			});
			searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {				
			@Override
			public void onCancel(DialogInterface dialog) {
					// Cancelling clears the chosen name, but the text box keeps whatever was
					// typed.
					startString = null;
				 }
			 });
		 } else {
			DialogHelper.showToast(mContext,"未找到该位置");			
			return;
		 }
	  } catch (Exception e) {
	 	e.printStackTrace();
		DialogHelper.showToast(mContext,"查询失败");		
		 return;
	  }
	}
	
   /**
    * Runs after getAddrResult's request has answered. On a null result pubicBicycleList keeps its
    * previous contents, and those stations are drawn again.
    */
   private void initNearBicycle() {
		if (bicycleListResult != null) {		
			pubicBicycleList = bicycleListResult.getPubicBicycleList();
	    } else {
			DialogHelper.showToast(mContext,"数据获取失败！");
	    }
  }

	@Override
	protected void onMoveFinish() {
		// Reverse-geocoding the new centre starts the station reload; the open popup is hidden
		// because its marker is about to be replaced.
		GeoPoint point = mMapView.getMapCenter();
		mMkSearch.reverseGeocode(point);
		if (pop != null) {
			pop.hidePop();
		}
		mMapView.refresh();
	}

	@Override
	protected void receiveLoction(BDLocation location) {
		if (mLocationFlag) {
			Log.d("LocationOverlay", "receive location, animate to it");
			mMapView.getController().animateTo(
					new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location
							.getLongitude() * 1e6)));
			// As with a map move, the located point is reverse-geocoded so the stations around the
			// user are loaded.
			mMkSearch.reverseGeocode(new GeoPoint((int) (location
					.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6)));
			mMapView.refresh();
			mLocationFlag = false;
		}
	}

	@Override
	protected void getAddrResult(MKAddrInfo res, int error) {
		if (error != 0) {
			String str = String.format("错误号：%d", error);
			Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		} else {
			// Microdegrees go back to a decimal string, e.g. 31298861 becomes "31.298861".
			lat = String.format(res.geoPt.getLatitudeE6() / 1e6 + "");
			lng = String.format(res.geoPt.getLongitudeE6() / 1e6 + "");
			// Final copies are captured so the request uses this result's point even if lat and
			// lng change before it runs.
			final String reqLat = lat, reqLng = lng;
			// The stations are requested off the UI thread; the markers are rebuilt when they come.
			new AsyncTask<Void, Void, PublicBicycleListImp>() {
				@Override
				protected PublicBicycleListImp doInBackground(Void... params) {
					return RestService.selectPubicBicycleList(cityId, "",
							"1.0", reqLat, reqLng, "0", "20", getBaseContext());
				}

				@Override
				protected void onPostExecute(PublicBicycleListImp result) {
					bicycleListResult = result;
					showNearBicycle();
				}
			}.execute();
		}
	}

	private void showNearBicycle() {
			// The old overlay is removed before a new one is built, so markers never stack up
			// across reloads.
			if (mOverlay != null) {
				mMapView.getOverlays().remove(mOverlay);
			}
			
			initNearBicycle();
			
			Drawable mBicycleMarker = getResources().getDrawable(
					R.drawable.bicycle_mark);
			mBicycleMarker.setBounds(0, 0, mBicycleMarker.getIntrinsicWidth(),
					mBicycleMarker.getIntrinsicHeight());

			mOverlay = new BicycleOverItemT(mBicycleMarker, mMapView);
			// Before the first successful response the list is null, and an empty overlay is added
			// in place of the old one.
			if(pubicBicycleList!=null){
				for (PubicBicycleImp node : pubicBicycleList) {
			        GeoPoint ll = new GeoPoint((int) (node.getLat() * 1e6),
					(int) (node.getLng() * 1e6));
			        OverlayItem item = new OverlayItem(ll, node
					.getBicycleStationName(), "");
			        Log.v("radom","站名"+node.getBicycleStationName());
			        mOverlay.addItem(item);
				}
			}
			mMapView.getOverlays().add(mOverlay);
			mMapView.refresh();
	}

	@Override
	protected void getPoiResult(MKPoiResult res, int type, int error) {
	}

	class BicycleOverItemT extends ItemizedOverlay<OverlayItem> {
		public BicycleOverItemT(Drawable marker, MapView mapView) {
			super(marker, mapView);
		}

		protected boolean onTap(final int i) {
			OverlayItem item = getItem(i);
		    // Two decimals, e.g. a distance of 1.2345 shows as 1.23.
		    DecimalFormat df = new DecimalFormat("0.00");
			// Reads pubicBicycleList at the marker's index, which works because showNearBicycle
			// adds the items in list order.
			mPopView_Address.setText("位置：" + pubicBicycleList.get(i).getBicycleStationName());
			mPopView_Address_Add2.setText("距离（km）：" + df.format((pubicBicycleList.get(i).getDistance()))+ "    车辆总数：" + pubicBicycleList.get(i).getBicycleTote());
			
			// The listener is replaced on each tap, so a click on the popup opens the station
			// tapped last.
			mPopView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("Adress",	String.valueOf(pubicBicycleList.get(i).getBicycleStationName()));
						intent.putExtra("Total",	pubicBicycleList.get(i).getBicycleTote() + "");
						intent.putExtra("Station",	String.valueOf(pubicBicycleList.get(i).getBicycleStationName()));
						intent.putExtra("Lat",	pubicBicycleList.get(i).getLat() + "");
						intent.putExtra("Lng",		pubicBicycleList.get(i).getLng() + "");
						intent.setClass(mContext, BicycleNavigation.class);
						startActivity(intent);
					}
				});
			pop.showPopup(mPopView, item.getPoint(), 32);
			return true;
	    }

		/**
		 * Hides the popup on any map tap and returns false rather than the superclass result.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (pop != null) {
				pop.hidePop();
			}
			return false;
		}
	}
}
