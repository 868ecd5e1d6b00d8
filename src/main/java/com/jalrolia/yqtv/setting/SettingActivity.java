/*
 * Shows the settings screen. It mirrors the login state held in the static fields of Constant,
 * opens sub-settings screens, toggles a stored push-notification flag, checks for app updates
 * through MobclickAgent and logs the user out. onCreate builds the views and makes the activity
 * itself the one click listener for every row. onResume rebuilds the account row each time the
 * screen returns, so a login finished on another screen shows up here without recreating the
 * activity. Logout clears the Constant fields, the user's SharedPreferences, WebView cookies and
 * three road tables, and tells the push server on a background thread.
 */
package com.jalrolia.yqtv.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.mobclick.android.UmengUpdateListener;
import com.umeng.socialize.sso.UMSsoHandler;
import com.example.personal.AboutPageActivity;
import com.example.personal.SettingFeedbackActivity;
import com.example.personal.SettingQuestionActivity;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.mainPage.AppRecWebActivity;
import com.example.personal.LoginActivity;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.example.views.SlipButton;
import com.news.information.utils.StaticMethod;
import com.example.util.UMShareUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends Activity implements
		View.OnClickListener {

	public static final int PUSH_ON = 1;
	public static final int PUSH_OFF = 0;

	private SlipButton sb;
	private final String[] pushItems = {"开启", "关闭",};

	private RelativeLayout myAccountLayout;
	private TextView userName;
	private ImageView userPic;
	private Button logout;
	private ImageView mImageArrow;

	private TextView changeTextView;
	/**
	 * Created in findView and closed at the end of logout, after the road tables have been
	 * emptied.
	 */
	private DatabaseHelper databaseHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the cookie sync singleton when the screen starts, so the cookie store exists
		// before clearCookie uses CookieManager during logout.
		CookieSyncManager.createInstance(this);
		setContentView(R.layout.setting);
		// Adds this screen to the shared activity list. onDestroy removes it again, so these two
		// calls must stay paired.
		Constant.activityList.add(this);
		findView();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);// 统计用户数据

		// 判断用户名是否存在，若存在设置用户名，否则用户名设置为用户登陆
		if (Constant.userId == 0) {
			logout.setVisibility(View.GONE);
			userName.setText("用户登录");
			myAccountLayout.setClickable(true);
			userPic.setVisibility(View.GONE);
		} else {
			myAccountLayout.setClickable(false);
			logout.setVisibility(View.VISIBLE);
			userPic.setVisibility(View.VISIBLE);
			// The arrow hides while someone is logged in; the logout branch of onClick shows it
			// again.
			mImageArrow.setVisibility(View.INVISIBLE);
			// Type 0 is a local account and types 1 to 5 are third-party logins. Types 4 and 5 set
			// no avatar drawable. Any other value, such as -1, changes neither the label nor the
			// avatar.
			switch (Constant.loginType) {
			case 1: // Sina
				userPic.setBackgroundResource(R.drawable.person_icon_1);
				// Shows the stored name only when it is non-null and non-empty. Otherwise the row
				// falls back to the generic label for this login type.
				if (Constant.sinaUserName != null
						&& !Constant.sinaUserName.equals("")) {
					userName.setText(Constant.sinaUserName);
				} else
					userName.setText("新浪微博账号登录");
				break;
			case 2: // QQ
				userPic.setBackgroundResource(R.drawable.person_icon_2);
				userName.setText("腾讯微博账号登录");
				break;
			case 3: // Renren
				userPic.setBackgroundResource(R.drawable.person_icon_3);
				userName.setText("人人网账号登录");
				break;
			case 0: // normal account
				userPic.setBackgroundResource(R.drawable.person_icon_0);
				userName.setText(Constant.nickname);
				break;
			case 4: // Kaixin
				userName.setText("开心网账号登录");
				break;
			case 5: // Douban
				userName.setText("豆瓣网账号登录");
				break;
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 统计用户数据
	}

	@Override
	protected void onDestroy() {
		Constant.activityList.remove(this);
		super.onDestroy();
	}

	private void findView() {
		final Button back = (Button) findViewById(R.id.setting_back);
		myAccountLayout = (RelativeLayout) findViewById(R.id.setting_my_account);
		userName = (TextView) findViewById(R.id.setting_my_account_username);
		userPic = (ImageView) findViewById(R.id.setting_my_account_icon);
		logout = (Button) findViewById(R.id.setting_my_account_logout);
		mImageArrow = (ImageView) findViewById(R.id.settings_arrow);

		RelativeLayout personalData = (RelativeLayout) findViewById(R.id.setting_personal_data_setting);
		RelativeLayout RichMedia = (RelativeLayout) findViewById(R.id.setting_morning_post);
		RelativeLayout boundLayout = (RelativeLayout) findViewById(R.id.setting_other_bind);
		sb = (SlipButton) findViewById(R.id.sb_push_split);
		// Mode 0 is a private preferences file. The flag defaults to true, so notifications count
		// as enabled until the user first turns them off.
		SharedPreferences settings = getSharedPreferences("push_info", 0);
		boolean isOpen = settings.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);

		// The listener ignores CheckState. It reads the stored flag, writes its negation, then
		// sets the switch to that new value. For example, a stored true becomes false and the
		// switch shows unchecked, so each change event flips the preference exactly once.
		sb.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {

				SharedPreferences pushInfo = getSharedPreferences("push_info", 0);
				SharedPreferences.Editor editor_push = pushInfo.edit();
				boolean isOpen = pushInfo.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
				editor_push.putBoolean("SETTINGS_NOTIFICATION_ENABLED", !isOpen);
				editor_push.commit();
				sb.setCheck(!isOpen);
			}

		});
		// Starts the switch from the stored flag read above.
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

		changeTextView = (TextView) findViewById(R.id.setting_change_view_name);

		databaseHelper = new DatabaseHelper(this);
		PifuUesrTagCache cahce = new PifuUesrTagCache(this);
		// When isCache returns 1, the label shows the entry returned by querrByName("1"), and the
		// + "" turns that result into a String.
		if (cahce.isCache() == 1) {
			changeTextView.setText(cahce.querrByName("1") + "");
		}

		back.setOnClickListener(this);
		myAccountLayout.setOnClickListener(this);
		logout.setOnClickListener(this);
		personalData.setOnClickListener(this);
		RichMedia.setOnClickListener(this);
		flowControlLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		upgradeLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		changeViewLayout.setOnClickListener(this);
		recommend.setOnClickListener(this);
		boundLayout.setOnClickListener(this);
	}

	
	/**
	 * Posts user_id and uid to the cancelbind endpoint on a new thread, so the request does not
	 * block the UI thread. The response is ignored. uid is taken when this method is called, which
	 * happens before onClick resets Constant.userId to 0.
	 */
	private void logoutNotifyPushServer(final int uid){
		
		Thread thread = new Thread(){
			@Override
			public void run() {
				
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("user_id",Constant.userId);
				map.put("uid", uid);
				Log.e("uid  ========== ", uid+"");
				HttpConnUtil.postHttpContent(Constant.IP + "mcenter/push/cancelbind", map);
			}
		};
		thread.start();
	}
	@Override
	public void onClick(View v) {
		// Each row id maps to one action. Most rows push a sub-screen and use the same slide-in
		// transition.
		switch (v.getId()) {

		case R.id.setting_flow_control:
			Intent intents = new Intent(SettingActivity.this,
					SettingFlowControlActivity.class);
			startActivity(intents);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;

		case R.id.setting_help:
			Intent intent_Help = new Intent(SettingActivity.this,
					SettingHelpActivity.class);
			startActivity(intent_Help);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;

		case R.id.setting_questin_and_answer:
			Intent intent_question = new Intent(SettingActivity.this,
					SettingQuestionActivity.class);
			startActivity(intent_question);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;

		case R.id.setting_feedback:
			Intent feedIntent = new Intent(SettingActivity.this,
					SettingFeedbackActivity.class);
			startActivity(feedIntent);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;

		case R.id.setting_message:
			// Shares the app name, a download link and a description through UMShareUtil. Any SSO
			// result from this comes back through onActivityResult.
			UMShareUtil.getInstance().share("无线阳泉",SettingActivity.this, "http://www.app-share.example/wx/appdowm.htm","“无线阳泉”汇集各种海量信息，为受众提供“新闻、直播、爆料社区、玩游戏、天气、微博圈”等综合性信息与服务，将真实、时尚的完美体验全程提供给受众。http://www.app-share.example/wx/appdowm.htm", UMShareUtil.ShareType.Other);
			break;

		case R.id.setting_upgrade :// 更新
			// Starts a new check only when no APK download is already running; otherwise it shows
			// a "please wait" toast.
			if (!MobclickAgent.isDownloadingAPK()){
				final ProgressDialog progressDialog = new ProgressDialog(SettingActivity.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("正在检测，请稍候...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				// 显示
				if (HttpConnUtil.isWifiAvailable(this)||HttpConnUtil.isWifiOr3GAvaiable(this)) {
					progressDialog.show();	
				}
				// Lets the update check run on mobile data as well as Wi-Fi, and lets the library
				// show its own prompt when an update exists.
				MobclickAgent.setUpdateOnlyWifi(false);
				MobclickAgent.update(this);
				MobclickAgent.updateAutoPopup = true;
				MobclickAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int arg) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						// Code 1 opens a dialog saying the app is current, 2 reports that Wi-Fi is
						// unavailable, and 3 reports a timeout. Any other code only dismisses the
						// spinner.
						switch (arg) {
						case 1: // has no update
							AlertDialog.Builder builder = new AlertDialog.Builder(
									SettingActivity.this);
							builder.setTitle("版本升级");
							builder.setMessage("您现在使用的已经是最新的版本");
							builder.setPositiveButton("确定", null);
							builder.show();
							break;
						case 2: // none wifi
							StaticMethod.showToast(SettingActivity.this,
									"wifi 不可用");
							break;
						case 3: // time out
							StaticMethod.showToast(SettingActivity.this,
									"操作超时，请重试");
							break;
						}
					}
				});
			} else {
				StaticMethod.showToast(SettingActivity.this,
						"正在下载中，请稍候……");
			}
			break;

		case R.id.setting_other_bind:
			Intent intentbind = new Intent(SettingActivity.this, SettingBoundWeiboActivity.class);
			startActivity(intentbind);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;

		case R.id.setting_about:
			Intent intent_about = new Intent(SettingActivity.this,
					AboutPageActivity.class);
			startActivity(intent_about);
			// Unlike the other rows, this one keeps the default transition animation.
			break;

		case R.id.setting_back:
			this.finish();
			break;

		case R.id.setting_recommend:
			Intent intentxitong = new Intent(SettingActivity.this, AppRecWebActivity.class);
			startActivity(intentxitong);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;
		case R.id.setting_my_account:
			startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;
		case R.id.setting_my_account_logout:
			// Logout runs in this order: notify the push server, clear cookies, cancel
			// notification 99, clear third-party tokens, reset the account preferences, empty the
			// road tables, then reset the account row.
			Log.e("Constant.userId  ========== ", Constant.userId+"");
			logoutNotifyPushServer(Constant.userId);
			clearCookie();
			NotificationManager notificaManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificaManager.cancel(99);
			SharedPreferences userInfo = StaticMethod.getSharedPreferences(this);
			SharedPreferences.Editor editor = userInfo.edit();
			// Only the token pair and boundWeibo flag of the current login type are cleared, and
			// each branch commits its own edits. A local account (type 0) skips this block.
			if(Constant.loginType != 0)
			{
				if(5 == Constant.loginType)
				{
					Constant.boundWeibo[5] = false;
					Constant.doubanToken = "";
					Constant.doubanTokenSecret = "";
					editor.putString("doubanToken", "");
					editor.putString("doubanTokenSecret", "");
					editor.commit();
				}
				else if(4 == Constant.loginType)
				{
					Constant.boundWeibo[4] = false;
					Constant.kaixinToken = "";
					Constant.kaixinTokenSecret = "";
					editor.putString("kaixinToken", "");
					editor.putString("kaixinTokenSecret", "");
					editor.commit();
				}
				else if(2 == Constant.loginType)
				{
					Constant.boundWeibo[2] = false;
					Constant.qqToken = "";
					Constant.qqTokenSecret = "";
					editor.putString("qqToken", "");
					editor.putString("qqTokenSecret", "");
					editor.commit();
				}
				else if(3 == Constant.loginType)
				{
					Constant.boundWeibo[3] = false;
					Constant.renrenToken = "";
					Constant.renrenTokenSecret = "";
					editor.putString("renrenToken", "");
					editor.putString("renrenTokenSecret", "");
					editor.commit();
				}
				else if(1 == Constant.loginType)
				{
					// the stored user name is keyed by the token, so build the key before clearing it
					String sinaUserNameKey = "sinaUserName" + Constant.sinaToken;
					Constant.boundWeibo[1] = false;
					Constant.sinaToken = "";
					Constant.sinaTokenSecret = "";
					Constant.sinaUserName = "";
					editor.putString(sinaUserNameKey, "");
					editor.putString("sinaToken", "");
					editor.putString("sinaTokenSecret", "");
					editor.commit();
				}
			}
			// The values -1 and 0 are what onResume reads as logged out. They are written to both
			// Constant and the preferences, so the logged-out state holds once the same
			// preferences are read back.
			Constant.loginType = -1;
			Constant.userId = 0;
			Constant.userName ="";
			Constant.password = "";
			Constant.nickname ="";
			Constant.unReadNum = "";
			Constant.userPhoneNum = "";
			editor.putInt ("userId", Constant.userId);
			editor.putInt ("login_type", -1);
			editor.putString ("userName", Constant.userName);
			editor.putString ("password", Constant.password);
			editor.putString ("nickname", Constant.nickname);
			editor.putString ("userPhoneNum", Constant.userPhoneNum);
			// Resets road_distance to 10000 along with the account fields.
			editor.putInt("road_distance", 10000);
			editor.commit();
			// Deleting with a null where clause removes every row of each table. The database and
			// then the helper are closed after the deletes.
			SQLiteDatabase sql = databaseHelper.getReadableDatabase();
			sql.delete("ROAD_KEYWORD", null, null);
			sql.delete("ROAD_POINT", null, null);
			sql.delete("ROAD_LINE", null, null);
			sql.close();
			databaseHelper.close();
			// Puts the row into the same state as the logged-out branch of onResume, and also
			// shows the arrow again.
			logout.setVisibility(View.GONE);
			myAccountLayout.setClickable(true);
			userName.setText("用户登录");
			userPic.setVisibility(View.GONE);
			mImageArrow.setVisibility(View.VISIBLE);
			break;

		case R.id.setting_personal_data_setting:
			Intent intentData = new Intent(SettingActivity.this,
					SettingPersonalDataActivity.class);
			startActivity(intentData);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;
			
		case R.id.setting_morning_post: 
			Intent morningIntent = new Intent(SettingActivity.this,
					SettingPushActivity.class);
			startActivity(morningIntent);
			overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			break;
		case R.id.setting_change_view_rel:
			// The skin chooser needs a network connection; without one, only a toast is shown.
			if(!HttpConnUtil.checkNetworkConnectionState(this)){
				Toast.makeText(this, "抱歉暂时没有网络", 3).show();
			}else{
				PifuUesrTagCache cahce = new PifuUesrTagCache(this);
				// Inserts the row ("3", "1", "原图") when isCache does not return 1, then opens the
				// chooser.
				if (cahce.isCache() != 1) {
					cahce.insterData("3", "1", "原图");
				}
				Intent intent = new Intent(SettingActivity.this,SetingChangItemImageActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
			}
			break;
		}

	}

	/**
	 * 删除cookie
	 */
	private void clearCookie(){
		// Removes every cookie from the WebView cookie store, so web pages no longer carry the
		// logged-out user's cookies.
		CookieManager cookieManager= CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Looks up the share library's SSO handler for this request code. A null result means the
		// code belongs to no SSO flow, and the result is ignored.
		UMSsoHandler ssoHandler = UMShareUtil.getInstance()
				.getSocialService()
				.getConfig()
				.getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
