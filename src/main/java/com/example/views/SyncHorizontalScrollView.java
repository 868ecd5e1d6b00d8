/*
 * Shows or hides the left and right arrow images according to whether content lies beyond each
 * edge of this horizontal scroller. setSomeParam stores the content view, both arrows and the
 * screen width, then checks once at the current position. Each later scroll change checks again
 * through showArrows.
 */
package com.example.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 横向滚动的标签栏：左右还有内容时显示两侧的箭头
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View mView;
	private ImageView leftImage;
	private ImageView rightImage;
	private int windowWidth;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSomeParam(View view, ImageView leftImage, ImageView rightImage, Activity context) {
		this.mView = view;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		windowWidth = context.getResources().getDisplayMetrics().widthPixels;
		showArrows(getScrollX());
	}

	private void showArrows(int x) {
		if (mView == null || leftImage == null || rightImage == null) {
			return;
		}
		leftImage.setVisibility(x > 0 ? View.VISIBLE : View.GONE);
		// The right arrow shows while the content still reaches past the screen; e.g. content 1500
		// wide, screen 1080, scrolled 300: 1200 > 1080, so it stays visible.
		rightImage.setVisibility(mView.getWidth() - x > windowWidth ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showArrows(l);
	}
}
