/*
 * Shows the details of one of the user's own disclosures, passed in as a DisclosureModel under
 * BUNDLE_DISCLOSURE_MODEL: its text, creation time, its images, and its status. findByView fills
 * the text fields, builds the images through buildImageLayout, and then maps the status string to
 * either an edit action or a status icon and label. Tapping an image opens DisclosurePhotoActivity
 * at that picture, using the same URL list. For status "0", tapping the edit label forwards the
 * same model to UploadDisclosureActivity under the same key.
 */
package com.example.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.model.DisclosureModel;
import com.example.mylib.base.BaseActivity;
import com.example.util.DensityUtil;
import com.example.util.ImageUtil;

import java.util.ArrayList;

public class DisclosureMydiscloseDetailActivity extends  BaseActivity{
	/**
	 * The same key is used to read the model here and to pass it on to UploadDisclosureActivity.
	 */
	public static final String BUNDLE_DISCLOSURE_MODEL = "DisclosureMydiscloseDetailActivity.BUNDLE_DISCLOSURE_MODEL";
	private Context mContext;
	private ImageView myclose_status_iamge;//状态图片
	private TextView myclose_status_text;//状态文字
	private Button myclose_status;//编辑按钮
	private TextView myclose_content;//内容
	private TextView myclose_time;//时间
	private LinearLayout mImageLayout;
	private LinearLayout statuslayout;//状态图层
	private DisclosureModel mModel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setInitLayout(R.layout.disclose_mydisclose_detail);
		// findByView reads the model without a null check, so callers must always supply this
		// extra.
		mModel = (DisclosureModel) getIntent().getSerializableExtra(BUNDLE_DISCLOSURE_MODEL);
		setTitle("爆料详情");
		findByView();
	}

	private void findByView() {
		mImageLayout = (LinearLayout) findViewById(R.id.mydisclose_image);
		statuslayout = (LinearLayout) findViewById(R.id.myclose_status_layout);
		myclose_content = (TextView) findViewById(R.id.myclose_content);
		myclose_time = (TextView) findViewById(R.id.myclose_time);
		
		//如果是状态为0，"编辑"；1"已处理"；2"已关注"；3"已转载"，4"已采纳'
		myclose_status = (Button) findViewById(R.id.myclose_status);
		
		myclose_status_text = (TextView) findViewById(R.id.myclose_status_text);
		myclose_status_iamge = (ImageView) findViewById(R.id.myclose_status_iamge);
		
		myclose_content.setText(mModel.getContent());
		myclose_time.setText(mModel.getCreate_time());
		//调用图片方法
		buildImageLayout();
		// Status strings "0" to "4" select the view state; any other value leaves the status views
		// as the layout defines them.
		if (mModel.getStatus().equals("0")) {
			myclose_status_iamge.setVisibility(View.GONE);
			myclose_status_text.setVisibility(View.VISIBLE);
			myclose_status_text.setText("编 辑");
			// Status "0" makes the label the edit action; the Button itself is not hidden in this
			// branch.
			myclose_status_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext , UploadDisclosureActivity.class);
					intent.putExtra(BUNDLE_DISCLOSURE_MODEL , mModel);
					mContext.startActivity(intent);
					// Finishing means that going back from the editor does not return to this
					// now-outdated detail screen.
					finish();
				}
			});
		} else if(mModel.getStatus().equals("1")){
			myclose_status.setVisibility(View.GONE);
			myclose_status_iamge.setVisibility(View.VISIBLE);
			// Statuses "1" and "4" share the same drawable and differ only in their label.
			myclose_status_iamge.setImageResource(R.drawable.disclosure_taken);
			myclose_status_text.setText("已处理");
		} else if(mModel.getStatus().equals("2")){
			myclose_status.setVisibility(View.GONE);
			myclose_status_iamge.setVisibility(View.VISIBLE);
			myclose_status_iamge.setImageResource(R.drawable.disclosure_care);
			myclose_status_text.setText("已关注");
		} else if(mModel.getStatus().equals("3")){
			myclose_status.setVisibility(View.GONE);
			myclose_status_iamge.setVisibility(View.VISIBLE);
			myclose_status_iamge.setImageResource(R.drawable.disclosure_share);
			myclose_status_text.setText("已转载");
		} else if(mModel.getStatus().equals("4")){
			myclose_status.setVisibility(View.GONE);
			myclose_status_iamge.setVisibility(View.VISIBLE);
			myclose_status_iamge.setImageResource(R.drawable.disclosure_taken);
			myclose_status_text.setText("已采纳");
		}
	}
	
	/**
	 * 设置图片
	 */
	private void buildImageLayout() {
		// This is 10dp converted to pixels; half of it becomes each image's top and bottom margin.
		int MAGIN = DensityUtil.dip2px(this, 10);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(mContext, 200), LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 2, 0, 6);
		ImageView imageView = new ImageView(mContext);
		// 图片的网址
		ArrayList<String> urls = new ArrayList<String>();
		// The count comes from a string; indices 0 to 3 map to img1 to img4, and a count above
		// four adds empty strings for the extra slots.
		int imgnum = Integer.parseInt(mModel.getImgnum());
		
		for (int i = 0; i < imgnum; ++i) {
			String url = "";
			if (i == 0) {
				url = mModel.getImg1();
			} else if (i == 1) {
				url = mModel.getImg2();
			} else if (i == 2) {
				url = mModel.getImg3();
			} else if (i == 3) {
				url = mModel.getImg4();
			}
			urls.add(url);
			
		}
		// A second pass creates one ImageView per collected URL, in the same order as the list.
		for (int i = 0; i < imgnum; ++i) {
			ImageView ivImage = new ImageView(this);
			ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
			final ImageView finalImageView = ivImage;
			// The captured index opens the gallery at the tapped picture; tapping the third image
			// passes 2.
			final int finalI = i;
			ivImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							mContext,
							DisclosurePhotoActivity.class);
					intent.putExtra(DisclosurePhotoActivity.Bundle_PICTURE_KEY,
							(ArrayList) urls);
					intent.putExtra(
							DisclosurePhotoActivity.BUDLE_PICTURE_INDEX,
							finalI);
					mContext.startActivity(intent);
				}
			});
			mImageLayout.addView(ivImage);
			// The initial size is 6/7 of the screen width by half of it; on a 1080px screen that
			// is 925 by 540 (1080*6/7 is truncated from 925.7).
			ivImage.getLayoutParams().width = DensityUtil.getWidth(this) * 6/7;
			ivImage.getLayoutParams().height = DensityUtil.getWidth(this) / 2;
			((LinearLayout.LayoutParams) ivImage.getLayoutParams()).setMargins(0,
					MAGIN / 2, 0, MAGIN / 2);
			ImageUtil.getInstance().displayImage(mContext, ivImage, urls.get(i),
					R.drawable.main_default3,new ImageUtil.ReadyListener() {
						
						@Override
						public void onReady(int width, int height) {
							// Once the image size is known, the height is rescaled to keep its
							// aspect ratio: width 925 with an 800x600 image gives 925*600/800 =
							// 693. Multiplying before dividing avoids truncating the ratio to 0.
							finalImageView.getLayoutParams().height = finalImageView.getLayoutParams().width * height/ width;
						}
					});
		}
		
		
	        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
