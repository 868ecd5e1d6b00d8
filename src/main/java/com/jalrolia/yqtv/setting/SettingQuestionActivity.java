/*
 * Shows a list of help questions loaded from the server and opens an answer screen for the tapped
 * question. init creates mQuestionList, starts GetHelpListTask, and then wraps the same list in
 * SettingQuestionAdapter. The task fetches the response in the background and hands it to
 * parseHelpList on the UI thread, which appends rows to that shared list and notifies the adapter.
 * The feedback code the parser returns decides which toast, if any, onPostExecute shows. onDestroy
 * cancels the task and closes its progress dialog so neither outlives the activity.
 */
package com.jalrolia.yqtv.setting;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingQuestionActivity extends Activity {
	private static final String TAG = "SettingQuestionActivity";
	private SettingQuestionAdapter adapter;
	/**
	 * Rows of the list, each a map with "faqId" and "title" keys; the adapter holds this same
	 * instance, so rows added by parseHelpList appear after notifyDataSetChanged.
	 */
	private ArrayList<Map<String, String>> mQuestionList;
	/**
	 * Set by parseHelpList from the server's errorMessage, or to the feedback value when JSON
	 * parsing fails; the DATA_ERROR toast shows it.
	 */
	private String mErrorMessage;
	/**
	 * Kept so onDestroy can cancel the request and dismiss its dialog.
	 */
	private GetHelpListTask mTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_question_activity);
		initTopbar();
		init();
	}
	
	@Override
	protected void onResume() {
		// Usage statistics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (mTask != null) {
			// With cancel(false), a running download may finish, but AsyncTask then calls
			// onCancelled instead of onPostExecute, so the list is not touched after destroy.
			mTask.cancel(false);
			if (mTask.mDialog != null && mTask.mDialog.isShowing()) {
				mTask.mDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	private void initTopbar() {
		Button back = (Button) findViewById(R.id.setting_question_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingQuestionActivity.this.finish();
			}
		});
	}
	
	private void init() {
		ListView list = (ListView) findViewById(R.id.setting_question_list);
		mQuestionList = new ArrayList<Map<String,String>>();

		// read from network
		mTask = new GetHelpListTask();
		// The task starts before the adapter exists; this works because onPostExecute is posted to
		// the UI thread and cannot run until onCreate has returned and set adapter.
		mTask.execute();
		
		adapter = new SettingQuestionAdapter(this, mQuestionList);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// getItemAtPosition returns the row map from the adapter, and its "faqId" value is
				// passed to the answer screen under the same key.
				String id = (String) ((Map<String, String>) arg0.getItemAtPosition(arg2)).get("faqId");
				Intent intent = new Intent(SettingQuestionActivity.this,
						SettingAnswerActivity.class);
				intent.putExtra("faqId", id);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * {"list": [{"title": "title", "faqId": "0"}], "errorCode": 0, "errorMessage": ""} 
	 */
	private Constant.NetworkFeedback parseHelpList(String response) {
		// Maps the raw response to a feedback code: an empty string gives NETWORK_FAILED, a
		// non-zero errorCode gives DATA_ERROR, and an empty list gives NO_DATA; otherwise each
		// entry is appended and SUCCESS is returned. For example,
		// {"errorCode":0,"errorMessage":"","list":[]} yields NO_DATA.
		Constant.NetworkFeedback result = Constant.NetworkFeedback.SUCCESS;
		if (response.equals("")) {
			result = Constant.NetworkFeedback.NETWORK_FAILED;
		} else {
			try {
				JSONObject json = new JSONObject(response);
				int errorCode = json.getInt("errorCode");
				mErrorMessage = json.getString("errorMessage");

				JSONArray list = null;
				// "list" is read only on success, so an error response without that key does not
				// throw.
				if (errorCode == 0) {
					list = json.getJSONArray("list");
				}

				if (errorCode != 0) {
					result = Constant.NetworkFeedback.DATA_ERROR;
					Log.w(TAG, mErrorMessage);
				} else {
					if (list.length() != 0) {
						int len = list.length();
						for (int i = 0; i < len; i++) {
							// Each entry must carry "faqId" and "title", or getString throws and
							// the whole parse becomes DATA_ERROR, with rows added before the
							// failure kept.
							JSONObject question = (JSONObject) list.opt(i);
							
							Map<String, String> item = new HashMap<String, String>();
							item.put("faqId", question.getString("faqId"));
							item.put("title", question.getString("title"));
							mQuestionList.add(item);
						}
						adapter.notifyDataSetChanged();	// done, update UI
					} else {
						result = Constant.NetworkFeedback.NO_DATA;
					}
				}
			} catch (JSONException e) {
				Log.w(TAG, "parsing reponse to JSONObject error");
				e.printStackTrace();
				// Refreshes anyway so that rows appended before the failure are shown.
				adapter.notifyDataSetChanged();
				result = Constant.NetworkFeedback.DATA_ERROR;
				// The DATA_ERROR toast shows mErrorMessage, so here it gets the feedback's own
				// value in place of server text.
				mErrorMessage = String.valueOf(result.getValue());
			}
		}
		return result;
	}
	
	class GetHelpListTask extends AsyncTask<String, Integer, String> {

		private String response;
		/**
		 * Package-private so that onDestroy can dismiss it.
		 */
		ProgressDialog mDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(SettingQuestionActivity.this);
			mDialog.setMessage("正在提交，请稍候...");
			// Not cancelable, so the dialog stays until onPostExecute or onDestroy dismisses it.
			mDialog.setCancelable(false);
			mDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Query built from the shared base URL and the app version; no execute() parameters
			// are used.
			String url = Constant.URL 
					+ "?method=GetHelpList"
					+ "&appVersion=" + Constant.appVersion;

			Log.i(TAG, "URL: " + url);
			
			response = HttpConnUtil.getHttpContent(url);
			
			Log.i(TAG, "Response: " + response);
			
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			// Dismissed before parsing so that the dialog closes on every outcome.
			mDialog.dismiss();
			Constant.NetworkFeedback result = Constant.NetworkFeedback.SUCCESS;
			result = parseHelpList(response);
			// SUCCESS needs no message because parseHelpList has already refreshed the list;
			// network and empty results show the feedback value, and data errors show
			// mErrorMessage.
			switch (result) {
			case NETWORK_FAILED:
			case NO_DATA:
				StaticMethod.showToastShort(SettingQuestionActivity.this,
						result.getValue());
				break;
			case DATA_ERROR:
				StaticMethod.showToastShort(SettingQuestionActivity.this,
						mErrorMessage);
				break;
			default:
				break;
			}
		}
	}
	
	class SettingQuestionAdapter extends BaseAdapter {

		private final ArrayList<Map<String, String>> mList;
		private final Context mContext;

		public SettingQuestionAdapter(Context context,
				ArrayList<Map<String, String>> list) {
			this.mList = list;
			this.mContext = context;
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
			// Position doubles as the id; the click handler reads the row map, not this id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.setting_question_list_item,
					null);
			TextView text = (TextView) view
					.findViewById(R.id.setting_question_list_item_text);
			// Each row shows only the "title" value of its map.
			text.setText(mList.get(position).get("title"));
			return view;
		}
	}
}
