/*
 * PagerAdapter over a fixed list of prebuilt views, one per news item. instantiateItem adds the
 * view for a position to the container and returns that same view as the page key. destroyItem
 * removes it again, and isViewFromObject matches by identity. The screen fills each view's content
 * through getScrollView.
 */
package com.jalrolia.yqtv.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 新闻内容页：每篇新闻一个ScrollView，内容由界面填充
 */
public class NewNewsContentPageAdapter extends PagerAdapter {
	private List<View> mListViews;

	public NewNewsContentPageAdapter(List<View> listViews) {
		mListViews = listViews;
	}

	/**
	 * Returns the same view object that the pager shows, so content written into it appears on
	 * that page.
	 */
	public View getScrollView(int position) {
		return mListViews.get(position);
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so the pager must remove a page through destroyItem
		// before it instantiates that position again.
		View view = mListViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
