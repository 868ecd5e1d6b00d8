/*
 * Binds a list of related news items to rows: getView inflates news_about_item only for rows that
 * have no recycled view, caches the five child views in a ViewHolder stored as the row's tag, then
 * fills title, digest, video time, picture and view count from the item at that position. getCount
 * reports the list size, or 0 when the list is null.
 */
package com.news.information.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylib.CityApps;
import com.news.information.R;
import com.news.information.bean.VideoAboautListModel;

import java.util.LinkedList;

public class NewsAboutAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	public Context mContext;
	private LinkedList<VideoAboautListModel.NewsListItem> mNewsListItems;
	private Handler mHandler;
	/**
	 * Leaves the inflater and list null, so getCount returns 0; getView needs the inflater that
	 * only the three-argument constructor sets.
	 */
	public NewsAboutAdapter(){};
	
	public NewsAboutAdapter (Context context,LinkedList<VideoAboautListModel.NewsListItem> items,Handler handler){
		this.mContext = context;
		this.mNewsListItems = items;
		this.mHandler = handler;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mNewsListItems != null? mNewsListItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Every position gives a null item and an id of 0, so rows are built straight from the
		// list rather than through these lookups.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		View view=convertView;
		// A null convertView means no row can be reused, so the layout is inflated and its views
		// are found once; a reused row takes its holder back from the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.news_about_item, null);
			mHolder=new ViewHolder();
			mHolder.mOne_item_image_0=(ImageView) view.findViewById(R.id.one_item_image_0);
            mHolder.mOne_item_title=(TextView) view.findViewById(R.id.one_item_title);
            mHolder.mItem_content=(TextView) view.findViewById(R.id.item_content);
            mHolder.mOne_video_time=(TextView) view.findViewById(R.id.one_video_time);
            mHolder.mitem_readnum=(TextView) view.findViewById(R.id.item_readnum);
           view.setTag(mHolder);
			} else {
			mHolder=(ViewHolder) view.getTag();
		}
		if(mNewsListItems!=null){
		mHolder.mOne_item_title.setText(mNewsListItems.get(position).getTitle());
		mHolder.mItem_content.setText(mNewsListItems.get(position).getDigest());
		mHolder.mOne_video_time.setText(mNewsListItems.get(position).getVideo_time());
		CityApps.getApp().displayImage(mContext, mHolder.mOne_item_image_0,
         		mNewsListItems.get(position).getPic(),
         				R.drawable.news_subject_default);
		// The views value gets a fixed suffix, so 1200 is shown as "1200浏览".
		mHolder.mitem_readnum.setText(mNewsListItems.get(position).getViews()+"浏览");
		}
		
		return view;
	}

	   static class ViewHolder {

           private ImageView mOne_item_image_0;
        
           private TextView mOne_item_title;

           private TextView mItem_content;
           
           private TextView mOne_video_time;

           private TextView mitem_readnum;
	 }
}
