/*
 * Settings screen: it shows a push-notification switch and several rows, and each tap is routed
 * through one click handler. Most rows open other screens. Some do the work here: clearing offline
 * news from SQLite, sharing a download link, checking for updates, and logging out by wiping
 * static login state, preferences, cookies and the road tables. The update check and the receiver
 * share downUrl. update() stores it, and DataReceiver reads it when the dialog broadcasts an
 * update choice. The receiver is only registered between onResume and onPause, so that broadcast
 * must arrive while the screen is in the foreground.
 */
package com.jalrolia.yqtv.personal.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.down.DownRestService;
import com.example.http.UpdateManager;
import com.example.views.UpdateTipsDialog;
import com.jalrolia.yqtv.personInfo.PersonInfoEmailActivity;
import com.example.personal.AboutPageActivity;
import com.jalrolia.yqtv.setting.PifuUesrTagCache;
import com.jalrolia.yqtv.setting.SettingBoundWeiboActivity;
import com.jalrolia.yqtv.setting.SettingFeedbackActivity;
import com.jalrolia.yqtv.setting.SettingHelpActivity;
import com.jalrolia.yqtv.setting.SettingQuestionActivity;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpClientUtil;
import com.example.util.SharedprefUtil;
import com.jalrolia.yqtv.util.SlipButton;
import com.news.information.utils.StaticMethod;
import com.jalrolia.yqtv.util.share.um.UMShareUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置页面
 */
