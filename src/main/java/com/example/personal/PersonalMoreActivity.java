/*
 * Builds the settings screen reached from the user center, with rows for cache, feedback, FAQ,
 * about, update check and logout. Logout clears the login fields in Constant, TokenInfo and
 * SharedPreferences, then finishes both this screen and the user center through
 * PersonalMainActivity.instance. The update check parses a config JSON, stores the download URL in
 * downUrl and may show UpdateTipsDialog. A broadcast with action "UPDOWNLBROADCAST" then starts
 * the download from that URL. The receiver is registered in onResume and unregistered in onPause,
 * so it only hears broadcasts while the screen is in front.
 */
package com.example.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.citypersonal.R;
import com.example.http.UpdateManager;
import com.example.model.MainConfigModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.personal.http.PersonalRestService;
import com.example.sqlite.DatabaseHelper;
import com.jalrolia.yqtv.setting.PifuUesrTagCache;
import com.example.util.HttpClientUtil;
import com.example.util.JSONUtils;
import com.example.util.TokenInfo;
import com.example.util.UMShareUtil;
import com.example.views.AlertDialog;
import com.example.views.UpdateTipsDialog;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 更多设置
 */
public class PersonalMoreActivity extends BaseActivity implements View.OnClickListener {

	// 声明控件变量
	private Button out_login;

