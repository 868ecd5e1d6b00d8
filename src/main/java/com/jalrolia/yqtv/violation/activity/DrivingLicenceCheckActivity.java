/*
 * Form that collects a licence number and a file number and opens NewSearchResult4DriLicActivity
 * with them as the extras "jszbh" and "dabh". It does no lookup of its own.
 */
package com.jalrolia.yqtv.violation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.mylib.base.AppUtils;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.DialogHelper;
import com.jalrolia.yqtv.R;

/**
 * 添加驾驶证：输入驾驶证号和档案编号后查询该驾驶证的违章（查到的驾驶证会保存到首页）
 */
public class DrivingLicenceCheckActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.violation_licence_check);
		setTitle("添加驾驶证");
		final EditText jszh = (EditText) findViewById(R.id.violation_licence_jszh);
		final EditText dabh = (EditText) findViewById(R.id.violation_licence_dabh);
		findViewById(R.id.violation_licence_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are trimmed before they are checked and sent, so leading or trailing
				// spaces never reach the result screen.
				String jszhStr = jszh.getText().toString().trim();
				String dabhStr = dabh.getText().toString().trim();
				// Only the first blank field is reported. Both fields must be non-blank before the
				// next screen opens.
				if (AppUtils.isBlank(jszhStr)) {
					DialogHelper.showToast(DrivingLicenceCheckActivity.this, "驾驶证号不能为空");
				} else if (AppUtils.isBlank(dabhStr)) {
					DialogHelper.showToast(DrivingLicenceCheckActivity.this, "档案编号不能为空");
				} else {
					Intent intent = new Intent(DrivingLicenceCheckActivity.this, NewSearchResult4DriLicActivity.class);
					intent.putExtra("jszbh", jszhStr);
					intent.putExtra("dabh", dabhStr);
					startActivity(intent);
				}
			}
		});
	}
}
