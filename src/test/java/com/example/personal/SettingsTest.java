/*
 * Tests the settings screen reached from the user centre: logout, the update check, and the about,
 * feedback and FAQ entries. Unlike the other suites here, the server is started and stopped around
 * every test, and each test begins logged out. It reuses homeAvatar, login and set from
 * LoginRegisterTest and userCentre from UserCentreTest. The update tests first make the app save
 * an update intro for a given app version, and the dialog the upgrade entry shows depends on that
 * saved intro.
 */
package com.example.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.citypersonal.R;
import com.example.mylib.base.Constant;
import com.example.views.UpdateTipsDialog;
import com.news.information.utils.StaticMethod;
import com.synero.citymain.AppTestSupport;
import com.synero.citymain.http.CityMainRestService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Settings: log out, update check, about, feedback and the FAQ. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

	@Before
	public void startServerLoggedOut() throws Exception {
		AppTestSupport.startServer();
		Constant.userId = 0;
		Constant.userInfo = null;
	}

	@After
	public void stopServer() {
		AppTestSupport.stopServer();
	}

	private static PersonalMoreActivity settings(PersonalMainActivity main) {
		// The settings entry starts PersonalMoreActivity; its intent is taken from the user centre
		// and built into a live activity.
		main.findViewById(R.id.personal_my_setting).performClick();
		return Robolectric.buildActivity(PersonalMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void logoutClearsTheUserAndLoggingInAgainWorks() {
		PersonalMainActivity main = UserCentreTest.userCentre("13800000001", "123456", "城东小明");
		PersonalMoreActivity more = settings(main);
		more.findViewById(R.id.setting_out_login).performClick();
		// Logout asks for confirmation, and tapping the dialog's positive button performs it.
		ShadowDialog.getLatestDialog().findViewById(com.example.mylib.R.id.btn_pos).performClick();
		assertEquals(0, Constant.userId);
		// The persisted id is read with -1 as the default, so a missing key fails the check and
		// only a stored 0 passes.
		assertEquals(0, StaticMethod.getSharedPreferences(more).getInt("userId", -1));
		assertTrue(more.isFinishing());
		// Logging out closes both the settings screen and the user centre.
		assertTrue(main.isFinishing());

		Intent login = LoginRegisterTest.homeAvatar();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(LoginRegisterTest.login(login, "13800000001", "123456").isFinishing());
		assertEquals(1, Constant.userId);
		// After logging in again, settings show the logout entry, which is hidden while logged
		// out.
		assertEquals(View.VISIBLE, settings(UserCentreTest.userCentre("城东小明", "123456", "城东小明"))
				.findViewById(R.id.setting_out_login).getVisibility());
	}

	/** The update intro as the splash saves it, for an app of that version (older than the server's). */
	private static void saveIntro(String version) {
		// The intro saved before this call is kept, so the wait ends only once a different text is
		// stored. If the server returns the same text as before, the assert fails.
		String before = CityMainRestService.getIntroText(RuntimeEnvironment.getApplication());
		CityMainRestService.postServicePushDatas(RuntimeEnvironment.getApplication(), version, "");
		assertTrue(AppTestSupport.waitFor(() -> !CityMainRestService.getIntroText(RuntimeEnvironment.getApplication()).equals(before), 20));
	}

	@Test
	public void updateCheckOffersTheDownloadAndEntriesOpenTheirScreens() throws Exception {
		// An intro saved for 0.9 gives the optional dialog, while 0.4 in the next test gives the
		// forced one.
		saveIntro("0.9");
		PersonalMoreActivity more = Robolectric.buildActivity(PersonalMoreActivity.class).setup().get();
		// No user is set, so the logout entry is hidden.
		assertEquals(View.GONE, more.findViewById(R.id.setting_out_login).getVisibility());
		more.findViewById(R.id.setting_upgrade).performClick();
		Dialog tips = ShadowDialog.getLatestDialog();
		assertTrue(tips instanceof UpdateTipsDialog);
		assertEquals("首个版本", ((TextView) tips.findViewById(com.example.mylib.R.id.txt_msg)).getText().toString());
		// Accepting starts the download under a progress dialog, and it ends with an install
		// intent for an APK.
		tips.findViewById(com.example.mylib.R.id.btn_pos).performClick();
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Intent install = AppTestSupport.nextStartedActivity(20);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());

		more.findViewById(R.id.setting_about).performClick();
		Intent about = shadowOf(more).getNextStartedActivity();
		AboutPageActivity page = Robolectric.buildActivity(AboutPageActivity.class, about).setup().get();
		assertEquals("file:///android_asset/about.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		// AssetManager.open throws if about.html is absent, so this checks that the page the
		// WebView was pointed to exists.
		page.getAssets().open("about.html").close();
		more.findViewById(R.id.setting_feedback).performClick();
		assertEquals(SettingFeedbackActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.setting_questin_and_answer).performClick();
		assertEquals(SettingQuestionActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forcedUpdateCannotBePutOffAndOptionalCan() {
		saveIntro("0.4");
		PersonalMoreActivity more = Robolectric.buildActivity(PersonalMoreActivity.class).setup().get();
		more.findViewById(R.id.setting_upgrade).performClick();
		Dialog forced = ShadowDialog.getLatestDialog();
		// A forced update hides the cancel button and cannot be dismissed.
		assertEquals(View.GONE, forced.findViewById(com.example.mylib.R.id.btn_neg).getVisibility());
		assertFalse(shadowOf(forced).isCancelable());

		// Saving a 0.9 intro on the same screen turns the next check into the optional dialog.
		saveIntro("0.9");
		more.findViewById(R.id.setting_upgrade).performClick();
		Dialog optional = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, optional.findViewById(com.example.mylib.R.id.btn_neg).getVisibility());
		assertTrue(shadowOf(optional).isCancelable());
		optional.findViewById(com.example.mylib.R.id.btn_neg).performClick();
		assertFalse(optional.isShowing());
		// Cancelling starts neither a download nor an install screen.
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() {
		// A connected Wi-Fi network is made active before the feedback screen starts.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
		// NetworkInfo.getTypeName returns this field, which newInstance does not take, so it is
		// set by reflection.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
		SettingFeedbackActivity feedback = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		LoginRegisterTest.set(feedback, R.id.setting_feedback_phone, "13800000001");
		feedback.findViewById(R.id.setting_feedback_submit).performClick();
		// A phone number alone is refused with a toast, and no dialog is raised.
		assertEquals("请填写您的反馈意见", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		LoginRegisterTest.set(feedback, R.id.setting_feedback_text, "公交查询希望增加夜班线路");
		// Gives the screen a focused view, as typing in the text field would.
		shadowOf(feedback).setCurrentFocus(feedback.findViewById(R.id.setting_feedback_text));
		feedback.findViewById(R.id.setting_feedback_submit).performClick();
		// The wait ends once the latest alert is no longer the progress dialog, and by then it
		// holds the reply message.
		AppTestSupport.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 20);
		assertEquals("我们已收到您的反馈信息，感谢您的支持", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void faqListsQuestionsAndOpensAnAnswer() {
		SettingQuestionActivity questions = Robolectric.buildActivity(SettingQuestionActivity.class).setup().get();
		ListView list = (ListView) questions.findViewById(R.id.setting_question_list);
		// The count leaves out header and footer rows, so the wait is for exactly four questions.
		assertTrue(AppTestSupport.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4, 20));
		int first = list.getHeaderViewsCount();
		// Positions include the headers, so first + 2 is the third question. With one header that
		// is position 3, and its faqId is "3".
		list.performItemClick(null, first + 2, first + 2);
		Intent intent = shadowOf(questions).getNextStartedActivity();
		assertEquals("3", intent.getStringExtra("faqId"));

		SettingAnswerActivity answer = Robolectric.buildActivity(SettingAnswerActivity.class, intent).setup().get();
		TextView question = (TextView) answer.findViewById(R.id.setting_answer_question);
		// The answer screen loads the question and answer by faqId, and the answer text is read
		// only after the question has arrived.
		assertTrue(AppTestSupport.waitFor(() -> question.getText().toString().equals("如何修改登录密码？"), 20));
		assertTrue(((TextView) answer.findViewById(R.id.setting_answer_answer)).getText().toString().contains("安全中心"));
	}
}
