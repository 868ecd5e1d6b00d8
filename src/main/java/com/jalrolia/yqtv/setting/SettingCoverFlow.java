/*
 * Gallery with no added behaviour; it only offers the constructor that layout inflation uses.
 */
package com.jalrolia.yqtv.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 皮肤图片的画廊
 */
public class SettingCoverFlow extends Gallery {

	public SettingCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
