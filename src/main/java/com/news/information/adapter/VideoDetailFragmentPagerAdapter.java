/*
 * Serves the tab fragments by index and titles each tab from the NewsClassify at the same index.
 * It moves the user-visible hint to whichever page becomes primary. Both lists are kept by
 * reference and must stay matched in length and order.
 */
package com.news.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.news.information.bean.NewsClassify;

import java.util.ArrayList;

/**
 * 视频详情页的标签页：详情、评论、相关视频
 * 重建时（换顺序、换视频）换上新的页面，不复用旧页面
 */
public class VideoDetailFragmentPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Fragment> fragments;
	/**
	 * The page that last got a true hint; null until the first setPrimaryItem.
	 */
	private Fragment current;
	private ArrayList<NewsClassify> channels;

	public VideoDetailFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<NewsClassify> channels) {
		super(fm);
		this.fragments = fragments;
		this.channels = channels;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every existing page count as removed, so notifyDataSetChanged
		// rebuilds all pages through getItem.
		return POSITION_NONE;
	}

	// 当前页得到可见提示，页面据此首次加载数据
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Skipped when the same page stays primary, which avoids repeated hint changes while
		// scrolling.
		if (object != current) {
			if (current != null) {
				// The previous page is hidden before the new page is shown.
				current.setUserVisibleHint(false);
			}
			current = (Fragment) object;
			current.setUserVisibleHint(true);
		}
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Every fragment position needs a matching NewsClassify entry.
		return channels.get(position).getTitle();
	}
}
