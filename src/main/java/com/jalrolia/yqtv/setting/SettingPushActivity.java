/*
 * Lists rich-media push messages and opens a detail screen when an entry is tapped. initList
 * starts GetPushListTask, which shows a non-cancelable progress dialog, fetches the list on a
 * worker thread, and passes the text to parsePushList on the main thread. parsePushList appends
 * newsId/title maps to mPushList, which the adapter shares by reference, and notifies the adapter.
 * The returned NetworkFeedback decides whether a toast is shown, and onDestroy dismisses the
 * progress dialog if it is still on screen.
 */
package com.jalrolia.yqtv.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.mainPage.RichPushDetailActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.Constant.NetworkFeedback;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 富媒体推送列表界面
 */
public class SettingPushActivity extends BaseActivity {

	public static final String TAG = "SettingPushActivity";
	/**
	 * Backing list shared by reference with the adapter; only parsePushList adds to it.
	 */
	ArrayList<Map<String, String>> mPushList;
	SettingPushAdapter adapter;
	GetPushListTask mTask;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.setting_push_activity);
		initHeader();
		initList();
	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		// Dismisses a progress dialog still showing when the activity is destroyed mid-request.
		if (mTask != null && mTask.mDialog != null && mTask.mDialog.isShowing()) {
			mTask.mDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initHeader() {
		setTitle("推送消息", true);
	}

	private void initList() {
		ListView list = (ListView) findViewById(R.id.setting_push_list);
		mPushList = new ArrayList<Map<String,String>>();
		mTask = new GetPushListTask();
		// The task starts before the adapter is assigned, but onPostExecute runs on the main
		// thread after initList returns, so parsePushList finds the adapter set.
		mTask.execute();
		adapter = new SettingPushAdapter(this, mPushList);

		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items are the maps built in parsePushList with keys newsId and title; the
				// fromset extra tells the detail screen it was opened from this list.
				Map<String, String> selectedItem = (Map<String, String>) parent.getItemAtPosition(position);
				String newsId = selectedItem.get("newsId");
				String title = selectedItem.get("title");
				Intent intent = new Intent(SettingPushActivity.this,
						RichPushDetailActivity.class);
				intent.putExtra("newsId", newsId);
				intent.putExtra("newsTitle", title);
				intent.putExtra("fromset", "fromset");
				startActivity(intent);
			}
		});

	}

	/**
	 * Returns NETWORK_FAILED for an empty response and NO_DATA for errorCode 0 with an empty list.
	 * A nonzero errorCode or a JSON failure gives DATA_ERROR, and anything else gives SUCCESS.
	 * Example: errorCode 0 with list [{"pId":"7","title":"A"}] appends one item with newsId "7"
	 * and title "A".
	 */
	private NetworkFeedback parsePushList(String response) {
		NetworkFeedback feedback = NetworkFeedback.SUCCESS;
		if (response.equals("")) {
			feedback = NetworkFeedback.NETWORK_FAILED;
		} else {
			try {
				JSONObject json = new JSONObject(response);
				// list stays null for a nonzero errorCode; only case 0 reads it.
				JSONArray list = null;
				int errorCode = json.getInt("errorCode");
				if (errorCode == 0) {
					list = json.getJSONArray("list");
				}
				switch (errorCode) {
				case 0:
					if (list.length() == 0) {
						feedback = NetworkFeedback.NO_DATA;
					} else {
						int length = list.length();
						for (int i = 0; i < length; i++) {
							JSONObject obj = (JSONObject) list.opt(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("newsId", obj.getString("pId"));
							item.put("title", obj.getString("title"));
							mPushList.add(item);
						}
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					feedback = NetworkFeedback.DATA_ERROR;
					break;
				}
			} catch (JSONException e) {
				Log.w(TAG, "parsing reponse to JSONObject error");
				e.printStackTrace();
				// A failure partway through the loop keeps the items already appended, and the
				// notify below shows them.
				feedback = NetworkFeedback.DATA_ERROR;
				adapter.notifyDataSetChanged();
			}
		}
		return feedback;
	}

	/**
	 * AsyncTask that get the list of rich media push information from the
	 * network. In the onPostExecute() the results will be parsed and adapted to
	 * the listView.
	 */
	class GetPushListTask extends AsyncTask<String, Integer, String> {
		/**
		 * Package-visible so the activity's onDestroy can dismiss it.
		 */
		ProgressDialog mDialog;
		private String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(SettingPushActivity.this);
			mDialog.setMessage("正在提交，请稍候...");
			// Non-cancelable, so the screen stays blocked until onPostExecute dismisses the
			// dialog.
			mDialog.setCancelable(false);
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Request URL built from the shared base URL, the GetRichmediaPushList method and the
			// app version.
			String requestUrl = Constant.URL + "?method=GetRichmediaPushList"
					+ "&appVersion=" + Constant.appVersion;
			Log.i(TAG, "URL: " + requestUrl);
			response = HttpConnUtil.getHttpContent(requestUrl);
			Log.i(TAG, "Response: " + response);
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			// The dialog is dismissed before parsing, so it closes even when parsing fails.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			NetworkFeedback feedback = NetworkFeedback.SUCCESS;

			feedback = parsePushList(response);
			switch (feedback) {
			case NETWORK_FAILED:
			case DATA_ERROR:
			case NO_DATA:
				// Failure cases show the feedback's own message text as a short toast; SUCCESS
				// shows nothing.
				StaticMethod.showToastShort(SettingPushActivity.this,
						feedback.getValue());
				break;
			case SUCCESS:
				break;
			default:
				break;
			}
		}

	}

	/**
	 * ListView adapter of the push list
	 */
	class SettingPushAdapter extends BaseAdapter {
		private final ArrayList<Map<String, String>> mList;
		private final LayoutInflater mInflater;

		public SettingPushAdapter(Context context, ArrayList<Map<String, String>> list) {
			mList = list;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call rather than reusing convertView, then sets only
			// the title text.
			View v = mInflater.inflate(R.layout.setting_push_list_item, null);
			TextView text = (TextView) v.findViewById(R.id.setting_push_list_item_text);
			text.setText((mList.get(position)).get("title"));
			return v;
		}
	}

}
