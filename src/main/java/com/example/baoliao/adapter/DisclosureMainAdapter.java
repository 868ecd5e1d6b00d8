/*
 * Binds the main disclosure list: each row shows the title, content, time, comment count and user
 * name, followed by a strip of thumbnails. getView fills the text views from the row's
 * DisclosureModel. buildImageLayout then rebuilds the thumbnail strip, loading each image through
 * a FinalBitmap instance that shows a default picture while loading and on failure.
 */
package com.example.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.model.DisclosureModel;
import com.example.util.DensityUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class DisclosureMainAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<DisclosureModel> mListData;

	private boolean isNeedMore;

	/**
	 * Kept for creating image views and converting dp to pixels in buildImageLayout.
	 */
	private Context mContext;

	private FinalBitmap mFinalBitmap;

	public DisclosureMainAdapter(Context context, ArrayList<DisclosureModel> mListData) {
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isNeedMore = true;
		this.mListData = mListData;
		mFinalBitmap = FinalBitmap.create(context);
		mFinalBitmap.configLoadingImage(R.drawable.news_subject_default);
		mFinalBitmap.configLoadfailImage(R.drawable.news_subject_default);
	}

	public void setIsNeedMore(boolean isMore) {
		isNeedMore = isMore;
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData == null ? null : mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.disclosure_mainlist_item, null);
			holder.mtitle = (TextView) convertView.findViewById(R.id.disclosure_list_title);
			holder.mImageLayout = (LinearLayout) convertView.findViewById(R.id.disclosure_mainlist_iamgelayout);
			holder.mcontent = (TextView) convertView.findViewById(R.id.disclosure_list_maintext);
			holder.mtotalnum = (TextView) convertView.findViewById(R.id.disclosure_pinglunnum);
			holder.musernam = (TextView) convertView.findViewById(R.id.disclosure_username);
			holder.mTime = (TextView) convertView.findViewById(R.id.disclosure_time);
			holder.mMoreLayout = (LinearLayout) convertView.findViewById(R.id.detail_morelayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DisclosureModel model = mListData.get(position);
		holder.mtitle.setText(model.getTitle());
		holder.mcontent.setText(model.getContent());
		holder.mTime.setText(model.getCreate_time());
		holder.mtotalnum.setText(model.getCommentnum());
		holder.musernam.setText(model.getUname());
		buildImageLayout(holder.mImageLayout, model);
		return convertView;
	}

	class ViewHolder {
		public TextView mtitle;
		public LinearLayout mImageLayout;
		public TextView mcontent;
		public TextView mtotalnum;
		public TextView musernam;
		public TextView mTime;
		public LinearLayout mMoreLayout;
	}

	/**
	 * Clears the strip first, because a recycled row still holds the image views of the position
	 * it showed before.
	 */
	private void buildImageLayout(LinearLayout v, DisclosureModel model) {
		v.removeAllViews();
		// Every thumbnail shares this one params object: full width with a weight of 1 each, 100
		// dp high converted to pixels, and 5-pixel side margins.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, 100), 1);
		params.setMargins(5, 0, 5, 0);
		ArrayList<String> urls = new ArrayList<String>();
		// The count arrives as a string; a non-numeric value makes parseInt throw
		// NumberFormatException, and a zero or negative count leaves the strip empty.
		int imgnum = Integer.parseInt(model.getImgnum());
		for (int i = 0; i < imgnum; i++) {
			String url = "";
			// Index i picks img1 to img4 for i from 0 to 3; for example, imgnum "2" yields img1
			// and img2, while any index above 3 matches no case and adds an empty URL.
			switch (i) {
			case 0:
				url = model.getImg1();
				break;
			case 1:
				url = model.getImg2();
				break;
			case 2:
				url = model.getImg3();
				break;
			case 3:
				url = model.getImg4();
				break;
			}
			urls.add(url);
		}
		for (String url : urls) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mFinalBitmap.display(imageView, url);
			imageView.setLayoutParams(params);
			v.addView(imageView, params);
		}
	}
}
