/*
 * Fixes the scale type to FIT_CENTER at construction, so each image is shown whole, centred and
 * uncropped.
 */
package com.news.information.video.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图集中的一张图片，按比例放在画廊页中
 */
public class MatrixImageView extends ImageView {

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
