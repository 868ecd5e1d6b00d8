/*
 * Shows a full-screen guide image chosen by the integer "type" extra and marks that guide as
 * shown. Each recognized type sets the image's background, sets the matching static flag in
 * Constant to false and writes the same false value under an identically named key in the app's
 * SharedPreferences. Tapping the image closes the activity, and resume and pause are reported to
 * MobclickAgent.
 */
package com.jalrolia.yqtv.mainPage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;

public class TipActivity extends Activity{
	/**
	 * Values expected in the "type" extra; each one selects one drawable and one Constant flag in
	 * the switch in onCreate.
	 */
	public static final int ROAD_SETTING_TIP = 1;
	public static final int ROAD_ADD_POINT_TIP = 2;
	public static final int ROAD_ADD_LINE_TIP = 3;
	public static final int NEWS_CONTENT_TIP = 4;
	public static final int PERSONAL_MYBILL_TIP = 5;
	public static final int PERSONAL_PAY_TIP = 6;
	public static final int PERSONAL_COLLECTION_TIP = 7;
	public static final int WEATHER_MAIN_TIP = 8;
	public static final int WEATHER_DETAIL_TIP = 9;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tip_activity);
		
		//全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		// A missing extra defaults to 0. Any type outside 1 to 9 matches no case, so the layout's
		// own background stays, no flag changes and the later commit writes nothing new.
		int type = intent.getIntExtra("type", 0);

		SharedPreferences sharedPrefs = StaticMethod.getSharedPreferences(this);
		/*设置参数*/
		Editor edit = sharedPrefs.edit();
		ImageView img = (ImageView)this.findViewById(R.id.tip_image);
		
		// Example: type 4 shows the news content drawable, sets Constant.needNewsContentTip to
		// false and stores false under "needNewsContentTip". The static field changes at once for
		// this process, while the stored value outlives it.
		switch(type){
		case ROAD_SETTING_TIP:
			img.setBackgroundResource(R.drawable.road_setting_tip);
			Constant.needRoadSettingTip = false;
			edit.putBoolean("needRoadSettingTip", Constant.needRoadSettingTip);
			break;
		case ROAD_ADD_POINT_TIP:
			img.setBackgroundResource(R.drawable.road_add_point_tip);
			Constant.needRoadAddPointTip = false;
			edit.putBoolean("needRoadAddPointTip", Constant.needRoadAddPointTip);
			break;
		case ROAD_ADD_LINE_TIP:
			img.setBackgroundResource(R.drawable.road_add_line_tip);
			Constant.needRoadAddLineTip = false;
			edit.putBoolean("needRoadAddLineTip", Constant.needRoadAddLineTip);
			break;
		case NEWS_CONTENT_TIP:
			img.setBackgroundResource(R.drawable.news_content_tip);
			Constant.needNewsContentTip = false;
			edit.putBoolean("needNewsContentTip", Constant.needNewsContentTip);
			break;
		case PERSONAL_MYBILL_TIP: 
			img.setBackgroundResource(R.drawable.personal_bill_empty_guide);
			Constant.needNPersonalBillTip = false;
			edit.putBoolean("needNPersonalBillTip", Constant.needNPersonalBillTip);
			break;
		case PERSONAL_PAY_TIP:
			img.setBackgroundResource(R.drawable.personal_pay_empty_guide);
			Constant.needNPersonalPAYTip = false;
			edit.putBoolean("needNPersonalPAYTip", Constant.needNPersonalPAYTip);
			break;
		case PERSONAL_COLLECTION_TIP:
			img.setBackgroundResource(R.drawable.personal_collection_empty_guide);
			Constant.needPersonalCollectionTip = false;
			edit.putBoolean("needPersonalCollectionTip", Constant.needPersonalCollectionTip);
			break;
		case WEATHER_MAIN_TIP:
			img.setBackgroundResource(R.drawable.weather_main_tip);
			Constant.needWeatherMainTip = false;
			edit.putBoolean("needWeatherMainTip", Constant.needWeatherMainTip);
			break;
		case WEATHER_DETAIL_TIP:
			img.setBackgroundResource(R.drawable.weather_detail_tip);
			Constant.needWeatherDetailTip = false;
			edit.putBoolean("needWeatherDetailTip", Constant.needWeatherDetailTip);
			break;

		}
		
		// Writes synchronously on the main thread, and its boolean result is ignored. It runs on
		// each onCreate, so a recreated activity writes the same false value again.
		edit.commit();
		
		// Tapping the image finishes the activity without setting any result for the caller.
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TipActivity.this.finish();
			}
		});

	}
	
	@Override
	protected void onResume() {
		// The agent is called before super.onResume here and after super.onPause below; keep the
		// two calls paired so each reported resume has a matching pause.
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
