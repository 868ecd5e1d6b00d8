/*
 * Shows three inflated guide pages in a ViewPager through an inline PagerAdapter; the button on
 * the third page finishes this activity.
 */
package com.jalrolia.yqtv;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版本首次启动时的引导页，最后一页的按钮进入首页
 */
public class UserGuideActivity extends Activity {
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_guide_activity);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The order of these adds sets the page order, and pages.get(2) below expects the third
		// page to hold the start button.
		pages.add(inflater.inflate(R.layout.user_guide_layout1, null));
		pages.add(inflater.inflate(R.layout.user_guide_layout2, null));
		pages.add(inflater.inflate(R.layout.user_guide_layout3, null));
		pages.get(2).findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.guide_viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is its own key, because instantiateItem returns the view itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same view instances are reused; destroyItem removes a page before it can be
				// added again, since a view can have only one parent.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