	/**
	 * Set by update() when a newer version is offered, and read by DataReceiver when the user
	 * confirms the download.
	 */
	private String downUrl;
    private TextView text_version;
	public static final int PUSH_ON = 1;
	public static final int PUSH_OFF = 0;
	private DatabaseHelper databaseHelper;
	private DataReceiver dataReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.personal_more_settings);
		setTitle("设置");
		dataReceiver = new DataReceiver();
		// The screen is added to the shared activity list here and removed in onDestroy, so the
		// list holds it only while it exists.
		Constant.activityList.add(this);
		findView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with registerReceiver in onResume. Unregistering a receiver that is not
		// registered throws IllegalArgumentException, so the two calls must stay in these matching
		// lifecycle methods.
		unregisterReceiver(dataReceiver);
	}

	@Override
	protected void onDestroy() {
		Constant.activityList.remove(this);
		super.onDestroy();
	}

	private void findView() {
		text_version = (TextView) findViewById(R.id.text_version);

		// 定义控件
		RelativeLayout questionLayout = (RelativeLayout) findViewById(R.id.setting_questin_and_answer);
		RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.setting_feedback);
		RelativeLayout messageLayout = (RelativeLayout) findViewById(R.id.setting_message);
		RelativeLayout upgradeLayout = (RelativeLayout) findViewById(R.id.setting_upgrade);
		RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.setting_about);
		// 退出登录按钮
		out_login = (Button) findViewById(R.id.setting_out_login);
		// The logout button is only shown when a user is signed in, judged by a non-zero
		// Constant.userId.
		if (Constant.userId == 0) {
			out_login.setVisibility(View.GONE);
		} else {
			out_login.setVisibility(View.VISIBLE);
		}
		databaseHelper = new DatabaseHelper(this);
		@SuppressWarnings("unused")
		PifuUesrTagCache pifuUesrTagCache = new PifuUesrTagCache(this);

		// 设置监听
		findViewById(R.id.setting_change_view_mail).setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		upgradeLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		out_login.setOnClickListener(this);
		text_version.setText(Constant.appVersion);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.setting_change_view_mail) { // 清空缓存
			StaticMethod.showToast(PersonalMoreActivity.this, "没有更多缓存内容！");

		} else if (v.getId() == R.id.setting_out_login) { // 退出登录
		
			AlertDialog iosDialog = new AlertDialog(PersonalMoreActivity.this);
			iosDialog.setTitle("提示");
			iosDialog.setMsg("确定退出登录吗？");
			iosDialog.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			iosDialog.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Resets the in-memory login fields the app reads, so screens opened after
					// this treat the user as logged out.
					Constant.userId = 0;
					Constant.loginType = -1;
					Constant.userName = "";
					Constant.MOVIE_MUID = "";
					Constant.userPhoneNum = "";
					TokenInfo.token = "";
					TokenInfo.userID = "";
					// 登陆本地保存
					SharedPreferences sharedPreferences = StaticMethod
							.getSharedPreferences(PersonalMoreActivity.this);
					// 储存值
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("userId", 0);
					editor.putString("userName", "");

					editor.putString("moviemuid", "");
					editor.putString("gameCenterUserName", "");
					editor.putString("gameCenterPassword", "");
					editor.putString("gameCenterToken", "");
					// Saving a userId of 0 matches the in-memory reset, so the saved login state
					// also holds no user.
					editor.commit();
					finish();
					// 点击退出登录完成后finish掉两个页面
					if (PersonalMainActivity.instance != null) {
						PersonalMainActivity.instance.finish();
					}
				}
			});
			iosDialog.show();
		} else if (v.getId() == R.id.setting_about) { // 关于
			startActivity(new Intent(this, AboutPageActivity.class));
		} else if (v.getId() == R.id.setting_upgrade) { // 检查更新
			update();
		} else if (v.getId() == R.id.setting_message) { // 消息设置
		} else if (v.getId() == R.id.setting_feedback) { // 意见反馈
			Intent intent = new Intent(this, SettingFeedbackActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.setting_questin_and_answer) { // 常见问题
			Intent intent = new Intent(this, SettingQuestionActivity.class);
			startActivity(intent);
		}

	}

	private void logoutNotifyPushServer(final int uid) {
		new Thread() {
			public void run() {
				// Sends the push user id from Constant.baidu_userid and the given uid as form
				// fields to the cancelbind endpoint, on a background thread.
				Map<String, String> mapParams = new HashMap<String, String>();
				mapParams.put("user_id", Constant.baidu_userid);
				mapParams.put("uid", uid + "");
				Log.e("uid  ========== ", uid + "");
				String backData = "";

				try {
					backData = HttpClientUtil.executePost(Constant.IP
							+ "mcenter/push/cancelbind", mapParams);// 传递的就是一个map参数
				} catch (IOException e) {
					e.printStackTrace();
				}
				// An IOException leaves backData as the empty string, so this comparison does not
				// throw after a failed request.
				if (backData.equals("")) {
				} else {
				}
			};
		}.start();
	}



	/**
	 * 检查更新
	 */
	private void update() {
		int update_level = -1;
		String json = PersonalRestService.getIntroText(this);
		MainConfigModel obj;
		// Any parse failure, null field or non-numeric platform lands in the catch, and then
		// a failure toast is shown.
		try {
			obj = (MainConfigModel) JSONUtils.fromJson(json,
					new TypeToken<MainConfigModel>() {
					});
			// Only need_update "1" offers an update; any other value shows the up-to-date toast.
			if (obj.getDataList().getNeed_update().equals("1")) {
				downUrl = obj.getDataList().getVersion().getAndr_url();
				String intro = obj.getDataList().getVersion().getDescription();
				int platform = Integer.parseInt(obj.getDataList().getVersion()
						.getPlatform());
				// Platform values other than 0 and 1 show neither a dialog nor a toast.
				if (platform == 0 || platform == 1) {
					String temp_update_level = obj.getDataList().getVersion().getForced_update();
					if(!TextUtils.isEmpty(temp_update_level)){
						// An empty forced_update leaves update_level at -1. For example,
						// need_update "1", platform "1" and forced_update "" give a dialog with
						// level -1, while forced_update "1" passes 1.
						update_level = Integer.valueOf(temp_update_level);
					}
					
					UpdateTipsDialog dailog = new UpdateTipsDialog(PersonalMoreActivity.this, intro,update_level);

					dailog.show();
				}

			} else {
				StaticMethod.showToast(PersonalMoreActivity.this, "当前版本为最新版本");
			}
		} catch (Exception e) {
			e.printStackTrace();
			StaticMethod.showToast(PersonalMoreActivity.this, "检查更新失败");
		}
	}

	/**
	 * 清除cookie
	 */
	@SuppressWarnings("deprecation")
	private void clearCookie() {
		CookieManager cookieManager = CookieManager.getInstance();
		// Removes every cookie held by the WebView cookie store.
		cookieManager.removeAllCookie();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the share library's SSO handler for this request code, which
		// completes a third-party authorization started from this screen. When no handler matches
		// the request code, nothing more happens.
		UMSsoHandler ssoHandler = UMShareUtil.getInstance().getSocialService()
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("UPDOWNLBROADCAST");
		// 注册广播
		registerReceiver(dataReceiver, filter);
		super.onResume();
	}

	/**
	 * 接受广播
	 * 
	 */
	private class DataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("UPDOWNLBROADCAST")) {
				String stus = intent.getStringExtra("STUS");
				// Only the status "更新" starts a download, and it uses the downUrl stored by the
				// most recent update() check.
				if (stus.equals("更新")) {
					// 下载新版本
					UpdateManager manager = new UpdateManager(
							PersonalMoreActivity.this, "", downUrl);
					manager.showDownloadDialog();
				}

			}
		}

	}
}
