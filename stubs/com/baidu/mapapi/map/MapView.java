// Stand-in for the Baidu map SDK's MapView: a plain view that keeps its overlays, centre and zoom, draws the overlays' markers where their points fall, moves its centre when dragged (then tells its MKMapViewListener), passes taps to the overlays and shows one popup view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private float zoom = 12;
	private MKMapViewListener listener;
	private View popup;
	private float downX, downY;
	private boolean dragged;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		// Only this flat colour is painted behind the overlays; unlike the Baidu MapView, no map
		// tiles are loaded or drawn.
		setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public void regMapViewListener(Object manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public void refresh() {
		invalidate();
	}

	void setZoom(float zoom) {
		this.zoom = Math.max(3, Math.min(19, zoom));
		invalidate();
	}

	/** Centres the map on point; the listener hears of it once the move has been drawn. */
	void moveTo(GeoPoint point) {
		if (point.equals(center)) {
			return;
		}
		center = point;
		invalidate();
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onMapMoveFinish();
				}
			}
		});
	}

	/** Pixels per microdegree at the current zoom. */
	private double scale() {
		// This is the stub's own linear scale in microdegrees, not the Mercator projection the
		// Baidu map uses, so pixel positions differ from the real map's.
		return 256 * Math.pow(2, zoom) / 360 / 1e6 * getResources().getDisplayMetrics().density / 2;
	}

	public Point toPixels(GeoPoint p) {
		double s = scale();
		return new Point((int) Math.round(getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) * s),
				(int) Math.round(getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) * s));
	}

	public GeoPoint fromPixels(int x, int y) {
		double s = scale();
		return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2) / s),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2) / s));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay o : new ArrayList<Overlay>(overlays)) {
			o.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) + Math.abs(ev.getY() - downY) > 16) {
				dragged = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragged) {
				GeoPoint p = fromPixels((int) (getWidth() / 2 - (ev.getX() - downX)),
						(int) (getHeight() / 2 - (ev.getY() - downY)));
				moveTo(p);
			} else {
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).tap((int) ev.getX(), (int) ev.getY(), this)) {
						break;
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	void showPopup(View view, GeoPoint point, int yOffset) {
		if (popup != null) {
			removeView(popup);
			popup = null;
		}
		if (view != null) {
			if (view.getParent() != null) {
				((FrameLayout) view.getParent()).removeView(view);
			}
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			Point p = toPixels(point);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = Math.max(0, p.x - view.getMeasuredWidth() / 2);
			lp.topMargin = Math.max(0, p.y - view.getMeasuredHeight() - yOffset);
			popup = view;
			addView(view, lp);
		}
	}
}
