/*
 * Lets the user change their nickname. Submitting an empty field shakes the input; otherwise a
 * progress dialog opens and a worker thread posts an UpdateUserProfile request with the new
 * nickname and the account and device values from Constant. The worker stores the raw reply in
 * backData and signals the main-thread handler by message code: -4 closes the dialog, then 0
 * parses a non-empty reply or 44 reports an empty one. On errorCode "0" the nickname is saved to
 * shared preferences and to Constant, and the screen closes.
 */
package com.jalrolia.yqtv.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingChangeNicknameActivity extends Activity {

	/**
	 * Raw server reply; the worker thread writes it before sending its messages, and the handler
	 * reads it only when code 0 arrives.
	 */
	private String backData;
	/**
	 * Captured on submit; the worker sends this value and the handler saves the same one, so
	 * editing the field afterwards changes neither.
	 */
	private String newNicknameStr;
	private EditText newNickname;
	private ProgressDialog progressDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_change_nickname);

		Button back = (Button) findViewById(R.id.top_bt_left);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		Button search = (Button) findViewById(R.id.top_bt_right);
		// The shared top bar's right-hand button is not used on this screen, so it is hidden.
		search.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("昵称修改");

		newNickname = (EditText) findViewById(R.id.setting_new_nickname);

		Button nicknameSubmit = (Button) findViewById(R.id.setting_nickname_submit);
		nicknameSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation shake = AnimationUtils.loadAnimation(SettingChangeNicknameActivity.this, R.anim.shake);
				newNicknameStr = newNickname.getText().toString();
				// Text is not trimmed, so a nickname of only spaces passes this check and is sent.
				if (newNicknameStr.equals("") || newNicknameStr.equals(null)) {
					StaticMethod.showToast(SettingChangeNicknameActivity.this, "昵称不能为空");
					newNickname.requestFocus();
					newNickname.startAnimation(shake);
				} else {
					progressDialog = StaticMethod.createProgressDialog(SettingChangeNicknameActivity.this,
							"正在为您修改昵称，请稍等...");
					new Thread() {
						public void run() {
							Map<String, Object> params = new HashMap<String, Object>();
							params.put("method", "UpdateUserProfile");
							params.put("nickname", newNicknameStr);
							params.put("account", Constant.userName);
							params.put("password", Constant.password);
							params.put("deviceId", Constant.deviceId);
							params.put("deviceModel", Constant.deviceModel);
							params.put("platform", Constant.osVersion);
							params.put("userId", Constant.userId);

							// The blocking POST runs off the UI thread; an empty-string reply is
							// treated below as a network failure.
							backData = HttpConnUtil.postHttpContent(Constant.URL, params);

							// Code -4 is sent first so the progress dialog closes before either
							// outcome is handled; one handler processes its messages in the order
							// they were sent.
							Message msg = new Message();
							msg.what = -4;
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
		});

		Button nicknameCancle = (Button) findViewById(R.id.setting_nickname_cancle);
		nicknameCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newNickname.setText("");
				newNickname.requestFocus();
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
	 * Created as an instance field, so it is bound to the thread that builds the activity, the
	 * main thread, and handleMessage can safely update views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					JSONObject jsonObj = new JSONObject(backData);
					String errorCode = jsonObj.getString("errorCode");
					// errorCode is read as a string, so only the exact text "0" counts as success;
					// any other code shows the server's errorMessage and keeps the screen open.
					if (errorCode.equals("0")) {
						StaticMethod.showToastShort(SettingChangeNicknameActivity.this, "昵称修改成功");
						SharedPreferences info = StaticMethod.getSharedPreferences(SettingChangeNicknameActivity.this);
						SharedPreferences.Editor mEditor = info.edit();
						mEditor.putString("nickname", newNicknameStr);
						// commit writes synchronously, so the preference is stored before finish()
						// closes the screen.
						mEditor.commit();
						Constant.nickname = newNicknameStr;
						finish();

					} else {
						String hint = jsonObj.getString("errorMessage");
						StaticMethod.showToastShort(SettingChangeNicknameActivity.this, hint);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					StaticMethod.showToast(SettingChangeNicknameActivity.this, "网络连接错误，请重试");
				}
				break;

			case 44:
				StaticMethod.showToast(SettingChangeNicknameActivity.this, "网络连接错误，请重试");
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
