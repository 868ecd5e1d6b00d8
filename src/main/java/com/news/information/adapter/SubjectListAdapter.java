/*
 * Binds a LinkedList of SubjectlistItemModel entries to list rows inflated from
 * R.layout.list_item, one row per entry. getView inflates a row once, caches its child views in a
 * ViewHolder kept as the view's tag, and reads that holder back when the row is reused. It then
 * picks one top section from the item's picture count and news type and fills that section. Images
 * load through CityApps.getApp().displayImage with a default drawable, and newtypestr sets each
 * type label's text and visibility. The list given to the constructor is kept as the same object,
 * so changes to it appear after the owner calls notifyDataSetChanged.
 */
package com.news.information.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mylib.CityApps;
import com.news.information.R;
import com.news.information.bean.SubjectlistItemModel;

import java.util.LinkedList;

public class SubjectListAdapter extends BaseAdapter {

	/**
	 * Backing list shared with the caller; when null, getCount reports 0 rows.
	 */
	private LinkedList<SubjectlistItemModel> mSubjectListItem;
	private LayoutInflater inflater;
	public Context mContext;
	Handler mhandler;

	/**
	 * Leaves every field null, so getCount reports 0 rows.
	 */
	public SubjectListAdapter() {
	}

	/**
	 * The inflater is taken from the given context once here and reused for every row that getView
	 * inflates.
	 */
	public SubjectListAdapter(Context context,
			LinkedList<SubjectlistItemModel> mSubjectListItem,
			Handler mhandler) {
		this.mContext = context;
		this.mSubjectListItem = mSubjectListItem;
		this.mhandler = mhandler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mSubjectListItem != null ? mSubjectListItem.size() : 0;
	}

