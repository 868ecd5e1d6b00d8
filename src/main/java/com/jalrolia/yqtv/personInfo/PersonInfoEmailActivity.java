/*
 * Lists mail in a ListView backed by PersonInfoEmailAdapter and opens
 * PersonInfoEmailDetailActivity for a tapped row, with MobclickAgent session calls around resume
 * and pause.
 */
package com.jalrolia.yqtv.personInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.example.personal.adpter.PersonInfoEmailAdapter;

/**
 * 我的信箱：信件列表，点击打开信件详情
 */
public class PersonInfoEmailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.person_info_email);
		setTitle("我的信箱");
		ListView list = (ListView) findViewById(R.id.person_info_email_list_view);
		list.setAdapter(new PersonInfoEmailAdapter(this));
		list.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		// The analytics call comes before super.onResume here and after super.onPause below.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PersonInfoEmailDetailActivity.class);
		// Passes the row id as a long extra named "noticeId", so the value comes from the
		// adapter's getItemId, not from the position.
		intent.putExtra("noticeId", id);
		startActivity(intent);
	}
}
