/*
 * Collects a feedback text and a phone number and submits them. getUserFeedback checks both
 * fields, showing a toast and returning an empty string on the first failure; otherwise it builds
 * a query string with the network type, device data, an optional user id and the URL-encoded
 * feedback. The submit button runs SubmitFeedbackTask only for a non-empty query and hides the
 * soft keyboard. The task shows a progress dialog, appends the query to Constant.URL, sends it as
 * a GET off the UI thread and reports the server's answer on the UI thread.
 */
package com.jalrolia.yqtv.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFeedbackActivity extends Activity {

	private static final String TAG = "SettingFeedbackActivity";
	private EditText mFeedback;
	private EditText mPhone;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback_activity);
		init();
	};

	@Override
	protected void onResume() {

		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	private void init() {
		mFeedback = (EditText) findViewById(R.id.setting_feedback_text);
		mPhone = (EditText) findViewById(R.id.setting_feedback_phone);
		Button back = (Button) findViewById(R.id.setting_feedback_back);

		Button submit = (Button) findViewById(R.id.setting_feedback_submit);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty string means input was rejected and a toast is already showing, so
				// nothing is sent.
				String url = getUserFeedback();
				if (!url.equals("")) {
					new SubmitFeedbackTask().execute(url);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
	}

	/**
	 * Returns either "" or a query string that starts with "?"; doInBackground appends it directly
	 * to Constant.URL.
	 */
	private String getUserFeedback() {
		StringBuilder usrFeedback = new StringBuilder();
		// Get network type
		int networkType = 0;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connManager.getActiveNetworkInfo();
		if (networkinfo != null) {
			if (networkinfo.getTypeName().equalsIgnoreCase("WIFI")) {
				networkType = 1;
			} else {
				networkType = 2;
			}
		}

		mFeedback = (EditText) findViewById(R.id.setting_feedback_text);
		String content = mFeedback.getText().toString().trim();
		mPhone = (EditText) findViewById(R.id.setting_feedback_phone);
		String phoneNum = mPhone.getText().toString().trim();

		// Accepts exactly eleven digits, with no spaces or plus sign; "1380013800", which has ten
		// digits, fails.
		Pattern pattern = Pattern.compile("^\\d{11}$");
		Matcher matcher = pattern.matcher(phoneNum);

		if (content.equals("")) {
			StaticMethod.showToast(this, "请填写您的反馈意见");
		} else if (content.length() > 500) {
			StaticMethod.showToast(this, "反馈意见最多输入500字");
		} else if (phoneNum.equals("")) {
			StaticMethod.showToast(this, "请填写您的手机号，便于我们与您联系");
		} else if (!matcher.matches()) {
			StaticMethod.showToast(this, "请正确填写您的手机号，便于我们与您联系");
		} else {
			usrFeedback = usrFeedback.append("?method=SaveFeedback");
			usrFeedback = usrFeedback.append("&NetworkType=" + networkType).append("&PlatformType=2");
			usrFeedback = usrFeedback.append("&appVersion=" + Constant.appVersion);
			usrFeedback = usrFeedback.append("&PhoneType=" + Constant.deviceModel);
			usrFeedback = usrFeedback.append("&SystnVersion=" + Constant.osVersion);
			// A userId of 0 is treated as not logged in, and the parameter is left out.
			if (Constant.userId != 0) {
				usrFeedback = usrFeedback.append("&userId=" + Constant.userId);
			}

			try {
				// Only the feedback text is URL-encoded; it can hold any characters, while the
				// device values get only their spaces escaped later.
				usrFeedback = usrFeedback.append("&UserFeedback=" + URLEncoder.encode(content, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// No encoding is needed because the pattern above lets only digits through.
			usrFeedback = usrFeedback.append("&PhoneNumber=" + phoneNum);
		}
		return usrFeedback.toString();
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker; each
	 * submission needs a new instance, since an AsyncTask runs once.
	 */
	class SubmitFeedbackTask extends AsyncTask<String, Integer, String> {

		ProgressDialog mDialog;
		private String response;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(SettingFeedbackActivity.this);
			mDialog.setMessage("正在提交，请稍候...");
			// Not cancelable, so the user cannot dismiss it and submit again while a request is in
			// flight.
			mDialog.setCancelable(false);
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Spaces are the only characters escaped here, since device model and version strings
			// may contain them; "Galaxy S4" becomes "Galaxy%20S4".
			String url = Constant.URL + params[0].replace(" ", "%20");
			Log.i(TAG, "URL: " + url);
			response = HttpConnUtil.getHttpContent(url);
			Log.i(TAG, "Response: " + response);
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			mDialog.dismiss();

			// An empty response is treated as a network failure.
			if (response.equals("")) {
				StaticMethod.showToast(SettingFeedbackActivity.this, "数据异常，请确保网络通畅");
			} else {
				try {
					JSONObject json = new JSONObject(response);
					// Here errorCode is read as an int, so any nonzero value shows the server's
					// errorMessage and keeps the entered text.
					int errorCode = json.getInt("errorCode");
					if (errorCode != 0) {
						String errorMessage = json.getString("errorMessage");
						StaticMethod.showToast(SettingFeedbackActivity.this, errorMessage);
					} else {
						AlertDialog.Builder alert = new AlertDialog.Builder(SettingFeedbackActivity.this);
						alert.setTitle("反馈成功");
						alert.setMessage("我们已收到您的反馈信息，感谢您的支持");
						alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Fields are cleared only when the user confirms the success
								// alert, not when the dialog appears.
								mFeedback.setText("");
								mPhone.setText("");
							}
						});
						alert.show();
					}
				} catch (JSONException e) {
					Log.w(TAG, "parsing reponse to JSONObject error");
					StaticMethod.showToast(SettingFeedbackActivity.this, "数据异常，请确保网络通畅");
					e.printStackTrace();
				}
			}
		}
	}
}