	@Override
	public SubjectlistItemModel getItem(int position) {
		// Returns null when the list is null or empty, otherwise the entry at that index; for
		// example, position 2 of a 5-entry list gives the third entry.
		return mSubjectListItem != null && mSubjectListItem.size() != 0 ? mSubjectListItem
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Rows are recycled, so each branch below sets the visibility of all five top sections; a
	 * reused view may still show another row's section. The picture count picks the section: 0
	 * shows the add section, 1 or 2 shows the two section for type "4" and the one section
	 * otherwise, and 3 or more shows the three-image section, using the first three pictures.
	 */
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		// Stays 0 when getPics() returns null, which sends the item to the add section just like
		// an empty picture list.
		int picsize = 0;

		// A null convertView means there is no recycled row, so a new one is inflated and every
		// child view is looked up once. Passing null as the root means the parent's layout params
		// are not applied during inflation.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			mHolder = new ViewHolder();
			mHolder.mItem_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			mHolder.mOne_top_layout = (RelativeLayout) convertView
					.findViewById(R.id.one_top_layout);
			mHolder.mOne_item_image_0 = (ImageView) convertView
					.findViewById(R.id.one_item_image_0);
			mHolder.mOne_video_time = (TextView) convertView
					.findViewById(R.id.one_video_time);
			mHolder.mOne_title_linear = (LinearLayout) convertView
					.findViewById(R.id.one_title_linear);
			mHolder.mOne_item_title = (TextView) convertView
					.findViewById(R.id.one_item_title);
			mHolder.mOne_item_type = (TextView) convertView
					.findViewById(R.id.one_item_type_type);
			mHolder.mItem_content = (TextView) convertView
					.findViewById(R.id.item_content);
			mHolder.mItem_readnum = (TextView) convertView
					.findViewById(R.id.item_readnum);

			mHolder.mNopic_top_layout = (LinearLayout) convertView
					.findViewById(R.id.nopic_top_layout);
			mHolder.mItem_abstract = (TextView) convertView
					.findViewById(R.id.item_abstract);
			mHolder.mItem_type2 = (TextView) convertView
					.findViewById(R.id.item_type2);

			mHolder.mAdd_top_layout = (LinearLayout) convertView
					.findViewById(R.id.add_top_layout);
			mHolder.mAdd_item_image_0 = (ImageView) convertView
					.findViewById(R.id.add_item_image_0);

			mHolder.mTwo_top_layout = (LinearLayout) convertView
					.findViewById(R.id.two_top_layout);
			mHolder.mTwo_item_title = (TextView) convertView
					.findViewById(R.id.two_item_title);
			mHolder.mTwo_item_type = (TextView) convertView
					.findViewById(R.id.two_item_type);
			mHolder.mTwo_item_image_0 = (ImageView) convertView
					.findViewById(R.id.two_item_image_0);

			mHolder.mThree_top_layout = (LinearLayout) convertView
					.findViewById(R.id.three_top_layout);
			mHolder.mThree_item_title = (TextView) convertView
					.findViewById(R.id.three_item_title);
			mHolder.mThree_item_type = (TextView) convertView
					.findViewById(R.id.three_item_type);
			mHolder.mThree_item_image_0 = (ImageView) convertView
					.findViewById(R.id.three_item_image_0);
			mHolder.mThree_item_image_1 = (ImageView) convertView
					.findViewById(R.id.three_item_image_1);
			mHolder.mThree_item_image_2 = (ImageView) convertView
					.findViewById(R.id.three_item_image_2);

			mHolder.mItem_divider = (View) convertView
					.findViewById(R.id.item_divider);

			mHolder.mList_item_favorite_delete = (TextView) convertView
					.findViewById(R.id.list_item_favorite_delete);
			
			mHolder.mOne_item_type2=(TextView) convertView.findViewById(R.id.one_item_type2);
			
			// Storing the holder as the tag lets the else branch skip all findViewById lookups on
			// recycled rows.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly by position, so position must be within 0..size-1, which the
		// ListView guarantees through getCount.
		SubjectlistItemModel news = mSubjectListItem.get(position);
		if (news.getPics() != null)
			picsize = news.getPics().size();
		// Compared with equals only in the picture branches and in newtypestr, so it must be
		// non-null for any item that has pictures.
		String tpye = news.getNews_type();
		// 2 图集 3视频 4专题 5直播
		if (picsize == 0) {
			mHolder.mOne_top_layout.setVisibility(View.GONE);
			mHolder.mTwo_top_layout.setVisibility(View.GONE);
			mHolder.mThree_top_layout.setVisibility(View.GONE);
			mHolder.mAdd_top_layout.setVisibility(View.VISIBLE);
			mHolder.mNopic_top_layout.setVisibility(View.GONE);
			// With no pictures, the digest is passed as the image source and also set as the
			// content text. A null digest shows the default image instead.
			if (news.getDigest() != null)
				CityApps
						.getApp()
						.displayImage(
								mContext,
								mHolder.mAdd_item_image_0,
								news.getDigest(),
								R.drawable.news_subject_default);
			else {
				// Glide.clear cancels any load still pending for this recycled ImageView. Without
				// it, an earlier row's image could arrive after the default drawable is set.
				Glide.clear(mHolder.mAdd_item_image_0);
				mHolder.mAdd_item_image_0.setImageResource(R.drawable.news_subject_default);
			}
			mHolder.mOne_item_title.setText(news.getTitle());
			mHolder.mItem_content.setText(news.getDigest());
		} else if (picsize == 1 || picsize == 2) {
			// With one or two pictures, type "4" uses the two section and shows only the first
			// picture. Any other type uses the one section, which also shows only the first
			// picture.
			if (tpye.equals("4")) {

				mHolder.mOne_top_layout.setVisibility(View.GONE);
				mHolder.mTwo_top_layout.setVisibility(View.VISIBLE);
				mHolder.mThree_top_layout.setVisibility(View.GONE);
				mHolder.mAdd_top_layout.setVisibility(View.GONE);
				mHolder.mNopic_top_layout.setVisibility(View.GONE);

				if (news.getPics() != null)
					CityApps
							.getApp()
							.displayImage(
									mContext,
									mHolder.mTwo_item_image_0,
									news.getPics().get(0),
									R.drawable.news_subject_default);
				mHolder.mTwo_item_title.setText(news.getTitle());
				// Fills the two section's label; for type "4" this makes it visible with its fixed
				// text.
				newtypestr(mHolder.mTwo_item_type, news.getNews_type());
			} else {
				mHolder.mOne_top_layout.setVisibility(View.VISIBLE);
				mHolder.mTwo_top_layout.setVisibility(View.GONE);
				mHolder.mThree_top_layout.setVisibility(View.GONE);
				mHolder.mAdd_top_layout.setVisibility(View.GONE);
				mHolder.mNopic_top_layout.setVisibility(View.GONE);
				if (news.getPics() != null)
					CityApps
							.getApp()
							.displayImage(
									mContext,
									mHolder.mOne_item_image_0,
									news.getPics().get(0),
									R.drawable.news_subject_default);
				// Type "3" hides the read count and the first type label, and shows the video time
				// and the second label. Other types hide the video time and the second label and
				// show the read count. The later newtypestr call for "3" sets only text, so the
				// first label stays hidden.
				if (tpye.equals("3")) {
					mHolder.mOne_video_time.setVisibility(View.VISIBLE);
					mHolder.mItem_readnum.setVisibility(View.GONE);
					mHolder.mOne_item_type.setVisibility(View.GONE);
					mHolder.mOne_item_type2.setVisibility(View.VISIBLE);
					newtypestr(mHolder.mOne_item_type2, news.getNews_type());
					mHolder.mOne_video_time.setText(news.getVideo_time());
				} else {
					mHolder.mOne_video_time.setVisibility(View.GONE);
					mHolder.mItem_readnum.setVisibility(View.VISIBLE);
					mHolder.mOne_item_type2.setVisibility(View.GONE);
				}
				mHolder.mOne_item_title.setText(news.getTitle());
				mHolder.mItem_content.setText(news.getDigest());
				// String concatenation appends the label suffix to views; a null views value
				// prints as "null" before the suffix.
				mHolder.mItem_readnum.setText(news.getViews()+"浏览");
				// For types "1", "2" and "5" this also sets the first label's visibility; type "4"
				// never reaches this branch.
				newtypestr(mHolder.mOne_item_type, news.getNews_type());
				
			}

		} else if (picsize >= 3) {
			mHolder.mOne_top_layout.setVisibility(View.GONE);
			mHolder.mTwo_top_layout.setVisibility(View.GONE);
			mHolder.mThree_top_layout.setVisibility(View.VISIBLE);
			mHolder.mAdd_top_layout.setVisibility(View.GONE);
			mHolder.mNopic_top_layout.setVisibility(View.GONE);
			// Always true here, because picsize >= 3 only happens when getPics() is non-null, so
			// indexes 0 to 2 exist. Pictures past the third are ignored.
			if (news.getPics() != null) {
				CityApps
						.getApp()
						.displayImage(
								mContext,
								mHolder.mThree_item_image_0,
								news.getPics().get(0),
								R.drawable.news_subject_default);
				CityApps
						.getApp()
						.displayImage(
								mContext,
								mHolder.mThree_item_image_1,
								news.getPics().get(1),
								R.drawable.news_subject_default);
				CityApps
						.getApp()
						.displayImage(
								mContext,
								mHolder.mThree_item_image_2,
								news.getPics().get(2),
								R.drawable.news_subject_default);
			}
			// The three section's title and label are set, but the one section's text views keep
			// whatever a previous binding left in them, hidden.
			mHolder.mThree_item_title.setText(news.getTitle());
			newtypestr(mHolder.mThree_item_type, news.getNews_type());
		}

		return convertView;
	}
	/**
	 * Holds the child views of one inflated row so recycled rows avoid repeated lookups. Its
	 * fields are grouped by the top section they belong to.
	 */
	static class ViewHolder {

