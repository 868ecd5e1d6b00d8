/*
 * Exercises login and registration against the test server, and resets the static user fields in
 * Constant before each test. homeAvatar and login are shared helpers that SettingsTest also calls.
 * The first starts the home screen and returns the intent its avatar tap launches. The second
 * fills the login form and waits until the screen finishes or shows a toast. Registration codes
 * are read from the SMS outbox service by mobile number, so the register test enters the code that
 * was actually sent, and the other tests walk the form's checks in their order.
 */
package com.example.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.citypersonal.R;
import com.example.mylib.base.Constant;
import com.example.views.BaseAdWeb;
import com.news.information.utils.StaticMethod;
import com.synero.citymain.AppTestSupport;
import com.synero.citymain.activity.MainNewsListAcitvity;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in from the home's avatar, wrong passwords and accounts, register with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginRegisterTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@Before
	public void loggedOut() {
		// These fields are static, so a login left over from an earlier test would make the avatar
		// open the user centre instead of the login screen.
		Constant.userId = 0;
		Constant.userInfo = null;
	}

	/** Opens the home screen and taps its avatar; returns the intent it starts, the home left behind it. */
	static Intent homeAvatar() {
		// setup runs create, start and resume, so the home begins its loads here.
		ActivityController<MainNewsListAcitvity> controller = Robolectric.buildActivity(MainNewsListAcitvity.class).setup();
		MainNewsListAcitvity home = controller.get();
		// Waits for two of the home's text views to get text. The result is not asserted, so a
		// slow home still goes on to the tap.
		AppTestSupport.waitFor(() -> ((TextView) home.findViewById(com.synero.citymain.R.id.icon_title1)).getText().length() > 0
				&& ((TextView) home.findViewById(com.synero.citymain.R.id.papma_textview)).getText().length() > 0, 30);
		// Drains every activity the home has started so far, so the intent returned below is the
		// one from the avatar tap.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		home.findViewById(com.synero.citymain.R.id.main_personal_btn).performClick();
		// Pausing and stopping moves the home to the background, as a newly launched screen would.
		controller.pause().stop();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Logs in on the login screen; returns it once it has finished or shown a message. */
	static LoginActivity login(Intent intent, String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// Counted before the click, so any toast from this attempt ends the wait, even one whose
		// text matches an earlier toast.
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.login_login).performClick();
		// The waitFor result is ignored; callers assert on isFinishing and on the latest toast
		// instead.
		AppTestSupport.waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts, 20);
		return login;
	}

	static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void loginFromHomeAvatarThenUserCentreShowsTheUser() {
		Intent intent = homeAvatar();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// A finishing login screen signals success. The id 1 must then be in Constant and also
		// persisted under userId in shared preferences.
		assertTrue(login(intent, "13800000001", "123456").isFinishing());
		assertEquals(1, Constant.userId);
		assertEquals(1, StaticMethod.getSharedPreferences(RuntimeEnvironment.getApplication()).getInt("userId", 0));

		// With the user now set, the same avatar tap leads to the user centre instead of the login
		// screen.
		Intent centre = homeAvatar();
		assertEquals(PersonalMainActivity.class.getName(), centre.getComponent().getClassName());
		PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class, centre).setup().get();
		TextView name = (TextView) main.findViewById(R.id.personal_main_name);
		// The name arrives after a load, hence the wait, and Constant.userInfo is filled by then.
		assertTrue(AppTestSupport.waitFor(() -> name.getText().toString().equals("城东小明"), 20));
		assertEquals("http://city.example/img/avatar_1.png", Constant.userInfo.getAvatar());
	}

	@Test
	public void wrongPasswordOrAccountShowsTheServersMessage() {
		// A wrong password keeps the screen open and leaves the server's message as the latest
		// toast.
		assertFalse(login(new Intent(), "13800000001", "654321").isFinishing());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		LoginActivity login = login(new Intent(), "13811111111", "123456");
		assertFalse(login.isFinishing());
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt sets a user.
		assertEquals(0, Constant.userId);

		login.findViewById(R.id.personal_login_forget).performClick();
		// The forgot-password link starts RecoverPasswordActivity, whose WebView loads the
		// recovery page.
		RecoverPasswordActivity recover = Robolectric.buildActivity(RecoverPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals("http://city.example/html/findpwd.html",
				shadowOf((android.webkit.WebView) recover.findViewById(R.id.recover_password_web)).getLastLoadedUrl());
	}

	private static String sentCode(String mobile) throws Exception {
		// The outbox answers with JSON whose data field holds the code sent to that number.
		InputStream in = new URL("http://sms.example/outbox?mobile=" + mobile).openStream();
		String body = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return new JSONObject(body).getString("data");
	}

	private static RegisterActivity openRegister() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register).performClick();
		// Register is started for a result, so its intent is read from the for-result record; the
		// isRegist result checked later comes back through that request.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		RegisterActivity register = openRegister();
		set(register, R.id.register_account, "13900000009");
		// Asks for a code. The button's countdown text, ending in the retry suffix, shows the
		// request went through before the code is read.
		register.findViewById(R.id.register_code_bt).performClick();
		TextView codeButton = (TextView) register.findViewById(R.id.register_code_bt);
		assertTrue(AppTestSupport.waitFor(() -> codeButton.getText().toString().endsWith("秒后重试"), 20));
		set(register, R.id.register_code_et, sentCode("13900000009"));
		set(register, R.id.register_password, "pass1234");
		set(register, R.id.register_sure_password, "pass1234");
		register.findViewById(R.id.register_button).performClick();
		assertTrue(AppTestSupport.waitFor(register::isFinishing, 20));
		// Registration returns isRegist true and leaves the new user's id in Constant.
		assertTrue(shadowOf(register).getResultIntent().getBooleanExtra("isRegist", false));
		int uid = Constant.userId;
		// The id is asserted above 2, so a new account is expected rather than id 1 or 2.
		assertTrue(uid > 2);

		// Cleared so that the following login must set the id by itself.
		Constant.userId = 0;
		assertTrue(login(new Intent(), "13900000009", "pass1234").isFinishing());
		assertEquals(uid, Constant.userId);
	}

	@Test
	public void registrationChecksAndAgreementLink() throws Exception {
		RegisterActivity register = openRegister();
		set(register, R.id.register_account, "12345");
		register.findViewById(R.id.register_button).performClick();
		assertEquals("账号必须为手机号码或者电子邮件", ShadowToast.getTextOfLatestToast());
		set(register, R.id.register_account, "13900000008");
		set(register, R.id.register_password, "12345");
		register.findViewById(R.id.register_button).performClick();
		// "12345" has five characters and is refused, while "123456" passes the length check.
		assertEquals("密码长度不符合要求", ShadowToast.getTextOfLatestToast());
		set(register, R.id.register_password, "123456");
		register.findViewById(R.id.register_button).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		set(register, R.id.register_sure_password, "123456");
		register.findViewById(R.id.register_button).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// The checkbox starts ticked, since the code message appeared first. One click unticks it
		// and brings up the agreement message, and the next click ticks it again.
		register.findViewById(R.id.bind_checkbox).performClick();
		register.findViewById(R.id.register_button).performClick();
		assertEquals("请先同意服务条款再进行注册", ShadowToast.getTextOfLatestToast());
		register.findViewById(R.id.bind_checkbox).performClick();
		set(register, R.id.register_code_et, "000000");
		register.findViewById(R.id.register_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 20));
		assertFalse(register.isFinishing());
		set(register, R.id.register_account, "13800000001");
		// A code request for account 1's number is refused by the server as already registered.
		register.findViewById(R.id.register_code_bt).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 20));

		// The agreement link opens BaseAdWeb with the page in the URL extra, and that screen loads
		// it in its WebView.
		register.findViewById(R.id.personal_regist_privacy).performClick();
		Intent web = shadowOf(register).getNextStartedActivity();
		assertEquals(BaseAdWeb.class.getName(), web.getComponent().getClassName());
		assertEquals("http://city.example/html/agreement.html", web.getStringExtra("URL"));
		BaseAdWeb page = Robolectric.buildActivity(BaseAdWeb.class, web).setup().get();
		assertEquals(web.getStringExtra("URL"), shadowOf((android.webkit.WebView) page.findViewById(com.example.mylib.R.id.recover_password_web)).getLastLoadedUrl());
	}
}
