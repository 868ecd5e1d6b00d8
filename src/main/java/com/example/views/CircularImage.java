/*
 * ImageView that clips its drawing to a circle centered in the view, with diameter equal to the
 * shorter side.
 */
package com.example.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：只画出视图中间的圆。
 */
public class CircularImage extends ImageView {
	/**
	 * Reused across frames and reset each draw, so onDraw allocates no Path.
	 */
	private Path path = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		path.reset();
		// A 200 x 100 view gives center (100, 50) and radius 50, so the left and right ends are
		// cut away.
		path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// Saving and restoring confines the clip to this view's own drawing on the shared canvas.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