		private RelativeLayout mItem_layout,mOne_top_layout;
		private ImageView mOne_item_image_0;
		private TextView mOne_video_time;
		private LinearLayout mOne_title_linear;
		private TextView mOne_item_title, mOne_item_type;
		private TextView mItem_content, mItem_readnum;
		private TextView mOne_item_type2;
		
		private LinearLayout mNopic_top_layout;//无图无视频
		private TextView mItem_abstract, mItem_type2;
		
		private LinearLayout mAdd_top_layout;//广告
		private ImageView mAdd_item_image_0;
		private TextView mAdd_item_title, mAdd_item_type;

		
		private LinearLayout mTwo_top_layout;//专题
		private TextView mTwo_item_title,mTwo_item_type;
		private ImageView mTwo_item_image_0;
		
		private LinearLayout mThree_top_layout;//三张图
		private TextView mThree_item_title,mThree_item_type;
		private ImageView mThree_item_image_0,mThree_item_image_1,mThree_item_image_2;
	
		private View mItem_divider;

		private TextView mList_item_favorite_delete;

	}
	
	
	/**
	 * Sets a label from a type code. "1" makes it INVISIBLE, which keeps its space in the layout.
	 * "2", "4" and "5" make it visible with a fixed text. "3" changes only the text and leaves
	 * visibility as it was. Any other code leaves the view untouched. It always returns null and
	 * callers ignore the result.
	 */
	private String newtypestr(TextView typetxt,String type){
		if (type.equals("1")) {
			typetxt.setVisibility(View.INVISIBLE);
		} else if(type.equals("2")){
			typetxt.setVisibility(View.VISIBLE);
			typetxt.setText("图集");
		}else if(type.equals("3")){
			typetxt.setText("视频");
		}else if(type.equals("4")){
			typetxt.setVisibility(View.VISIBLE);
			typetxt.setText("专题");
		}else if(type.equals("5")){
			typetxt.setVisibility(View.VISIBLE);
			typetxt.setText("图文直播");
		}
		return null;
	}
}
