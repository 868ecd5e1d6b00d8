/*
 * PagerAdapter that keeps each destroyed page view in a pool and hands one back to getView as
 * convertView when another page is created. Pages are identified by their views, so getView's
 * return value is the key ViewPager holds. Recycled views carry old content, so getView must
 * rebind everything it shows.
 */
package com.example.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面视图的 PagerAdapter：子类只需实现 getView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	private final List<View> mRecycled = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Taking the last element removes from the ArrayList without shifting the others.
		View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		mRecycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
