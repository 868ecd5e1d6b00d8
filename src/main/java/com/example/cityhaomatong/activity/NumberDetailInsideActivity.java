/*
 * Shows one directory entry's logo, title, phone number and introduction taken from Intent extras,
 * and calls that number when the phone row is tapped.
 */
package com.example.cityhaomatong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cityhaomatong.R;
import com.example.mylib.CityApps;
import com.example.mylib.base.BaseActivity;

public class NumberDetailInsideActivity extends BaseActivity {

	private String logo;
	private String title;
	private String tel;
	private String intro;
	
	private ImageView mLogo;
	private TextView mTitle;
	private TextView mTel;
	private TextView mIntroduce;
	private LinearLayout tel_ll;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.number_detail_inside);
		setTitle("详情");
		Intent intent = getIntent();
		logo = intent.getStringExtra("logo");
		title = intent.getStringExtra("title");
		// The number comes under the key "tell", which is the key NumberDetailActivity uses.
		tel = intent.getStringExtra("tell");
		intro = intent.getStringExtra("intro");
		mLogo = (ImageView) findViewById(R.id.number_detail_inside_logo);
		mTitle = (TextView) findViewById(R.id.number_main_tx);
		mTel = (TextView) findViewById(R.id.number_detail_inside_telnum);
		mIntroduce = (TextView) findViewById(R.id.number_detail_inside_introduce);
		tel_ll = (LinearLayout) findViewById(R.id.tel_ll);
		// Loads the logo URL, with R.drawable.icon as the fallback drawable.
		CityApps.getApp().displayImage(NumberDetailInsideActivity.this, mLogo, logo, R.drawable.icon);
		mTitle.setText(title);
		mTel.setText(tel);
		mIntroduce.setText(intro);
		tel_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call straight away instead of opening the dialer, and
				// Android requires the CALL_PHONE permission for it.
				Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                // Starts the call in a new task.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it); 
			}
		});
	}



}
