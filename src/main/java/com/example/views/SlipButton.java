/*
 * Switch view that flips its state on each click, tells its listener the new state and draws a
 * colored track with a white half as the knob.
 */
package com.example.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点一下切换开/关并通知监听
 */
public class SlipButton extends View {

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	private boolean isChecked;
	private OnChangedListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/**
	 * Redraws but does not call the listener, so a set from code is silent.
	 */
	public void setCheck(boolean isChecked) {
		this.isChecked = isChecked;
		invalidate();
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean performClick() {
		// State flips before the listener runs, so it receives the new value; super then fires any
		// OnClickListener.
		setCheck(!isChecked);
		if (mListener != null) {
			mListener.OnChanged(isChecked);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Green when on, grey when off.
		mPaint.setColor(isChecked ? Color.rgb(0x2e, 0x9e, 0x4f) : Color.rgb(0xbb, 0xbb, 0xbb));
		canvas.drawRect(0, 0, w, h, mPaint);
		mPaint.setColor(Color.WHITE);
		// A 100 px wide view draws white from 50 to 100 when checked and from 0 to 50 when not.
		canvas.drawRect(isChecked ? w / 2 : 0, 0, isChecked ? w : w / 2, h, mPaint);
	}
}