public class PersonalMoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Switch that shows and toggles the "SETTINGS_NOTIFICATION_ENABLED" flag in the "push_info"
	 * preferences.
	 */
	private SlipButton sb;
	private TextView changeTextView;
	public static final int PUSH_ON = 1;
	public static final int PUSH_OFF = 0;
	/**
	 * Created in findView and used by the logout branch, which also closes it.
	 */
	private DatabaseHelper databaseHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.personal_more);
		setTitle("设置");
		// Built once here so that onResume and onPause register and unregister the same instance.
		dataReceiver = new DataReceiver();
		// Constant.activityList holds live activities; this entry is removed again in onDestroy.
		Constant.activityList.add(this);
		findView();

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Pairs with registerReceiver in onResume, so update broadcasts are only handled while
		// this screen is in the foreground.
		unregisterReceiver(dataReceiver);
	}

	protected void onDestroy() {
		Constant.activityList.remove(this);
		super.onDestroy();
	}

	private void findView() {

		sb = (SlipButton) findViewById(R.id.sb_push_split);
		SharedPreferences share = getSharedPreferences("push_info", 0);
		// Defaults to true, so a device that has never saved the flag shows push as enabled.
		boolean isOpen = share.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
		sb.SetOnChangedListener(new SlipButton.OnChangedListener() {
			// CheckState is not read; the handler flips the stored value and then sets the switch
			// to match, e.g. stored true becomes false and setCheck(false).
			public void OnChanged(boolean CheckState) {
				SharedPreferences share = getSharedPreferences("push_info", 0);
				SharedPreferences.Editor editor_push = share.edit();
				boolean isOpen = share.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
				editor_push.putBoolean("SETTINGS_NOTIFICATION_ENABLED", !isOpen);
				editor_push.commit();
				sb.setCheck(!isOpen);
			}
		});
		sb.setCheck(isOpen);
		RelativeLayout flowControlLayout = (RelativeLayout) findViewById(R.id.setting_flow_control);
		RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.setting_help);
		RelativeLayout questionLayout = (RelativeLayout) findViewById(R.id.setting_questin_and_answer);
		RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.setting_feedback);
		RelativeLayout recommend = (RelativeLayout) findViewById(R.id.setting_recommend);
		RelativeLayout messageLayout = (RelativeLayout) findViewById(R.id.setting_message);
		RelativeLayout upgradeLayout = (RelativeLayout) findViewById(R.id.setting_upgrade);
		RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.setting_about);
		RelativeLayout changeViewLayout = (RelativeLayout) findViewById(R.id.setting_change_view_rel);
		
		ImageView imageView=(ImageView) findViewById(R.id.personal_setting_recommend_tip);
		// The tip stays visible until the recommend row is tapped, which saves false under the
		// same key.
		if(SharedprefUtil.getBoolean(this, "personal_settings_news_first_start", true)){
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
		
		changeTextView = (TextView) findViewById(R.id.setting_change_view_name);
		
		
		databaseHelper=new DatabaseHelper(this);
		PifuUesrTagCache cahce=new PifuUesrTagCache(this);
		// String concatenation turns the cached value into text, so a null result would display as
		// "null".
		if(cahce.isCache()==1){
			changeTextView.setText(cahce.querrByName("1")+"");
		}
		findViewById(R.id.setting_change_view_mail).setOnClickListener(this);
		findViewById(R.id.setting_other_bind).setOnClickListener(this);
		flowControlLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		upgradeLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		changeViewLayout.setOnClickListener(this);
		recommend.setOnClickListener(this);
	}

	/**
	 * Tells the push server to drop the binding for this uid on a background thread, so the
	 * network call stays off the UI thread; the response is not used.
	 */
	private void logoutNotifyPushServer(final int uid) {

		new Thread() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("user_id", Constant.baidu_userid);
				map.put("uid", uid + "");
				Log.e("uid  ========== ", uid + "");
				// Stays empty if executePost throws, so the check below never sees null.
				String backData = "";
				try {
					backData = HttpClientUtil.executePost(Constant.IP + "mcenter/push/cancelbind", map);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				if (backData.equals("")) {
					return;
				}
			}
		}.start();

	}

	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Each case starts a screen or does its work inline; most screen launches add the same
		// slide-in animation.
		case R.id.setting_change_view_rel: {
			Intent intent = new Intent(this, SetingChangItemImageActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
		}
			break;
		case R.id.setting_change_view_mail:
			// A userId of 0 means nobody is logged in; the logout branch sets this value.
			if(Constant.userId!=0){
				startActivity(new Intent(this,PersonInfoEmailActivity.class));
			}else{
				StaticMethod.showToast(this, "登录后才能查看您的邮件");
				startActivity(new Intent(this,LoginActivity.class));
				overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			}
			break;
		case R.id.setting_flow_control: {
			final DatabaseHelper databaseHelper = new DatabaseHelper(this);
			final SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
			// Counts news titles stored with offline=0 to decide whether there is anything to
			// clear.
			Cursor cursor = sqLiteDatabase
					.rawQuery("SELECT news_title FROM news_title_sztv WHERE offline=0", null);
			if (cursor.getCount() > 0) {
				cursor.close();
				AlertDialog.Builder builderOffline = new AlertDialog.Builder(this);
				builderOffline.setTitle("提醒");
				builderOffline.setMessage("您确定要清除离线新闻内容吗?");
				builderOffline.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reopens the database because the outer handle is closed at the end of
						// the case, before the user answers the dialog.
						final SQLiteDatabase sql = databaseHelper.getReadableDatabase();
						sql.execSQL("DELETE FROM news_title_sztv WHERE offline=0");
						// Content rows with favorite=0 are removed, so favorited articles keep
						// their content.
						sql.execSQL("DELETE FROM news_context_sztv WHERE favorite=0");
						StaticMethod.showToast(PersonalMoreActivity.this, "清除完成");
						if (sql.isOpen()) {
							sql.close();
						}
					}
				});
				builderOffline.setNegativeButton("取消", null);
				builderOffline.show();
			} else {
				StaticMethod.showToast(this, "暂时没有离线新闻数据了");
			}
			// Runs right after show() returns, because the dialog does not block; the confirm
			// handler therefore uses its own handle.
			cursor.close();
			sqLiteDatabase.close();
		}
			break;
		case R.id.setting_help: {
			Intent intent = new Intent(this, SettingHelpActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
		}
			break;
		case R.id.setting_questin_and_answer: {
			Intent intent = new Intent(this, SettingQuestionActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
		}
			break;
		case R.id.setting_message:
			// Passes a title, the activity, a download link and the share text to the shared
			// UMShareUtil instance.
			UMShareUtil.getInstance().share("无线阳泉客户端快来下载", this, "http://www.app-download.example/wx/appdowm.htm", "看直播、看新闻、查天气、玩游戏、查违章……无线阳泉一网打尽，欢迎下载无线阳泉客户端，体验阳泉本地最赞的客户端，没有之一。http://www.app-download.example/wx/appdowm.htm");
			break;
		case R.id.setting_other_bind:
			startActivity(new Intent(this,SettingBoundWeiboActivity.class));
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;
		case R.id.setting_recommend:
			// Clears the first-start flag so the tip is hidden the next time findView runs.
			SharedprefUtil.save(this, "personal_settings_news_first_start", false);
			startActivity(new Intent(this,PersonalRecommendReadActivity.class));
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;
		case R.id.setting_feedback: {
			Intent intent = new Intent(this, SettingFeedbackActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
		}
			break;
		case R.id.setting_upgrade:
			update();
			break;
		case R.id.setting_about:
			startActivity(new Intent(this, AboutPageActivity.class));
			break;


		case R.id.setting_my_account_logout: {
			Log.e("Constant.userId  ========== ", Constant.userId + "");
			// Must run before userId is reset below, so the server receives the id of the account
			// being logged out.
			logoutNotifyPushServer(Constant.userId);
			clearCookie();
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Cancels the notification posted with id 99.
			mNotificationManager.cancel(99);
			SharedPreferences userInfo = StaticMethod.getSharedPreferences(this);
			SharedPreferences.Editor editor = userInfo.edit();
			// login types: 0 normal, 1 Sina, 2 QQ, 3 Renren
			if (Constant.loginType != 0) {
				if (2 == Constant.loginType) {
					Constant.boundWeibo[2] = false;

					Constant.qqToken = "";
					editor.putString("qqToken", "");
					editor.putString("qqTokenSecret", "");
					editor.commit();
				} else if (3 == Constant.loginType) {
					Constant.boundWeibo[3] = false;
					Constant.renrenToken = "";
					editor.putString("renrenToken", "");
					editor.putString("renrenTokenSecret", "");
					editor.commit();
				} else if (1 == Constant.loginType) {
					Constant.boundWeibo[1] = false;
					// The key is built from the current Sina token, so it has to be written before
					// sinaToken is cleared on the next line.
					editor.putString("sinaUserName" + Constant.sinaToken, "");
					Constant.sinaToken = "";
					Constant.sinaUserName = "";
					editor.putString("sinaToken", "");
					editor.putString("sinaTokenSecret", "");
					editor.commit();
				}
			}
			// -1 marks that no login type is active, matching the "login_type" value saved below.
			Constant.loginType = -1;
			Constant.userId = 0;
			
			Constant.userName = "";
			Constant.password = "";
			Constant.unReadNum = "";
			Constant.userPhoneNum = "";
			// Saves the logged-out state so it survives a restart; the editor is committed once
			// after all the puts.
			editor.putInt("userId", Constant.userId);
			editor.putInt("login_type", -1);
			editor.putString("userName", "");
			editor.putString("password", "");
			editor.putString("userPhoneNum", "");
			editor.putInt("road_distance", 10000);

			editor.commit();
			// Deletes every row of the three road tables through the field helper from findView;
			// the helper is closed afterwards.
			SQLiteDatabase sql = databaseHelper.getReadableDatabase();
			sql.delete("ROAD_KEYWORD", null, null);
			sql.delete("ROAD_POINT", null, null);
			sql.delete("ROAD_LINE", null, null);
			sql.close();
			databaseHelper.close();
		}

		break;
		}

	}

	/**
	 * Set by update() and read later by DataReceiver when the user confirms the download.
	 */
	private String downUrl;
	private void update() {
		int update = -1;
		new DownRestService();
		String json = DownRestService.getIntroText(this);// 请求下载信息
		try {
			// getString throws JSONException for any missing key, which lands in the catch and
			// shows the failure toast.
			JSONObject object = new JSONObject(json);
			downUrl = object.getString("url");
			String intro = object.getString("description");
			String forced_update = object.getString("forced_update");
			// An empty forced_update leaves update at -1; for example "1" is parsed to 1 and
			// passed to the dialog.
			if (!TextUtils.isEmpty(forced_update)) {
				update = Integer.valueOf(object.getString("forced_update"));
			}
			// Only the string "1" opens the update dialog; any other value reports that the app is
			// current.
			if (object.getString("is_update").equals("1")) {
				UpdateTipsDialog dialog = new UpdateTipsDialog(this, intro, update);
				dialog.show();
			} else {
				StaticMethod.showToast(this, "当前已是最新版本");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			StaticMethod.showToast(this, "检查更新失败，请稍后再试");
		}
	}

	private DataReceiver dataReceiver;

	/**
	 * 接收更新广播，确认更新时弹出下载对话框
	 */
	private class DataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter set in onResume admits only this action, and the check guards against
			// other intents.
			if (intent.getAction().equals("UPDOWNLBROADCAST")) {
				String stus = intent.getStringExtra("STUS");
				// The download starts only when the STUS extra equals the update label; it uses
				// the downUrl saved by the last update() call.
				if (stus.equals("更新")) {

					UpdateManager updateManager = new UpdateManager(PersonalMoreActivity.this, "", downUrl);

					updateManager.showDownloadDialog();
				}
			}
		}

	}

	private void clearCookie() {
		// Clears every WebView cookie, so web sessions end along with the logout.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the share library's SSO handler for this requestCode, which
		// completes third-party authorization started from the share flow.
		UMSsoHandler ssoHandler = UMShareUtil.getInstance().getSocialService().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		// Registered on every resume, and unregistered again in onPause.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("UPDOWNLBROADCAST");
		registerReceiver(dataReceiver, intentFilter);
		super.onResume();
	}

}
