/*
 * Pager adapter for the home banner: each page shows one model's image through CityApps and opens
 * the model's link through Linkutil on tap. With infinite loop on, the count is Integer.MAX_VALUE
 * and positions wrap by modulo onto the list, so 3 images at position 7 show index 1. Views come
 * from RecyclingPagerAdapter's pool and are rebound on each call.
 */
package com.example.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.iconclick.Linkutil;
import com.example.model.MainNewsModel;
import com.example.mylib.CityApps;
import com.example.mylib.R;

import java.util.ArrayList;

/**
 * 首页轮播图：每页一张图，点击按图的链接打开。
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	ArrayList<MainNewsModel> mNewsADsArrayList;
	private int size;
	private Activity mactivity;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, ArrayList<MainNewsModel> mArrayList, Activity mActivity) {
		this.context = context;
		this.mNewsADsArrayList = mArrayList;
		this.size = mNewsADsArrayList.size();
		this.mactivity = mActivity;
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// An empty list reports 0 even in loop mode, so getPosition's modulo never divides by
		// zero.
		return isInfiniteLoop && !mNewsADsArrayList.isEmpty() ? Integer.MAX_VALUE : mNewsADsArrayList.size();
	}

	private int getPosition(int position) {
		// Position 7 with 3 items maps to 7 % 3 = 1.
		return isInfiniteLoop ? position % mNewsADsArrayList.size() : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(container.getContext()).inflate(
					R.layout.row_index_image, container, false);
			holder.imageView = (ImageView) view.findViewById(R.id.vpg_image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final MainNewsModel mainBean = mNewsADsArrayList.get(getPosition(position));
		String url = "";
		// A null model or image leaves the url empty for the loader.
		if (mainBean != null && mainBean.img != null) {
			url = mainBean.img;
		}
		CityApps.getApp().displayImage(context, holder.imageView, url, R.drawable.main_default3);
		// Re-set on each bind so a recycled view opens the item it now shows, not the one it
		// showed before.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Linkutil.iconClick(mactivity, mainBean.getLink_data(), mainBean.getTitle());
			}
		});
		return view;
	}

	public class ViewHolder {
		ImageView imageView;
	}

	/**
	 * Returns this for chaining; the count changes with this flag, so set it before the adapter is
	 * attached or call notifyDataSetChanged, since ViewPager throws on an unannounced count
	 * change.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
}
