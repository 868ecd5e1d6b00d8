/*
 * Lets a logged-in user change their password. On submit, checks run in order and the first
 * failure shakes and refocuses a field: the trimmed old password, hashed with MD5HashUtil, must
 * equal Constant.password; the trimmed new one needs at least six characters; and the confirmation
 * must match it. The new password is then hashed and a worker thread posts UpdateUserProfile with
 * it, the current nickname and the device fields. The reply goes to the main-thread handler
 * through codes -4, 0 and 44. On success an alert's button opens LoginActivity and closes this
 * screen.
 */
package com.jalrolia.yqtv.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.personal.LoginActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.util.HttpConnUtil;
import com.example.util.MD5HashUtil;
import com.news.information.utils.StaticMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingChangePasswordActivity extends Activity {

	private EditText oldPasswd;
	private String oldPasswdStr;
	private EditText newsPasswd;
	private String newsPasswdStr;
	private EditText secondPasswd;
	private String secondPasswdStr;
	/**
	 * Created only after all checks pass; the handler's -4 case dismisses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Written by the worker thread before it sends its messages, and read by the handler only on
	 * code 0.
	 */
	private String backData;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_change_password);

		Button back = (Button) findViewById(R.id.top_bt_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		Button search = (Button) findViewById(R.id.top_bt_right);
		search.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("登录密码修改");

		oldPasswd = (EditText) findViewById(R.id.setting_old_passwd);
		newsPasswd = (EditText) findViewById(R.id.setting_news_passwd);
		secondPasswd = (EditText) findViewById(R.id.setting_second_passwd);
		Button sure = (Button) findViewById(R.id.setting_passwd_sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation shake = AnimationUtils.loadAnimation(SettingChangePasswordActivity.this, R.anim.shake);
				oldPasswdStr = oldPasswd.getText().toString().trim();
				oldPasswdStr = MD5HashUtil.hashCode(oldPasswdStr);
				// The hashed input is compared with Constant.password, so that value must be held
				// in the same hashed form; a wrong old password stops here, before the new fields
				// are read.
				if (!oldPasswdStr.equals(Constant.password)) {
					StaticMethod.showToast(SettingChangePasswordActivity.this, "原始密码不正确");
					oldPasswd.requestFocus();
					oldPasswd.startAnimation(shake);
				} else {
					newsPasswdStr = newsPasswd.getText().toString().trim();
					// Length is checked on trimmed plaintext before hashing: " abc12 " trims to
					// "abc12", five characters, and is rejected.
					if (newsPasswdStr.length() < 6) {
						StaticMethod.showToast(SettingChangePasswordActivity.this, "密码长度最少为六位");
						newsPasswd.requestFocus();
						newsPasswd.startAnimation(shake);
					} else {
						secondPasswdStr = secondPasswd.getText().toString().trim();
						if (!newsPasswdStr.equals(secondPasswdStr)) {
							StaticMethod.showToast(SettingChangePasswordActivity.this, "两次输入的密码不匹配");
							// On a mismatch both new fields are cleared so the user retypes them
							// together.
							newsPasswd.setText("");
							secondPasswd.setText("");
							newsPasswd.requestFocus();
							newsPasswd.startAnimation(shake);
						} else {
							progressDialog = StaticMethod.createProgressDialog(SettingChangePasswordActivity.this,
									"正在为您修改密码，请稍等...");

							// Hashing happens on the UI thread before the worker starts, so the
							// worker only ever reads and sends the hash.
							newsPasswdStr = MD5HashUtil.hashCode(newsPasswdStr);

							new Thread() {
								@Override
								public void run() {
									Map<String, Object> params = new HashMap<String, Object>();
									params.put("method", "UpdateUserProfile");
									// The update call carries the whole profile, so the current
									// nickname is resent to keep it unchanged.
									params.put("nickname", Constant.nickname);
									params.put("account", Constant.userName);
									params.put("password", newsPasswdStr);
									params.put("deviceId", Constant.deviceId);
									params.put("deviceModel", Constant.deviceModel);
									params.put("platform", Constant.osVersion);
									params.put("userId", Constant.userId);
									params.put("appVersion", Constant.appVersion);

									backData = HttpConnUtil.postHttpContent(Constant.URL, params);

									Message msg = new Message();
									msg.what = -4;
									// Sent before the outcome message so the dialog is closed
									// first; messages to this handler run in send order.
									handler.sendMessage(msg);

									if (!backData.equals("")) {
										Message msg2 = new Message();
										msg2.what = 0;
										handler.sendMessage(msg2);
									} else {
										Message msg2 = new Message();
										msg2.what = 44;
										handler.sendMessage(msg2);
									}

								}
							}.start();

						}
					}
				}

			}
		});
		Button cancle = (Button) findViewById(R.id.setting_passwd_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oldPasswd.setText("");
				newsPasswd.setText("");
				secondPasswd.setText("");
				oldPasswd.requestFocus();
			}
		});
	}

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

	/**
	 * A field initializer, so the handler is tied to the main thread that constructs the activity,
	 * and dialogs and toasts can be shown from handleMessage.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					JSONObject jsonObj = new JSONObject(backData);
					String errorCode = jsonObj.getString("errorCode");
					// Only the exact string "0" counts as success; any other code shows the
					// server's errorMessage and leaves the form as it was.
					if (errorCode.equals("0")) {
						DialogHelper.showAlert(SettingChangePasswordActivity.this, false, false, "提示", "密码修改成功，请重新登录", "登录",
								null, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(SettingChangePasswordActivity.this,
												LoginActivity.class);
										startActivity(intent);
										// Finishing after starting LoginActivity drops this screen
										// from the back stack, so pressing back from login does
										// not return to it.
										finish();
									}
								});
					} else {
						String hint = jsonObj.getString("errorMessage");
						StaticMethod.showToastShort(SettingChangePasswordActivity.this, hint);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					StaticMethod.showToast(SettingChangePasswordActivity.this, "网络连接错误，请重试");
				}
				break;

			case 44:
				StaticMethod.showToast(SettingChangePasswordActivity.this, "网络连接错误，请重试");
				break;

			case -4:
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			}
		};
	};

}
