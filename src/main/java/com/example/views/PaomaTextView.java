/*
 * Single-line TextView whose marquee scrolls endlessly without needing focus.
 */
package com.example.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：单行，不需要焦点也一直滚动。
 */
public class PaomaTextView extends TextView {

	public PaomaTextView(Context context) {
		super(context);
		init();
	}

	public PaomaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PaomaTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 makes the marquee repeat without limit.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
