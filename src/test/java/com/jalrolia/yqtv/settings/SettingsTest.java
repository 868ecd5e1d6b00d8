/*
 * Covers the settings hub, the personal data screen, the help pages, bound accounts and the app
 * recommendation page, each with a user signed in by signIn. opens clicks a view, drains the main
 * looper and reads the next started activity, so each check ties one click to one screen. Logout
 * is checked in the static Constant fields, in shared preferences and on screen. The personal data
 * test logs out from a separate hub instance and then clicks its inbox row. That shows the screen
 * checks the login state when the row is clicked, not when the screen is built.
 */
package com.jalrolia.yqtv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.example.personal.AboutPageActivity;
import com.example.personal.LoginActivity;
import com.example.personal.SettingFeedbackActivity;
import com.example.personal.SettingQuestionActivity;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.mainPage.AppRecWebActivity;
import com.jalrolia.yqtv.personInfo.PersonInfoEmailActivity;
import com.jalrolia.yqtv.personInfo.PersonInfoFavoriteActivity;
import com.jalrolia.yqtv.setting.SetingChangItemImageActivity;
import com.jalrolia.yqtv.setting.SettingActivity;
import com.jalrolia.yqtv.setting.SettingBoundWeiboActivity;
import com.jalrolia.yqtv.setting.SettingChangeNicknameActivity;
import com.jalrolia.yqtv.setting.SettingChangePasswordActivity;
import com.jalrolia.yqtv.setting.SettingFlowControlActivity;
import com.jalrolia.yqtv.setting.SettingHelpActivity;
import com.jalrolia.yqtv.setting.SettingPersonalDataActivity;
import com.jalrolia.yqtv.setting.SettingPushActivity;
import com.news.information.utils.StaticMethod;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings hub and the personal data screen: their entries, the signed-in user, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void signIn() throws Exception {
		AppTestSupport.startServer();
		// Signs in the test account, whose name the hub shows as 城东小明.
		AppTestSupport.signIn("13800000001", "123456");
	}

	@After
	public void tearDown() {
		// Constant's user fields are static, so they are reset for the next test.
		Constant.userId = 0;
		Constant.loginType = -1;
		AppTestSupport.stopServer();
	}

	/** Clicks the row and returns the class name of the screen it starts. */
	private static String opens(Activity screen, int row) {
		screen.findViewById(row).performClick();
		// Lets click work posted to the main looper run before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity consumes the intent, so each call sees only the screen started by
		// its own click; if nothing was started, getComponent throws and the test fails.
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void hubShowsTheUserOpensItsEntriesAndLogsOut() {
		SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("城东小明", text(hub, R.id.setting_my_account_username));
		// rows[i] is expected to open screens[i]; the two arrays must stay the same length and in
		// the same order.
		int[] rows = {R.id.setting_flow_control, R.id.setting_personal_data_setting, R.id.setting_morning_post, R.id.setting_change_view_rel,
				R.id.setting_about, R.id.setting_help, R.id.setting_other_bind, R.id.setting_recommend, R.id.setting_questin_and_answer,
				R.id.setting_feedback};
		Class<?>[] screens = {SettingFlowControlActivity.class, SettingPersonalDataActivity.class, SettingPushActivity.class,
				SetingChangItemImageActivity.class, AboutPageActivity.class, SettingHelpActivity.class, SettingBoundWeiboActivity.class,
				AppRecWebActivity.class, SettingQuestionActivity.class, SettingFeedbackActivity.class};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(screens[i].getName(), opens(hub, rows[i]));
		}

		// Read before logout; the same preferences object is checked afterwards.
		SharedPreferences prefs = StaticMethod.getSharedPreferences(hub);
		hub.findViewById(R.id.setting_my_account_logout).performClick();
		assertEquals(0, Constant.userId);
		assertEquals("", Constant.userName);
		// The -1 default shows the key was written as 0 rather than removed.
		assertEquals(0, prefs.getInt("userId", -1));
		// The null defaults show the name and phone keys were set to empty strings rather than
		// removed.
		assertEquals("", prefs.getString("userName", null));
		assertEquals("", prefs.getString("userPhoneNum", null));
		assertEquals("用户登录", text(hub, R.id.setting_my_account_username));
		assertEquals(View.GONE, hub.findViewById(R.id.setting_my_account_logout).getVisibility());
		assertEquals(LoginActivity.class.getName(), opens(hub, R.id.setting_my_account));
	}

	@Test
	public void personalDataShowsUnreadMailAndOpensItsScreens() {
		SettingPersonalDataActivity screen = Robolectric.buildActivity(SettingPersonalDataActivity.class).setup().get();
		// The unread count comes from the server in the background and is polled until it reads 2.
		assertTrue(AppTestSupport.waitFor(() -> "2".equals(text(screen, R.id.setting_unread_num)), 10));
		assertEquals(PersonInfoFavoriteActivity.class.getName(), opens(screen, R.id.setting_my_favourite));
		assertEquals(PersonInfoEmailActivity.class.getName(), opens(screen, R.id.setting_my_inbox));
		assertEquals(SettingPushActivity.class.getName(), opens(screen, R.id.setting_personal_data_bound_paper));
		assertEquals(SettingBoundWeiboActivity.class.getName(), opens(screen, R.id.setting_personal_data_bound_weibo));
		assertEquals(SettingChangeNicknameActivity.class.getName(), opens(screen, R.id.setting_personal_data_nickname_setting));
		assertEquals(SettingChangePasswordActivity.class.getName(), opens(screen, R.id.setting_personal_data_passwd_setting));

		// Logs out through another hub instance; this screen sees the change only through shared
		// state.
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.setting_my_account_logout).performClick();
		assertEquals(LoginActivity.class.getName(), opens(screen, R.id.setting_my_inbox));
		// Opening the inbox while signed out sends the user to login with this toast.
		assertEquals("登录后才能查看您的邮件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpPagesBoundAccountsAndRecommendedApps() {
		SettingHelpActivity help = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();
		// The help pager holds three pages.
		assertEquals(3, ((ViewPager) help.findViewById(R.id.setting_help_group)).getAdapter().getCount());

		// Static state set directly: boundWeibo[1] with a token makes row 0 of the list show as
		// bound.
		Constant.boundWeibo[1] = true;
		Constant.sinaToken = "t1";
		SettingBoundWeiboActivity bound = Robolectric.buildActivity(SettingBoundWeiboActivity.class).setup().get();
		ListView list = (ListView) bound.findViewById(R.id.setting_bound_weibo_list);
		assertEquals("已绑定", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.setting_bound_weibo_item_state)).getText());
		shadowOf(list).performItemClick(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms the unbind in the dialog that the row click opens; the idle below runs the
		// handler it posts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Unbinding empties the token, and the row is rebuilt as unbound.
		assertEquals("", Constant.sinaToken);
		assertEquals("未绑定", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.setting_bound_weibo_item_state)).getText());

		AppRecWebActivity apps = Robolectric.buildActivity(AppRecWebActivity.class).setup().get();
		assertEquals("http://city.example/main/appRecommend.html",
				shadowOf((WebView) apps.findViewById(R.id.show_adc_webview)).getLastLoadedUrl());
	}
}
