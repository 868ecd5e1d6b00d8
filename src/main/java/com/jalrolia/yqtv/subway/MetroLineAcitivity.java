/*
 * Lists the metro lines through MotroLineAdapter and shows an optional banner header above the
 * list. LoadBindData fetches the banner JSON on a background thread and stores its title and link
 * in the activity's fields. On the UI thread it then either hides the header or shows the title,
 * and a tap opens the linked subject. The task is started before initListView looks up the header
 * views. This still works because onPostExecute is posted to the main thread and cannot run until
 * onCreate has returned.
 */
package com.jalrolia.yqtv.subway;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.news.NewsSubjectDetailActivity;
import com.jalrolia.yqtv.news.model.SubjectModel;
import com.jalrolia.yqtv.subway.adapter.MotroLineAdapter;
import com.jalrolia.yqtv.subway.entity.LineInfoImpl;
import com.jalrolia.yqtv.subway.entity.NewMetroLineImpl;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.jalrolia.yqtv.util.widget.MyApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MetroLineAcitivity extends BaseActivity {
	MyApplication appContext = null;
	Animation imageScaleAnimation, backlayoutAnimation, layoutScaleAnimation,
			listScaleAnimation;
	private ListView listView;
	Bitmap bitmapOrg = null;
	/**
	 * Written by LoadBindData in the background and read back in onPostExecute and the header
	 * click; it stays null if the request or parsing fails.
	 */
	private String title = null;
	private String link = null;
	private View headView;
	private TextView m_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.wxsz_ui_metro_line);
		this.appContext = (MyApplication) getApplicationContext();
		setTitle("阳泉地铁");
		initView();
	}

	private void initView() {
		// Each call starts a new task; an AsyncTask instance can only be executed once.
		LoadBindData load = new LoadBindData();
		load.execute();
		initListView();
	}

	private void initListView() {
		MotroLineAdapter adapter = new MotroLineAdapter(this);
		listView = (ListView) findViewById(R.id.ui_motro_line_list);
		headView = findViewById(R.id.ui_metro_line_linearLaryout);
		m_title = (TextView) headView.findViewById(R.id.ui_metro_line_name_head);
		listView.setAdapter(adapter);
		// The adapter is also the click listener, so row taps are handled inside MotroLineAdapter.
		listView.setOnItemClickListener(adapter);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	public class LoadBindData extends AsyncTask<String, String, String> {

		NewMetroLineImpl lineImp = null;
		List<LineInfoImpl> LineMessage = null;

		@Override
		protected String doInBackground(String... params) {

			// Runs off the main thread. A null or empty response skips parsing, which leaves title
			// null and so hides the header.
			String result = HttpConnUtil.getHttpContent(Constant.IP
					+ "main/banner/subway");
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject jobject = new JSONObject(result);
					// A missing or non-numeric errorCode throws a JSONException. That exception is
					// caught below, and title and link keep their previous values.
					int errorCode = jobject.getInt("errorCode");
					if (errorCode == 0) {
						JSONObject dataObject = jobject.getJSONObject("data");
						title = dataObject.getString("title");
						link = dataObject.getString("link");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The result is passed through the outer fields, not through the return value.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// isEmpty treats null and "" the same, so a failed request and an empty title both
			// hide the header.
			if (TextUtils.isEmpty(title)) {
				headView.setVisibility(View.GONE);
			}else {
				headView.setVisibility(View.VISIBLE);
				m_title.setText(title);
				headView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// title and link are read when the header is tapped, so the values from
						// the finished request are used.
						Intent intent = new Intent(MetroLineAcitivity.this, NewsSubjectDetailActivity.class);
						SubjectModel model = new SubjectModel();
						model.setLink(link);
						model.setTitleString(title);
						intent.putExtra("SubjectModel", model);
						startActivity(intent);
					}
				});
			}
		}
	}

}
