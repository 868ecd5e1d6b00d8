/*
 * Pairs a list of fragments with a list of disclosure types by position. The fragment at index i
 * is page i, and the type at index i gives that page's tab title.
 */
package com.example.baoliao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.model.DisclosureTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料分类页：每个分类一个 DisclosureFragment，标题为分类名
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	private List<DisclosureTypeModel> types;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<DisclosureTypeModel> types) {
		super(fm);
		this.fragments = fragments;
		this.types = types;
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
	public CharSequence getPageTitle(int position) {
		// types needs at least as many entries as fragments, or a title lookup past its end
		// throws.
		return types.get(position).getName();
	}
}
