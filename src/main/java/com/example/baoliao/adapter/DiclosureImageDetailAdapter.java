/*
 * Supplies one image view per URL in a list of strings, for an AdapterView such as a gallery. Each
 * row layout is inflated once, and its image view and progress bar are cached in a ViewHolder
 * stored as the row's tag. On every bind the URL for the position is handed, with both views, to
 * ImageLoader.displayImageWithPb.
 */
package com.example.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.example.baoliao.R;
import com.example.util.ImageLoader;
import com.news.information.video.wedget.MatrixImageView;

import java.util.List;

public class DiclosureImageDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> mImageUrlList;
	private ImageLoader mImageLoader;

	public DiclosureImageDetailAdapter(Context context, List<String> imageUrlList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageUrlList = imageUrlList;
		mImageLoader = new ImageLoader(context);
	}

	public int getCount() {
		// The list is not null-checked here, so the constructor must receive a non-null list.
		return mImageUrlList.size();
	}

	public Object getItem(int position) {
		return mImageUrlList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.matrix_gallery_image_item, null);
			holder.matrixImageView = (MatrixImageView) convertView.findViewById(R.id.matrix_image);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.disclosure_pic_prograss);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String urlString = mImageUrlList.get(position);

		// The tag is rewritten on every bind, so a recycled view always carries the URL of the
		// position it now shows.
		holder.matrixImageView.setTag(urlString);
		mImageLoader.displayImageWithPb(urlString, holder.matrixImageView, holder.progress);

		return convertView;
	}

	public static class ViewHolder {
		public MatrixImageView matrixImageView;
		public ProgressBar progress;
	}
}
