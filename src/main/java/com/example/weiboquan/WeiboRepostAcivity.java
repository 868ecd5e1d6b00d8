/*
 * Lets the user comment on or repost a weibo post: the "type" intent extra picks the mode, and the
 * right button set through setRightBtn submits. For comments, comment() checks the trimmed text
 * and starts GetConmmentListTask. That task sends the request off the main thread and writes
 * errorCode and errormsg into the activity's fields. Its onPostExecute then shows a toast and, on
 * success, posts a delayed message to handler, which sets RESULT_OK and finishes. In share mode
 * the text is capped at 140 trimmed characters, with a live counter under the editor.
 */
package com.example.weiboquan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.AsyncTaskUtil;
import com.example.util.HttpClientUtil;
import com.example.util.HttpConnUtil;
import com.example.views.CustomProgress;
import com.example.weibo.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 转发、评论界面
 */
public class WeiboRepostAcivity extends BaseActivity {

	/**
	 * Message codes for handler: 9 closes the screen after a successful submit, and 10 sends a
	 * repost-count request on a background thread.
	 */
	private static final int MSG_SUCC_AND_FINISH = 9;
	private static final int MSG_REPOST_PLUS = 10;
	/**
	 * Values of the "type" intent extra; a missing extra falls back to TYPE_COMMENT.
	 */
	private static final int TYPE_COMMENT = 0;
	private static final int TYPE_SHARE = 1;
	private EditText editText;
	private TextView countText; // 字数提示
	private String weiboId; // 微博ID
	private String contentText; // 转发附带说明
	private Context context;
	private int type;
	private GetConmmentListTask commentTask;
	/**
	 * Written by GetConmmentListTask in the background and read in onPostExecute; 0 means success,
	 * and it is reset to -1 before each request.
	 */
	private int errorCode;// 返回错误码
	private String errormsg;// 返回信息

	private static final String URL_COMMENT = Constant.IP + "weibo/Api";// 访问接数地址
	/**
	 * When true, GetConmmentListTask shows a progress dialog that cannot be cancelled while the
	 * comment is sent.
	 */
	private boolean mNeedDialog = true;// 是否需要提示对话框

