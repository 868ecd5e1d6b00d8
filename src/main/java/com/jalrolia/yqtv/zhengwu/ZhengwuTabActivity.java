/*
 * Hosts four list screens as tabs, tagged dynamic, info, newarea and countydynamic and added in
 * that order, so they sit at indices 0 to 3. The tabs get empty indicators; four image views act
 * as the tab bar instead, and a click on one switches the TabHost to the matching index and resets
 * every icon so only the chosen one shows its focused image.
 */
package com.jalrolia.yqtv.zhengwu;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.jalrolia.yqtv.R;

/**
 * 政务公开，入口页面
 */
public class ZhengwuTabActivity extends TabActivity implements View.OnClickListener {
	private TabHost mTabHost;
	private ImageView dynamicImageView, infoImageView, newareaImageView,countydynamicImageView;
	/**
	 * These indices follow the order of the addTabSpec calls in findView; changing one order
	 * without the other makes a button open the wrong list.
	 */
	private final int TAB_NEWS = 0;
	private final int TAB_VIDEO = TAB_NEWS + 1;
	private final int TAB_IMAGE = TAB_VIDEO + 1;
	private final int TAB_SUBJECT = TAB_IMAGE + 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengwu_tab_activity);
		findView();
		initView();
	}

	private void findView() {
		mTabHost = getTabHost();
		// 添加TabSpec
		addTabSpec("dynamic", ZhengwuDynamicNewsListAcitvity.class);
		addTabSpec("info", ZhengwuInfoNewsListAcitvity.class);
		addTabSpec("newarea", ZhengwuNewareaNewsListAcitvity.class);
		addTabSpec("countydynamic", ZhengwuCountyDynamicNewsListAcitvity.class);


		dynamicImageView = (ImageView) findViewById(R.id.news_tab_news);
		infoImageView = (ImageView) findViewById(R.id.news_tab_video);
		newareaImageView = (ImageView) findViewById(R.id.news_tab_image);
		countydynamicImageView = (ImageView) findViewById(R.id.news_tab_subject);
	}

	/**
	 * Clicks from all four images go to onClick below, which tells them apart by view id.
	 */
	private void initView() {
		dynamicImageView.setOnClickListener(this);
		infoImageView.setOnClickListener(this);
		newareaImageView.setOnClickListener(this);
		countydynamicImageView.setOnClickListener(this);
	}

	/**
	 * Each tab runs the given activity as its content and uses an empty string as its indicator.
	 */
	private void addTabSpec(String tagString, Class< ?> classes) {
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tagString);
		tabSpec.setIndicator("");
		tabSpec.setContent(new Intent(this, classes));
		mTabHost.addTab(tabSpec);
	}

	@Override
	public void onClick(View v) {
		// Each case sets all four icons rather than just the two that change, so the bar is
		// correct whichever tab was showing before.
		switch (v.getId()) {
		case R.id.news_tab_news:
			mTabHost.setCurrentTab(TAB_NEWS);
			dynamicImageView.setImageResource(R.drawable.zhengwu_dynamic_onfocus);
			infoImageView.setImageResource(R.drawable.zhengwu_info_nofocus);
			newareaImageView.setImageResource(R.drawable.zhengwu_newarea_nofocus);
			countydynamicImageView.setImageResource(R.drawable.zhengwu_countydynamic_nofocus);
			break;
		case R.id.news_tab_video:
			mTabHost.setCurrentTab(TAB_VIDEO);
			dynamicImageView.setImageResource(R.drawable.zhengwu_dynamic_nofocus);
			infoImageView.setImageResource(R.drawable.zhengwu_info_onfocus);
			newareaImageView.setImageResource(R.drawable.zhengwu_newarea_nofocus);
			countydynamicImageView.setImageResource(R.drawable.zhengwu_countydynamic_nofocus);
			break;
		case R.id.news_tab_image:
			mTabHost.setCurrentTab(TAB_IMAGE);
			dynamicImageView.setImageResource(R.drawable.zhengwu_dynamic_nofocus);
			infoImageView.setImageResource(R.drawable.zhengwu_info_nofocus);
			newareaImageView.setImageResource(R.drawable.zhengwu_newarea_onfocus);
			countydynamicImageView.setImageResource(R.drawable.zhengwu_countydynamic_nofocus);
			break;
		case R.id.news_tab_subject:
			mTabHost.setCurrentTab(TAB_SUBJECT);
			dynamicImageView.setImageResource(R.drawable.zhengwu_dynamic_nofocus);
			infoImageView.setImageResource(R.drawable.zhengwu_info_nofocus);
			newareaImageView.setImageResource(R.drawable.zhengwu_newarea_nofocus);
			countydynamicImageView.setImageResource(R.drawable.zhengwu_countydynamic_onfocus);
			break;
		}
	}
}
