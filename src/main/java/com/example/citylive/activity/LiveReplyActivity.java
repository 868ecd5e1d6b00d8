/*
 * Lets a logged-in user post a new comment on a program or reply to a comment floor, then returns
 * RESULT_OK so LiveCommentActivity reloads. The send button checks login and input length.
 * SubmitAsyncTask then builds a GET URL from SUBMIT_URL, programId, userId and the encoded text,
 * shows a blocking progress dialog and reads the JSON errorCode. commentType decides both the
 * extra relatedOrder parameter and the success toast.
 */
package com.example.citylive.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.citylive.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.HttpConnUtil;
import com.example.views.AlertDialog;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 连播评论页面
 */
public class LiveReplyActivity extends BaseActivity {

	// 用于提交评论的URL地址, 返回的是一个JSON数据

	private final String SUBMIT_URL = Constant.URL
			+ "?method=SaveComent&appVersion=" + Constant.appVersion
			+ "&type=2";

	private AsyncTask<String, Integer, Long> task;
	/**
	 * Set from the response in doInBackground and read in onPostExecute for the error toast.
	 */
	private String errorCode;
	private String errorMessage;
	private Dialog dialog;
	private String programId, programName, programTime;
	private boolean isEditTextShow = false;
	private TextView proName,proTime;
	private EditText edit;
	/**
	 * Both come from the intent: commentType "2" (COMMENT_REPLY) adds floor as relatedOrder, while
	 * "1" (COMMENT_PUBLISH) posts a new comment.
	 */
	private String floor, commentType;

	private final String COMMENT_PUBLISH = "1";
	private final String COMMENT_REPLY = "2";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setInitSecondLayout(R.layout.live_reply);
		findView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void findView() {
		edit = (EditText) findViewById(R.id.live_reply_edit);
		proName = (TextView) findViewById(R.id.live_reply_name);
		proTime = (TextView) findViewById(R.id.live_reply_time);
	}

	private void initView() {
		Intent it = getIntent();
		programId = it.getExtras().getString("programId");
		programName = it.getExtras().getString("programName");
		programTime = it.getExtras().getString("programTime");
		floor = it.getExtras().getString("floor");
		commentType = it.getExtras().getString("commentType");
		setRightBtnBackground(R.drawable.title_send_second);
		proName.setText(programName);
		proTime.setText(programTime);

		setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// userId 0 means not logged in: nothing is sent, and the dialog can open the login
				// screen by class name.
				if (Constant.userId == 0) {
					AlertDialog iosDialog = new AlertDialog(
							LiveReplyActivity.this);

					iosDialog.setTitle("提示");
					iosDialog.setMsg("您还没有登录，请登录后继续");
					iosDialog.setNegativeButton("取消",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							});
					iosDialog.setPositiveButton("确定",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setClassName(LiveReplyActivity.this,
											"com.example.personal.LoginActivity");
									startActivity(intent);
								}
							});

					iosDialog.show();
				} else {
					String string = edit.getText().toString().trim();
					// The text is trimmed first, so whitespace alone counts as empty; more than
					// 495 characters is rejected before any request.
					if (string != null && !"".equals(string)) {
						if (string.length() > 495) {
							StaticMethod.showToastShort(
									LiveReplyActivity.this,
									"输入的内容字数不能超过500");
						} else {
							task = new SubmitAsyncTask();
							// The parameters are unused; doInBackground reads the text and ids
							// from the activity.
							task.execute(new String[] { null, null, null });
						}
					} else {
						StaticMethod.showToastShort(LiveReplyActivity.this,
								"请输入评论内容!");
					}
				}
			}
		});
		
		setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(proName.getWindowToken(), 0);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCdoe, KeyEvent event) {
		// Back finishes without setResult, so the caller receives RESULT_CANCELED and does not
		// reload.
		if (keyCdoe == KeyEvent.KEYCODE_BACK) {
			// 返回键关闭页面
			finish();
			return true;
		}
		return super.onKeyDown(keyCdoe, event);
	}

	/**
	 * 完成评论提交过程
	 */
	class SubmitAsyncTask extends AsyncTask<String, Integer, Long> {

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(LiveReplyActivity.this, "",
					"正在加载，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		};

		@Override
		protected Long doInBackground(String... params) {
			// Result codes: 0 for success, 1 for an empty response (shown as a network error), 2
			// for a server error or unparseable JSON.
			long result = 0;
			String strURL = SUBMIT_URL + "&relateId=" + programId + "&userId="
					+ Constant.userId + "&comment="
					+ URLEncoder.encode(edit.getText().toString());

			// loginType 1 also sends the encoded sinaUserName as username.
			if (1 == Constant.loginType) {
				strURL += "&username=";
				strURL += URLEncoder.encode(Constant.sinaUserName);
			}

			if (COMMENT_REPLY.equals(commentType)) {
				strURL += "&relatedOrder=" + floor;
			}

			String str = HttpConnUtil.getHttpContent(strURL);
			org.json.JSONObject obj = null;

			if ("".equals(str)) {
				result = 1;
			} else {
				try {
					obj = new org.json.JSONObject(str);
					errorCode = obj.getString("errorCode");
					// Any errorCode other than "0" is treated as a failure and its errorMessage is
					// shown.
					if (!"0".equals(errorCode)) {
						errorMessage = obj.getString("errorMessage");
						result = 2;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = 2;
				}
			}
			return result;
		}

		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			// The progress dialog is not cancelable, so it stays until this dismiss.
			dialog.dismiss();
			if (result == 1) {
				StaticMethod
						.showToastShort(LiveReplyActivity.this, "网络连接异常");
			} else if (result == 2) {
				StaticMethod.showToastShort(LiveReplyActivity.this,
						errorMessage);
			} else {
				// Success sets RESULT_OK before finish, which is what makes LiveCommentActivity
				// reload its list.
				setResult(Activity.RESULT_OK);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				if (COMMENT_PUBLISH.equals(commentType)) {
					StaticMethod
							.showToastShort(LiveReplyActivity.this, "评论发表成功!");
				} else
					StaticMethod
							.showToastShort(LiveReplyActivity.this, "评论回复成功!");
				finish();
			}
		};
	}
}
