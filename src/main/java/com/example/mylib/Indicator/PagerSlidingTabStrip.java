/*
 * A horizontally scrolling row with one clickable title per ViewPager page, which colours the
 * selected title and underlines it. Call setViewPager first: it installs the page listener and
 * builds the tabs through notifyDataSetChanged, which must be called again whenever the adapter
 * changes. A page selection flows through onPageSelected, currentPosition, updateTabs, invalidate
 * and then onDraw; a tap goes the other way through setCurrentItem.
 */
package com.example.mylib.Indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条：每页一个标题，点击切页，当前页标题变色并画下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	/**
	 * Keeps Paint's default colour until setSelectedTextColor assigns the selected text colour to
	 * it.
	 */
	private final Paint indicatorPaint = new Paint();
	private ViewPager pager;
	private int currentPosition = 0;
	private int selectedTextColor = Color.RED;
	private int textColor = Color.DKGRAY;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to the full width when the tabs are narrower than
		// the strip; turning willNotDraw off lets onDraw run for this ViewGroup.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		indicatorPaint.setColor(color);
		updateTabs();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener keeps a single listener, so this replaces any listener
		// previously set on the pager.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateTabs();
				View tab = tabsContainer.getChildAt(position);
				if (tab != null) {
					// Centres the tab in the strip. For example, a tab with left 300 and width 100
					// in a 400-wide strip gives 300 − 200 + 50 = 150.
					smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int pixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Needs setViewPager to have run and the pager to have an adapter; otherwise this throws
		// NullPointerException.
		int count = pager.getAdapter().getCount();
		// Converts 12 dp to pixels, for example 24 px at density 2.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(pad, 0, pad, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Rebuilding does not fire onPageSelected, so the selection is read back from the pager
		// here.
		currentPosition = pager.getCurrentItem();
		updateTabs();
	}

	private void updateTabs() {
		// Casts each child to TextView, which holds only while notifyDataSetChanged is the only
		// code adding children.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? selectedTextColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null) {
			int h = getHeight();
			// Draws a bar 4 pixels high along the bottom edge, spanning the tab's left and right
			// within the container. It is skipped when currentPosition has no tab, as with zero
			// pages.
			canvas.drawRect(tab.getLeft(), h - 4, tab.getRight(), h, indicatorPaint);
		}
	}
}