	private static final String URL_REPOST = Constant.IP + "weibo/Api";
	private static final int RESULT_CODE_REPOST_FAIL = 1;
	private static final int RESULT_CODE_REPOST_SUCC = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setInitSecondLayout(R.layout.activity_weibo_repost);
		setRightBtn("发表");
		handleIntent(getIntent());
		findView();
		initView();
		setRightClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (type == TYPE_COMMENT) {
							comment(); // 进行评论
						} else if (type == TYPE_SHARE) {
							// The limit counts the trimmed text, so 140 characters wrapped in
							// spaces still pass while 141 do not.
							if (editText.getText().toString().trim().length() > 140) {// 限制字数
								StaticMethod.showToastShort(context, "字数超过限制");
								return;
							}
							share();

						}

					}
				});

	}

	private void handleIntent(Intent intent) {
		// Absent extras leave the mode as comment and weiboId and contentText null; contentText
		// later fills the editor in share mode.
		type = intent.getIntExtra("type", TYPE_COMMENT);
		weiboId = intent.getStringExtra("weiboId");
		contentText = intent.getStringExtra("content");
	}

	/**
	 * dispatchMessage is overridden so both codes are acted on here before super passes the
	 * message on to the normal handleMessage path.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCC_AND_FINISH: // 提交成功，关闭当前页面
				// The calling screen gets RESULT_OK when this one closes after a successful
				// comment.
				setResult(RESULT_OK);
				finish();
				break;
			case MSG_REPOST_PLUS:
				new Thread() {

					public void run() {
						String url = URL_REPOST;
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("method", "acountReportCount");
						params.put("weiboid", weiboId);
						params.put("appVersion", Constant.appVersion);

						// Runs on its own thread because network calls are not allowed on the main
						// thread; the reply is not read.
						HttpConnUtil.postHttpContent(url, params);
					}

				}.start();
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void findView() {
		editText = (EditText) findViewById(R.id.edit_repost);
		countText = (TextView) findViewById(R.id.text_count_tip);

	}

	private void initView() {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the trimmed length, so "ab  " shows 2. Past 140 the counter
				// turns red; otherwise it takes the blue3 color.
				String txt = editText.getText().toString().trim();
				if (txt.length() > 140) {
					if (countText.getPaint().getColor() != Color.RED) {
						countText.setTextColor(Color.RED);
					}
				} else {
					if (countText.getPaint().getColor() != Color.BLACK) {
						countText.setTextColor(getResources().getColor(
								R.color.blue3));
					}
				}
				countText.setText(txt.length() + "");
			}
		});
		if (type == TYPE_COMMENT) {
			setTitle(R.string.wbq_title_comment);
			editText.setHint(R.string.wbq_edit_hint_comment);
		} else if (type == TYPE_SHARE) {
			setTitle(R.string.wbq_title_share);
			editText.setHint(R.string.wbq_edit_hint_share);
			// The TextWatcher is added above, so this setText already runs afterTextChanged and
			// the count is filled in at once.
			editText.setText(contentText);
			countText.setVisibility(View.VISIBLE);
		}

		setRightClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (type == TYPE_SHARE) {
							if (editText.getText().toString().trim().length() > 140) {// 限制字数
								StaticMethod.showToastShort(context, "字数超过限制");
								return;
							}
							share();

						}

					}
				});

	}

	private void share() {

	}

	/**
	 * 提交评论
	 */
	private void comment() {

		// This local shadows the field. It is copied to this.contentText only when a task starts,
		// because doInBackground reads the field.
		String contentText = editText.getText().toString().trim();
		// 检查评论内容

		if (TextUtils.isEmpty(contentText)) {
			StaticMethod.showToastShort(context, "评论不能为空");
			return;
		}
		// A new task starts only when AsyncTaskUtil.isAsyncTaskFinished accepts the current one;
		// otherwise the tap sends nothing.
		if (AsyncTaskUtil.isAsyncTaskFinished(commentTask)) {
			this.contentText = contentText;
			commentTask = new GetConmmentListTask();
			commentTask.execute();
		}

	}

	/**
	 * Sends the comment as a GET request built from weiboId, the stored contentText and the user's
	 * ids. It reports only through the activity's errorCode and errormsg fields; its String result
	 * is always null.
	 */
	class GetConmmentListTask extends
			AsyncTask<Integer[], Integer, String> {
		private CustomProgress dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			if (mNeedDialog) {
				dialog = CustomProgress.createDialog(WeiboRepostAcivity.this);
				dialog.setMessage("提交评论中，请稍后");
				dialog.setCancelable(false);
				dialog.show();
			}
		};

		@Override
		protected String doInBackground(Integer[]... arg0) {
			String username = "";// 评论用户名字
			// A user name is sent only when Constant.loginType is 0; every other login type sends
			// an empty name.
			if (Constant.loginType == 0) {
				username = Constant.nickname;
			}

			// 开始提交评论
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "sendComment");
			params.put("weiboid", weiboId);
			params.put("comminfo", contentText);
			params.put("commuserid", Constant.userId + "");
			params.put("commusername", username);
			params.put("appVersion", Constant.appVersion);

			String result = null;
			errorCode = -1;
			// Any exception from the request or the JSON parsing is swallowed. If it fails before
			// the reply's errorCode is read, errorCode stays -1 and onPostExecute reports failure.
			try {
				// ********调用get方法访问url********
				result = HttpClientUtil.executeGet(URL_COMMENT, params);

				// ********解析返回的json********

				JSONObject json = new JSONObject(result);
				errorCode = json.getInt("errorCode");
				errormsg = json.getString("errorMessage");

			} catch (Exception e) {
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// dialog stays null when mNeedDialog was false, hence the check.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			if (errorCode != 0) {
				Log.e("xxx", "评论出错！" + errormsg);
				StaticMethod.showToastShort(context, "评论发布失败");

			} else {
				Log.v("***", "评论正确");
				// On success the toast shows first, and the screen closes 300 ms later through
				// MSG_SUCC_AND_FINISH.
				StaticMethod.showToastShort(context, "评论成功");
				// 评论成功结束当前页面
				handler.sendEmptyMessageDelayed(MSG_SUCC_AND_FINISH, 300);
			}
			super.onPostExecute(result);

		}

	}

}
