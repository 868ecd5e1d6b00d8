// Stand-in for the Baidu map SDK's ItemizedOverlay: marked points drawn at their place on the map; a tap on a marker calls onTap(index), a tap elsewhere onTap(point, map).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(T item) {
		items.add(item);
	}

	public T getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	/** The marker's bounds on the map: centred on the item's point, its bottom at the point. */
	Rect bounds(int index, MapView mapView) {
		T item = items.get(index);
		Drawable d = item.getMarker() != null ? item.getMarker() : defaultMarker;
		Point p = mapView.toPixels(item.getPoint());
		int w = d == null || d.getIntrinsicWidth() <= 0 ? 24 : d.getIntrinsicWidth();
		int h = d == null || d.getIntrinsicHeight() <= 0 ? 24 : d.getIntrinsicHeight();
		return new Rect(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			Drawable d = items.get(i).getMarker() != null ? items.get(i).getMarker() : defaultMarker;
			if (d != null) {
				d.setBounds(bounds(i, mapView));
				d.draw(canvas);
			}
		}
	}

	@Override
	protected boolean tap(int x, int y, MapView mapView) {
		for (int i = items.size() - 1; i >= 0; i--) {
			if (bounds(i, mapView).contains(x, y)) {
				return onTap(i);
			}
		}
		return onTap(mapView.fromPixels(x, y), mapView);
	}
}
