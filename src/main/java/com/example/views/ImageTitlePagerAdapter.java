/*
 * Supplies the pages of an image carousel: each page inflates a row layout, loads the item's image
 * through the app object and shows its title. Views are reused through a ViewHolder stored in the
 * view's tag. In infinite-loop mode the count becomes Integer.MAX_VALUE and positions are folded
 * back onto the list with a modulo.
 */
package com.example.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iconclick.Linkutil;
import com.example.model.MainNewsModel;
import com.example.mylib.CityApps;
import com.example.mylib.R;

import java.util.ArrayList;

public class ImageTitlePagerAdapter extends RecyclingPagerAdapter  {

	private Context context;
	ArrayList<MainNewsModel> mNewsADsArrayList;
	private int size;
	private Activity mactivity;
	private boolean isInfiniteLoop;

	public ImageTitlePagerAdapter(Context context, ArrayList<MainNewsModel> mArrayList, Activity mActivity) {
		this.context = context;
		this.mNewsADsArrayList = mArrayList;
		// Size is read once here; getPosition reads the current list size instead.
		this.size = mNewsADsArrayList.size();
		this.mactivity = mActivity;
		isInfiniteLoop = false;

	}


	@Override
	public int getCount() {
		// With 5 items and looping on, the count is Integer.MAX_VALUE; an empty list gives 0
		// either way, so getPosition never divides by zero.
		return isInfiniteLoop && !mNewsADsArrayList.isEmpty() ? Integer.MAX_VALUE : mNewsADsArrayList.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// With looping on and 5 items, position 12 maps to 12 % 5 = 2.
		return isInfiniteLoop ? position % mNewsADsArrayList.size() : position;
	}

	@Override
	public View getView( int position, View view, ViewGroup container) {
		ViewHolder holder;
		// A null view means nothing can be reused, so the layout is inflated and its holder is
		// cached in the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(container.getContext()).inflate(
					R.layout.row_title_index_image, container, false);
			holder.imageView = (ImageView) view.findViewById(R.id.vpg_image);
			holder.main_news_ads_title = (TextView) view.findViewById(R.id.news_ads_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final MainNewsModel mainBean = mNewsADsArrayList.get(getPosition(position));
		String url = "";
		// url stays empty when the item or its image is null; main_default3 is passed to
		// displayImage along with it.
		if (mainBean != null) {
			if (mainBean.img != null)
				url = mainBean.img;
		}
		CityApps.getApp().displayImage(context, holder.imageView, url, R.drawable.main_default3);
		// The listener is set on every bind so that a recycled view opens the current item's link,
		// not the one it showed before.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Linkutil.iconClick(mactivity,mainBean.getLink_data(),mainBean.getTitle());
			
			}
		});
		holder.main_news_ads_title.setText(mainBean.getTitle());
		return view;
	}

	

	public class ViewHolder {
		ImageView imageView;
		TextView main_news_ads_title;
		
	}
	
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public ImageTitlePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

}
