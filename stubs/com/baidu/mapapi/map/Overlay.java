// Stand-in for the Baidu map SDK's Overlay: something the map view keeps in its overlay list and draws.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Overlay {

	/** Draws the overlay on the map; the plain overlay draws nothing. */
	protected void draw(Canvas canvas, MapView mapView) {
	}

	/** A tap on the map at x, y; true when the overlay took it. */
	protected boolean tap(int x, int y, MapView mapView) {
		return onTap(mapView.fromPixels(x, y), mapView);
	}

	/** A tap on the map at pt; true when the overlay took it. */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}
}
