// Stand-in for the Baidu map SDK's PopupOverlay: shows one view on the map above a point, until hidden.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mapView;

	public PopupOverlay(MapView mapView, Object popupClickListener) {
		this.mapView = mapView;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		mapView.showPopup(view, point, yOffset);
	}

	public void hidePop() {
		mapView.showPopup(null, null, 0);
	}
}
