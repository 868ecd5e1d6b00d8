/*
 * Feeds a gallery of full-size images, one row per entry in the caller's list. Each row shows the
 * image at that entry's path in a MatrixImageView, while a progress bar is shown during loading
 * through CityApps.displayImage2.
 */
package com.news.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.example.mylib.CityApps;
import com.example.util.DensityUtil;
import com.news.information.R;
import com.news.information.bean.ImageDetailBean;
import com.news.information.video.wedget.MatrixImageView;

import java.util.LinkedList;

public class ImageNewsDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private LinkedList<ImageDetailBean.ImageContentList> mImageNewsDetailModelList;
	private Context mconContext;
	/**
	 * Set to one third of the width reported by DensityUtil; for example, 1080 gives 360.
	 */
	int imageW;

	public ImageNewsDetailAdapter(Context context,
			LinkedList<ImageDetailBean.ImageContentList> mImageNewsDetailModelList) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mImageNewsDetailModelList = mImageNewsDetailModelList;
		this.mconContext = context;
		imageW = DensityUtil.getWidth(mconContext) / 3;
	}

	@Override
	public int getCount() {
		return mImageNewsDetailModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageNewsDetailModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for each call and convertView is never reused.
		View view = mInflater.inflate(R.layout.tuji_matrix_gallery_image_item, null);
		MatrixImageView matrixImageView = (MatrixImageView) view.findViewById(R.id.tuji_max_img);
		ProgressBar tuji_prg = (ProgressBar) view.findViewById(R.id.tuji_prg);
		String urlString = mImageNewsDetailModelList.get(position).getPath();
		// The tag holds the image view, so code that has the row can reach the MatrixImageView
		// without another lookup.
		view.setTag(matrixImageView);
		CityApps.getApp().displayImage2(mconContext, matrixImageView, urlString,tuji_prg);
		return view;
	}
}
