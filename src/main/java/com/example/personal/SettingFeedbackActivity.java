/*
 * Collects a feedback text and a phone number, checks them, and builds a query string that a
 * background task appends to Constant.URL and fetches with HttpConnUtil.getHttpContent. The submit
 * button calls getUserFeedback. When a check fails, that method shows a toast and returns an empty
 * string, so no task is started. SubmitFeedbackTask shows a non-cancelable progress dialog, sends
 * the request on a background thread, then reads errorCode from the JSON reply. A nonzero code
 * shows the server's errorMessage. Zero hides the keyboard and shows a confirmation dialog whose
 * OK button clears both fields.
 */
package com.example.personal;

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

import com.example.citypersonal.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.HttpConnUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFeedbackActivity extends BaseActivity {

    private static final String TAG = "SettingFeedbackActivity";
    /**
     * Set in init and looked up again in getUserFeedback; the success dialog's OK button clears
     * both fields.
     */
    private EditText mFeedback;
    private EditText mPhone; 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitSecondLayout(R.layout.setting_feedback_activity);
        setTitle("意见反馈");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * initialize view and data.
     */
    private void init() {
        mFeedback = (EditText) findViewById(R.id.setting_feedback_text);
        mPhone = (EditText) findViewById(R.id.setting_feedback_phone);
        Button submit = (Button) findViewById(R.id.setting_feedback_submit);
        submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String usrFeedback = getUserFeedback();
				// An empty result means a check already failed and showed its toast, so nothing is
				// sent.
				if(!usrFeedback.equals("")) {
					new SubmitFeedbackTask().execute(usrFeedback);
				}
			}
		});
    }

    /**
     * get the feedback user entered.
     * returns the request query, or an empty string if the input is invalid.
     */
    private String getUserFeedback() {
    	StringBuilder usrFeedback = new StringBuilder();
    	// Stays 0 when there is no active network; it becomes 1 when the type name equals WIFI
    	// ignoring case and 2 for any other type. It is sent as NetworkType.
    	int networkType = 0;
    	// get the network type
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connManager.getActiveNetworkInfo(); 
		if (networkinfo != null) { 
			if (networkinfo.getTypeName().equalsIgnoreCase("WIFI")) { 
				networkType = 1;// WIFI
			} else {
				networkType = 2;// 非WIFI
			} 
		}
    	// get user's feedback
    	mFeedback = (EditText) findViewById(R.id.setting_feedback_text);
    	String content = mFeedback.getText().toString().trim();
    	mPhone = (EditText) findViewById(R.id.setting_feedback_phone);
    	String phoneNum = mPhone.getText().toString().trim();
    	// Requires exactly eleven digits after trimming: "12345678901" passes, while ten digits or
    	// a leading "+" fails.
    	Pattern pattern = Pattern.compile("^\\d{11}$");
    	Matcher matcher = pattern.matcher(phoneNum);
    	// Checks run in this order and only the first failing one shows a toast: empty content,
    	// more than 500 characters, empty phone, then phone format.
    	if(content.equals("")) {
    		StaticMethod.showToast(this, "请填写您的反馈意见");
    	} else if(content.length() > 500){
    		StaticMethod.showToast(this, "反馈意见最多输入500字");
    	} else if(phoneNum.equals("")){
    		StaticMethod.showToast(this, "请填写您的手机号，便于我们与您联系");
    	} else if(!matcher.matches()){
    		StaticMethod.showToast(this, "请正确填写您的手机号，便于我们与您联系");
    	} else {
    		// The string starts with "?" so doInBackground can append it straight to Constant.URL.
    		// With networkType 1 and userId 0 it begins
    		// "?method=SaveFeedback&NetworkType=1&PlatformType=2&appVersion=" and has no userId
    		// parameter.
    		usrFeedback = usrFeedback.append("?method=SaveFeedback");
    		usrFeedback = usrFeedback.append("&NetworkType=" + networkType).append("&PlatformType=2");
    		usrFeedback = usrFeedback.append("&appVersion=" + Constant.appVersion);
    		usrFeedback = usrFeedback.append("&PhoneType=" + Constant.deviceModel);
    		usrFeedback = usrFeedback.append("&SystnVersion=" + Constant.osVersion);
    		// The userId parameter is added only when Constant.userId is nonzero.
    		if(Constant.userId != 0) {
    			usrFeedback = usrFeedback.append("&userId=" + Constant.userId);
    		}
    		try {
				// Only the feedback text is URL-encoded as UTF-8; the other values are appended as
				// they are.
				usrFeedback = usrFeedback.append("&UserFeedback=" + URLEncoder.encode(content, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    		usrFeedback = usrFeedback.append("&PhoneNumber=" + phoneNum);
    	}
    	return usrFeedback.toString();
    }
    
    /**
     * store the feedback in back server
     */
    class SubmitFeedbackTask extends AsyncTask<String, Integer, String> {
    	ProgressDialog mDialog;
    	private String response;
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(SettingFeedbackActivity.this);
			mDialog.setMessage("正在提交，请稍候...");
			mDialog.setCancelable(false);
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Spaces left in unencoded values, such as a device model, become %20; the encoded
			// feedback has none, since URLEncoder writes a space as "+".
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
			// An empty reply is treated as a network problem and shows a toast instead of parsing.
			if(response.equals("")) {
				StaticMethod.showToast(SettingFeedbackActivity.this, "数据异常，请确保网络通畅");
			} else {
				try {
					JSONObject json = new JSONObject(response);
					int errorCode = json.getInt("errorCode");
					// Zero means success; any other code shows the server's errorMessage text
					// unchanged.
					if(errorCode != 0) {
						String errorMessage = json.getString("errorMessage");
						StaticMethod.showToast(SettingFeedbackActivity.this, errorMessage);
					} else {
						// if the feedback submit successfully, stop the input.
						InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
						// Hides the soft keyboard for the focused view's window before the
						// confirmation dialog appears.
						im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 
								InputMethodManager.HIDE_NOT_ALWAYS);
						AlertDialog.Builder alert = new AlertDialog.Builder(SettingFeedbackActivity.this);
						alert.setTitle("反馈成功");
						alert.setMessage("我们已收到您的反馈信息，感谢您的支持");
						alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// if OK is clicked, clear view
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
