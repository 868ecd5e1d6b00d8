/*
 * Pull-to-refresh base that watches touches without consuming them, so the content still scrolls
 * normally. ACTION_DOWN arms a pull only when the subclass reports its content at the top. The
 * matching ACTION_UP fires the listener if the finger moved down more than 60 dp. The constructor
 * calls createRefreshableView before subclass fields are initialized, so that method must not rely
 * on them.
 */
package com.example.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新：内容在顶部时向下拉过一定距离，松手即通知刷新
 */
public abstract class PullToRefreshBaseView<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private T mRefreshableView;
	private OnRefreshListener mOnRefreshListener;
	/**
	 * -1 means no pull is armed; any other value is the Y of an ACTION_DOWN at the top.
	 */
	private float mDownY = -1;
	/**
	 * Blocks further refresh calls until onRefreshComplete clears it.
	 */
	private boolean isRefreshing;

	public PullToRefreshBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容是否已在顶部 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void onRefreshComplete() {
		isRefreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = isReadyForPull() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			float pull = ev.getY() - mDownY;
			// The threshold scales with density: at density 3 the pull must exceed 180 px.
			if (mDownY >= 0 && pull > 60 * getResources().getDisplayMetrics().density && !isRefreshing
					&& mOnRefreshListener != null) {
				isRefreshing = true;
				mOnRefreshListener.onRefresh();
			}
			// Disarms so the next gesture needs a fresh ACTION_DOWN at the top.
			mDownY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
