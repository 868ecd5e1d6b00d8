/*
 * Lists saved cars from maps keyed "hphm" (shown as the car text) and "img" (a picture URL),
 * recycling rows through a view holder stored in each row's tag. Pictures come from
 * ImageThreadLoader: a ready drawable is applied at once; otherwise a placeholder shows until
 * ImageLoadListener puts the loaded image into the row if it is still visible.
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
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingCarManagerAdpter extends BaseAdapter{
	private List<Map<String, String>> listitem;
	private Context context;
	private LayoutInflater inflater;
	private ImageThreadLoader imageLoader;

	public SettingCarManagerAdpter(Context context) {
		this.context = context;
		listitem = new ArrayList<Map<String, String>>();
		inflater = LayoutInflater.from(context);
		imageLoader = ImageThreadLoader.getOnDiskInstance(context);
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
	 * Replaces the list reference only; the caller must notify the adapter afterwards to redraw.
	 */
	public void setItems(List<Map<String, String>> list){
		listitem = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Component holder;
		// Inflates and caches child views only for a new row; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new Component();
			convertView = inflater.inflate(R.layout.setting_car_manager_list,
					null);
			holder.carName = (TextView) convertView.findViewById(R.id.txt_car_number);
			holder.imgUrl = (ImageView) convertView.findViewById(R.id.image_car_manager);
			holder.carUrl = (TextView) convertView.findViewById(R.id.txt_car_url);
			convertView.setTag(holder);
		} else {
			holder = (Component) convertView.getTag();
		}

		holder.carName.setText(listitem.get(position).get("hphm"));
		
		
		String imgUrl = listitem.get(position).get("img");
		// parent must be a ListView for this cast; the listener covers the case where the picture
		// is not ready yet.
		Drawable mImageDrawable = imageLoader.loadImage(imgUrl, new ImageLoadListener(position, (ListView) parent));
		if (mImageDrawable == null) {
			// Clearing the drawable matters because recycled rows would otherwise keep the
			// previous car's picture behind the placeholder.
			holder.imgUrl.setImageDrawable(null);
			holder.imgUrl.setBackgroundResource(R.drawable.main_page_breakrule);
		} else {
			holder.imgUrl.setImageDrawable(mImageDrawable);
			holder.imgUrl.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		return convertView;
	}
	
	public class Component {
		TextView carName;
		TextView carUrl;
		ImageView imgDel;
		ImageView imgUrl;

		public TextView getCarName() {
			return carName;
		}

		public ImageView getImgUrl() {
			return imgUrl;
		}

		public TextView getCarUrl() {
			return carUrl;
		}
	}
	/**
	 * Same visible-row lookup as the position minus first visible position, also stretching the
	 * image with FIT_XY to match the synchronous path.
	 */
	class ImageLoadListener implements ImageThreadLoader.ImageLoadedListener {
		private int position;
		private AdapterView<?> parent;

		public ImageLoadListener(int position, ListView parent) {
			this.position = position;
			this.parent = parent;
		}

		@Override
		public void imageLoaded(Drawable imageDrawable) {
			View view = parent.getChildAt(position - parent.getFirstVisiblePosition());
			if (view != null) {
				ImageView img = (ImageView) view.findViewById(R.id.image_car_manager);
				if (img != null) {
					img.setImageDrawable(imageDrawable);
					img.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}
		}

	}
}
