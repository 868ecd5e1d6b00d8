/*
 * Shows one adapter item at a time, filling the whole view, and swaps it for the neighbouring item
 * when a horizontal swipe is released. Every page change goes through show(), which drops the old
 * child, asks the adapter for a new view, stores the index in current and tells the indicator. A
 * data-set observer shows the page again after adapter changes, clamping current into the new
 * range. onInterceptTouchEvent records the down position, and onTouchEvent decides the page turn
 * on release.
 */
package com.jalrolia.yqtv.subway.vote;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向翻页的 AdapterView：一次显示一项，左右滑动翻到上一项、下一项，并通知页码指示
 */
public class ViewFlow extends AdapterView<Adapter> {
	private Adapter adapter;
	private int current = 0;
	private CirclFlow indicator;
	private float downX;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// If current is 5 and the adapter shrinks to 3 items, min(5, 2) gives 2. An empty
			// adapter gives 0, which show() treats as out of range and leaves the view empty.
			show(Math.min(current, Math.max(0, count() - 1)));
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlowIndicator(CirclFlow indicator) {
		this.indicator = indicator;
	}

	public void setAdapter(Adapter adapter, int position, Context context) {
		// Unregistering the old adapter stops its later changes from reaching this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		// The requested start position is clamped the same way as after a data change.
		show(Math.min(position, Math.max(0, count() - 1)));
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0, getContext());
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void setSelection(int position) {
		show(position);
	}

	@Override
	public int getFirstVisiblePosition() {
		return current;
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private void show(int position) {
		removeAllViewsInLayout();
		// An out-of-range position, or any position when there is no adapter, clears the view but
		// leaves current unchanged.
		if (position < 0 || position >= count()) {
			requestLayout();
			return;
		}
		current = position;
		// convertView is always null, so each page turn builds a new view.
		View child = adapter.getView(position, null, this);
		addViewInLayout(child, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		requestLayout();
		invalidate();
		if (indicator != null) {
			indicator.onSwitched(position);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is measured to exactly this view's own measured size.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		// The gesture is taken from the children only once a move strays more than 24 pixels from
		// the down point, so taps still reach the page content.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 24;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			// A release more than a fifth of the width away turns the page. On a 1000 px wide
			// view, a leftward drag of more than 200 px shows the next item unless current is
			// already the last.
			if (dx < -getWidth() / 5f && current < count() - 1) {
				show(current + 1);
			} else if (dx > getWidth() / 5f && current > 0) {
				show(current - 1);
			}
		}
		return true;
	}
}
