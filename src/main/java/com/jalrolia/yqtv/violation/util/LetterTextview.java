/*
 * Draws the letters A to Z as a vertical strip of equal slots, each letter centred horizontally in
 * the view. The strip height is the value given to setGaodu, capped at the view height, or the
 * whole view height when no positive value was set.
 */
package com.jalrolia.yqtv.violation.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖排的字母索引条 A-Z，按 setGaodu 给的高度等分
 */
public class LetterTextview extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private int gaodu;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LetterTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0x66, 0x66, 0x66));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 字母条的总高度（像素） */
	public void setGaodu(int gaodu) {
		this.gaodu = gaodu;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For example, gaodu 520 in a 400 px tall view gives 400, so each slot is 400 / 26 ≈ 15.4
		// px; a gaodu of 0 or less also uses 400.
		int height = gaodu > 0 ? Math.min(gaodu, getHeight()) : getHeight();
		float step = height / (float) LETTERS.length;
		// Text fills 80% of a slot, and the baseline at step * (i + 0.8) puts letter i near the
		// bottom of its own slot, so letters do not overlap.
		paint.setTextSize(step * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 0.8f), paint);
		}
	}
}
