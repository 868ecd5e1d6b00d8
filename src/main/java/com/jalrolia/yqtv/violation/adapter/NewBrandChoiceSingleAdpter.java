/*
 * Turns a list of string maps into list rows, each showing a name and an image, and recycles rows
 * through a ViewHolder kept in each row's tag. Images come from the disk-backed ImageThreadLoader
 * instance. When loadImage hands back a drawable it is shown at once; when it returns null a
 * placeholder is drawn instead. An ImageLoadListener created for that row's position is given to
 * the loader so the real image can be put into the row if that row is still on screen.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewBrandChoiceSingleAdpter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	/**
	 * Each map is read under "name" and "img". It starts as an empty list, so getCount returns 0
	 * until setItems is called.
	 */
	List<Map<String, String>> listitem = new ArrayList<Map<String, String>>();
	
	private final ImageThreadLoader imageLoader;
	
	public NewBrandChoiceSingleAdpter(Context context){
		this.context = context;
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = ImageThreadLoader.getOnDiskInstance(context);
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the caller has to
	 * do that for the list to redraw.
	 */
	public void setItems(List<Map<String, String>> items){
		listitem = items;
	}

	@Override
	public int getCount() {
		return listitem.size();
	}

	@Override
	public Object getItem(int position) {
		return listitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the row's two child views on the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView carName;
		ImageView imgUrl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_car_type_list_child_item, null);
			holder = new ViewHolder();
			holder.carName = (TextView) convertView.findViewById(R.id.txt_car_name_01);
			holder.imgUrl = (ImageView) convertView.findViewById(R.id.image_view_car_01);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every map must contain "name"; a missing key throws NullPointerException from toString.
		String tmpName = new StringBuilder().append(listitem.get(position).get("name").toString()).toString();
		holder.carName.setText(tmpName);
		
		String urlStr = listitem.get(position).get("img");
		
		if (urlStr != null && urlStr.length() > 0) {
			// The parent is cast to ListView, so this adapter only works when attached to a
			// ListView; any other AdapterView throws ClassCastException here.
			Drawable d = imageLoader.loadImage(urlStr, new ImageLoadListener(position, (ListView)parent));
			if (d == null) {
				// Clearing the drawable stops a recycled row from still showing the image of the
				// row it last displayed.
				holder.imgUrl.setImageDrawable(null);
				holder.imgUrl.setBackgroundResource(R.drawable.main_page_breakrule);
			} else {
				holder.imgUrl.setImageDrawable(d);
				holder.imgUrl.setScaleType(ScaleType.FIT_XY);
			}
		} else {
			holder.imgUrl.setImageDrawable(null);
			holder.imgUrl.setBackgroundResource(R.drawable.main_page_breakrule);
			holder.imgUrl.setScaleType(ScaleType.FIT_XY);
		}
		return convertView;
	}

	// Updates the row's image once it has finished loading, if the row is still visible
	private class ImageLoadListener implements ImageThreadLoader.ImageLoadedListener {

		private int position;

		private AdapterView<?> parent;

		public ImageLoadListener(int position, ListView parent) {
			this.position = position;
			this.parent = parent;
		}

		@Override
		public void imageLoaded(Drawable imageBitmap) {

			// Maps the adapter position to a child index on screen, e.g. position 12 with first
			// visible position 10 gives child 2. A row that has scrolled away gives an index out
			// of range, getChildAt returns null, and nothing is updated.
			final View itemView = parent.getChildAt(position
					- parent.getFirstVisiblePosition());

			if (itemView != null) {
				final ImageView img = (ImageView) itemView
						.findViewById(R.id.image_view_car_01);
				if (img != null) {
					img.setImageDrawable(imageBitmap);
					img.setScaleType(ScaleType.FIT_XY);
				}
			}
		}
	}

}
