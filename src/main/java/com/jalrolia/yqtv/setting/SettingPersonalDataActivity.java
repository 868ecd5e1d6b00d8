/*
 * Shows the personal settings screen, whose rows open favorites, inbox, push list, Weibo binding,
 * nickname and password screens, with login checks in front of some of them. On each resume with a
 * nonzero Constant.userId, getEmail fetches the mail summary on a worker thread into
 * backNewsEmail. It then signals handler, which parses that text on the main thread and shows or
 * hides the unread badge. Login state comes from static fields in Constant: userId gates the
 * inbox, and loginType gates nickname and password changes.
 */
package com.jalrolia.yqtv.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.http.HttpRequest;
import com.jalrolia.yqtv.personInfo.PersonInfoEmailActivity;
import com.jalrolia.yqtv.personInfo.PersonInfoFavoriteActivity;
import com.example.personal.LoginActivity;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置主界面
 */
public class SettingPersonalDataActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Raw text of the last mail request; the worker thread in getEmail writes it and handler reads
	 * it after MSG_SHOW_MAIL arrives.
	 */
	private String backNewsEmail;
	private TextView unReadNum;
	protected static final int MSG_SHOW_MAIL = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personal_data_setting_activity);
		initViews();
	}

	/* 解析邮件数据，显示未读邮件数 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The handler is created with the activity on the main thread, so this runs on the
			// main thread and may touch unReadNum.
			switch (msg.what) {
			case MSG_SHOW_MAIL:
				try {
					// Expects errorCode "0" and list2.noreadCount. For example, noreadCount 3
					// stores "3" in Constant.unReadNum and shows the badge, while 0 hides it. Any
					// other errorCode leaves the badge unchanged.
					JSONObject jsonObj = new JSONObject(backNewsEmail);
					if ("0".equals(jsonObj.getString("errorCode"))) {
						int noReadEmail = jsonObj.getJSONObject("list2")
								.getInt("noreadCount");
						if (noReadEmail > 0) {
							Constant.unReadNum = new StringBuilder().append(
									noReadEmail).toString();
							unReadNum.setText(Constant.unReadNum);
							unReadNum.setVisibility(View.VISIBLE);
						} else {
							unReadNum.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the badge keeps its previous state.
					e.printStackTrace();
				}
				break;

			}
		}
	};

	protected void onResume() {
		MobclickAgent.onResume(this);
		// Only a logged-in user (nonzero userId) triggers the fetch; otherwise the badge is hidden
		// at once.
		if (Constant.userId != 0) {
			getEmail(Constant.userId);
		} else {
			unReadNum.setVisibility(View.GONE);
		}
		super.onResume();

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		RelativeLayout myFavouriteLayout = (RelativeLayout) findViewById(R.id.setting_my_favourite);
		RelativeLayout myInboxLayout = (RelativeLayout) findViewById(R.id.setting_my_inbox);
		// onCreate calls initViews before onResume, so unReadNum is set before onResume or handler
		// use it.
		unReadNum = (TextView) findViewById(R.id.setting_unread_num);
		RelativeLayout bound = (RelativeLayout) findViewById(R.id.setting_personal_data_bound_weibo);
		RelativeLayout changeNickName = (RelativeLayout) findViewById(R.id.setting_personal_data_nickname_setting);
		RelativeLayout changePasswd = (RelativeLayout) findViewById(R.id.setting_personal_data_passwd_setting);
		RelativeLayout paper = (RelativeLayout) findViewById(R.id.setting_personal_data_bound_paper);
		Button back = (Button) findViewById(R.id.setting_personal_data_back);
		
		myFavouriteLayout.setOnClickListener(this);
		paper.setOnClickListener(this);
		myInboxLayout.setOnClickListener(this);
		bound.setOnClickListener(this);
		changeNickName.setOnClickListener(this);
		changePasswd.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.setting_personal_data_back:
			finish();
			// Plays the backward slide animation to match the forward transition used when this
			// screen's children open.
			overridePendingTransition(R.anim.back_in, R.anim.back_left_out);
			break;
		case R.id.setting_my_favourite:
			Intent favoriteIntent = new Intent(SettingPersonalDataActivity.this,
					PersonInfoFavoriteActivity.class);
			startActivity(favoriteIntent);
			this.overridePendingTransition(R.anim.enter_left_in,
					R.anim.enter_out);
			break;
		case R.id.setting_my_inbox:
			// The network is checked before the login state, so an offline user sees the network
			// toast even when logged out.
			if (HttpConnUtil.checkNetworkConnectionState(this)) {
				if (Constant.userId != 0) {
					Intent emailIntent = new Intent(this,
							PersonInfoEmailActivity.class);
					startActivity(emailIntent);
				} else {
					StaticMethod.showToast(this, "登录后才能查看您的邮件");
					Intent login = new Intent(this, LoginActivity.class);
					startActivity(login);
					overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
				}
			} else {
				StaticMethod.showToast(this, "网络连接失败，请检查网络");
			}
			break;
		case R.id.setting_personal_data_bound_paper:
			Intent intentPush = new Intent(SettingPersonalDataActivity.this,
					SettingPushActivity.class);
			startActivity(intentPush);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;

		case R.id.setting_personal_data_bound_weibo:
			Intent intent = new Intent(SettingPersonalDataActivity.this,
					SettingBoundWeiboActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);

			break;
		case R.id.setting_personal_data_nickname_setting:
			// loginType -1 means not logged in, 0 allows in-app editing, and any other value is
			// treated as a social-account login.
			if (Constant.loginType != -1) {
				if (Constant.loginType == 0) {
					Intent intent1 = new Intent(
							SettingPersonalDataActivity.this,
							SettingChangeNicknameActivity.class);
					startActivity(intent1);
					overridePendingTransition(R.anim.enter_left_in,
							R.anim.enter_out);
				} else {
					StaticMethod
							.showToast(this, "您使用的是社会化账号进行登录的，请到对应的网站进行修改昵称");
				}

			} else {
				StaticMethod.showToast(this, "您还没有登录");
				Intent login = new Intent(SettingPersonalDataActivity.this,
						LoginActivity.class);
				startActivity(login);

			}
			break;
		case R.id.setting_personal_data_passwd_setting:
			if (Constant.loginType != -1) {
				// Uses the same loginType rule as the nickname row: only type 0 may change the
				// password here.
				if (Constant.loginType == 0) {
					Intent intent2 = new Intent(
							SettingPersonalDataActivity.this,
							SettingChangePasswordActivity.class);
					startActivity(intent2);
					overridePendingTransition(R.anim.enter_left_in,
							R.anim.enter_out);
				} else {
					StaticMethod.showToast(this, "您应该到微博的官方网站修改密码");
				}

			} else {
				StaticMethod.showToast(this, "您还没有登录");
				Intent loginInt = new Intent(SettingPersonalDataActivity.this,
						LoginActivity.class);
				startActivity(loginInt);
				overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			}
			break;

		}
	}

	/**
	 * Runs the request off the main thread; an empty response sends no message, so the badge keeps
	 * its last state.
	 */
	private void getEmail(final int userId) {
		new Thread() {
			public void run() {
				backNewsEmail = HttpRequest.getInstance().getEmail(userId);
				if (!backNewsEmail.equals("")) {
					handler.sendEmptyMessage(MSG_SHOW_MAIL);
				}
			}
		}.start();
	}

}
