/*
 * Help screen paging through three guide images in a ViewPager, with MobclickAgent session calls
 * on resume and pause.
 */
package com.jalrolia.yqtv.setting;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;

/**
 * 使用帮助：左右滑动的帮助图片
 */
public class SettingHelpActivity extends BaseActivity {
	/**
	 * Page count and order come from this array; adding an entry adds a page.
	 */
	private final int[] pictures = {R.drawable.guide01, R.drawable.guide02, R.drawable.guide03};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.setting_help_activity);
		setTitle("使用帮助");
		ViewPager group = (ViewPager) findViewById(R.id.setting_help_group);
		group.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pictures.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page view is its own key object, so identity comparison suffices.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new ImageView is built each time a page is needed and removed again in
				// destroyItem, so no views are kept between visits.
				ImageView page = new ImageView(SettingHelpActivity.this);
				page.setScaleType(ImageView.ScaleType.FIT_CENTER);
				page.setImageResource(pictures[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void onResume() {
		// Analytics runs before super.onResume and after super.onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
