/*
 * Spinner view that draws a 270-degree arc, turns it 10 degrees each frame and schedules the next
 * redraw 30 ms later while it is visible.
 */
package com.example.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的加载指示
 */
public class ProgressWheel extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private float angle = 0;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0xd3, 0x2f, 0x2f));
		paint.setStyle(Paint.Style.STROKE);
		// Width 6 is in pixels, not density-scaled.
		paint.setStrokeWidth(6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insetting by the stroke width keeps the stroke, centered on the arc's path, inside the
		// view.
		bounds.set(6, 6, getWidth() - 6, getHeight() - 6);
		canvas.drawArc(bounds, angle, 270, false, paint);
		// Wraps the start angle: 355 + 10 gives 5.
		angle = (angle + 10) % 360;
		// Leaving the view non-visible ends the redraw loop.
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(30);
		}
	}
}
