/*
 * Countdown that drives a button: each tick applies the tick enabled state, optional background
 * and remaining-seconds text. When time runs out the button is enabled again and shows the finish
 * text. The original background is captured at construction so the finish step can restore it.
 */
package com.example.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时：计时中显示“N秒后+tickText”，结束后显示 finishText 并恢复可点
 */
public class MyCountTime extends CountDownTimer {
	private Button mButton;
	private String mFinishText;
	private String mTickText;
	private Integer mTickBackground;
	private boolean mClickable;
	private Drawable mBackground;

	/**
	 * @param tickBackground 计时中按钮的背景，null 时不变
	 * @param clickable 计时中按钮是否可点
	 */
	public MyCountTime(Context context, long millisInFuture, long countDownInterval, Button button,
			String finishText, String tickText, Integer tickBackground, boolean clickable) {
		super(millisInFuture, countDownInterval);
		mButton = button;
		mFinishText = finishText;
		mTickText = tickText;
		mTickBackground = tickBackground;
		mClickable = clickable;
		// Read now, before any tick replaces it, so onFinish can put the original back.
		mBackground = button.getBackground();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// clickable is applied on every tick, but onFinish always re-enables the button.
		mButton.setEnabled(mClickable);
		if (mTickBackground != null) {
			mButton.setBackgroundResource(mTickBackground);
		}
		// Integer division truncates: 59 999 ms left shows 59 seconds.
		mButton.setText(millisUntilFinished / 1000 + "秒后" + mTickText);
	}

	@Override
	public void onFinish() {
		mButton.setEnabled(true);
		// Restores only when a tick background was set, since otherwise the background never
		// changed.
		if (mTickBackground != null) {
			mButton.setBackgroundDrawable(mBackground);
		}
		mButton.setText(mFinishText);
	}
}
