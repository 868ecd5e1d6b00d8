/*
 * Sets item spacing to zero so that, with children filling the gallery by default, neighbouring
 * pages meet edge to edge; only the XML-inflation constructor exists.
 */
package com.news.information.video.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 图集的画廊，一次滑动一张
 */
@SuppressWarnings("deprecation")
public class MatrixGallery extends Gallery {

	public MatrixGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSpacing(0);
	}

	// 每页占满画廊
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
