/*
 * List with pull-to-refresh, ready for a pull when its first item is fully shown at the top.
 */
package com.example.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新的列表
 */
public class PullToRefreshListView extends PullToRefreshBaseView<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		// Gives the list the standard id so findViewById(android.R.id.list) finds it.
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		// An empty list counts as at the top; otherwise the first child must not sit above the top
		// padding.
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}
}
