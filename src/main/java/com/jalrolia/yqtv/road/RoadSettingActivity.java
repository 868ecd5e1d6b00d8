/*
 * Road-condition settings screen that may launch a tip first and hands off to the route list.
 */
package com.jalrolia.yqtv.road;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.mainPage.TipActivity;

/**
 * 路况设置：第一次进入时显示提示；“我的路线”进入路线列表（本界面随之关闭，列表返回时再打开）
 */
public class RoadSettingActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.road_setting_activity);
		setTitle("路况设置");
		// The flag is only read here; this screen never clears it, so the tip appears on each
		// visit while it stays true.
		if (Constant.needRoadSettingTip) {
			Intent intent = new Intent(this, TipActivity.class);
			intent.putExtra("type", TipActivity.ROAD_SETTING_TIP);
			startActivity(intent);
		}
		findViewById(R.id.road_setting_lines).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RoadSettingActivity.this, LineSettingActivity.class));
				// Finishing keeps this screen from staying underneath the route list.
				finish();
			}
		});
	}
}
