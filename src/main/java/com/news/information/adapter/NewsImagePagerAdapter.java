package com.news.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iconclick.Linkutil;
import com.example.mylib.CityApps;
import com.example.views.RecyclingPagerAdapter;
import com.news.information.R;
import com.news.information.bean.NewsListItemModel;

import java.util.LinkedList;

/**
 * Headline pager. Each page loads the item's digest as its image and shows the title as caption.
 * Tapping the image passes the item's views and title to Linkutil.iconClick.
 */
public class NewsImagePagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private int size;
	private boolean isInfiniteLoop;
	private LinkedList<NewsListItemModel> AdmNewsListItem;
	private Activity mactivity;

	public NewsImagePagerAdapter(Context context, LinkedList<NewsListItemModel> AdmImageUrlList,Activity mActivity) {
		this.context = context;
		this.AdmNewsListItem = AdmImageUrlList;
		// The list must be non-null.
		size = AdmNewsListItem.size();
		mactivity=mActivity;
		isInfiniteLoop = false;
	}

	/**
	 * In loop mode Integer.MAX_VALUE is reported so the pager can keep scrolling in either
	 * direction.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop && !AdmNewsListItem.isEmpty() ? Integer.MAX_VALUE : AdmNewsListItem.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// Wraps to a real index: with 4 items, position 9 maps to 1.
		return isInfiniteLoop ? position % AdmNewsListItem.size() : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(container.getContext()).inflate(
					R.layout.news_row_index_image, container, false);
			holder.imageView = ((ImageView) view
					.findViewById(R.id.news_vpg_image));
			holder.news_ads_title = (TextView) view
					.findViewById(R.id.news_ads_title);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Final so the click listener captures this item. Each bind sets a new listener, so a
		// recycled page always opens its current item.
		final NewsListItemModel mainBean = AdmNewsListItem.get(getPosition(position));
		
		String url = "";
		if(mainBean!=null&&mainBean.getDigest() != null){
			url = mainBean.getDigest();
		}
		
		CityApps.getApp().displayImage(context, holder.imageView,url,R.drawable.main_default3);

		holder.news_ads_title.setText(mainBean.getTitle());
		
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Linkutil.iconClick(mactivity, mainBean.getViews(),mainBean.getTitle());
			}
		});	
		
		return view;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public NewsImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns this so the call can be chained after the constructor.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	public class ViewHolder {
		ImageView imageView;
		TextView news_ads_title;

	}
	
}
