/*
 * Shows web images full screen in a pager. The comma-separated image_urls extra is split into an
 * array, and each page inflates an item whose ImageView is loaded through CityApps with a
 * placeholder. Tapping any image finishes the activity. The pager adds and removes page views on
 * demand, and each view serves as its own page key.
 */
package com.news.information.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mylib.CityApps;
import com.news.information.R;

/**
 * 网页中的图片大图浏览：image_urls 为逗号分隔的图片地址，position 为先显示的一张，点击图片返回
 */
public class ShowWebImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_image_activity);
		String urls = getIntent().getStringExtra("image_urls");
		// A missing extra gives zero pages instead of a crash; split drops trailing empty pieces,
		// so "a,b," gives two pages.
		final String[] images = urls == null ? new String[0] : urls.split(",");
		ViewPager pager = (ViewPager) findViewById(R.id.web_image_viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The object returned by instantiateItem is the view itself, so checking identity
				// is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// attachToRoot is false because the view is added to the container explicitly
				// below.
				View view = LayoutInflater.from(ShowWebImageActivity.this).inflate(R.layout.web_image_item, container, false);
				ImageView image = (ImageView) view.findViewById(R.id.image);
				// trim removes spaces left around the commas, e.g. in "a.jpg, b.jpg".
				CityApps.getApp().displayImage(ShowWebImageActivity.this, image, images[position].trim(), R.drawable.news_item_bg);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// PagerAdapter expects instantiateItem to add the view to the container itself.
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Without a position extra, the pager starts at the first image.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
