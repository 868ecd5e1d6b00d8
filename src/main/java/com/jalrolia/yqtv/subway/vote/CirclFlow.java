/*
 * Page indicator that draws count dots in a centered row, filling the current one, and forwards
 * each page switch to an optional listener.
 */
package com.jalrolia.yqtv.subway.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的页码指示：一排圆点，当前页实心；翻页时把页码告诉 InterpolatedTimeListener
 */
public class CirclFlow extends View {

	public interface InterpolatedTimeListener {
		/**
		 * Receives the page index passed to onSwitched.
		 */
		void interpolatedTime(int time);
	}

	private int count = 0;
	private int current = 0;
	private InterpolatedTimeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		// Redraw so the new number of dots shows; 0 draws nothing.
		invalidate();
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	/** ViewFlow 翻到 position 页 */
	public void onSwitched(int position) {
		current = position;
		invalidate();
		if (listener != null) {
			listener.interpolatedTime(position);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float r = 3 * density, gap = 12 * density;
		// Centres the row: for width 200px at density 2, gap is 24 and count 3 gives x 76, so dots
		// sit at 76, 100 and 124.
		float x = (getWidth() - (count - 1) * gap) / 2;
		for (int i = 0; i < count; i++) {
			// If current is outside 0 to count - 1, no dot is filled.
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(i == current ? Color.rgb(0x1E, 0x6B, 0xB8) : Color.GRAY);
			canvas.drawCircle(x + i * gap, getHeight() / 2f, r, paint);
		}
	}
}
