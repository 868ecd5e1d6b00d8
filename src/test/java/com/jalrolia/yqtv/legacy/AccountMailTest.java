/*
 * Covers the account settings screens and the mailbox letter screen, each built directly while the
 * seed user is signed in by the @Before method against the local test server. Screen results are
 * confirmed on the server too, by posting straight to it through HttpClientUtil at Constant.IP
 * plus a path: user id parameters are signed with MD5HashUtil.sign and passwords hashed with
 * MD5HashUtil.hashCode before sending. For letters, the letter helper opens a letter by noticeId
 * and waits until its thread has rows, reply sends text and waits for the success toast, and a
 * letter is reopened to see what the server stored.
 */
package com.jalrolia.yqtv.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.example.personal.LoginActivity;
import com.example.util.HttpClientUtil;
import com.example.util.MD5HashUtil;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.personInfo.PersonInfoEmailDetailActivity;
import com.jalrolia.yqtv.setting.SettingChangeNicknameActivity;
import com.jalrolia.yqtv.setting.SettingChangePasswordActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The old account screens (nickname, password) and a mailbox letter, for the signed-in seed user. */
@RunWith(RobolectricTestRunner.class)
public class AccountMailTest {

	@Before
	public void signIn() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.signIn("13800000001", "123456");
	}

	@After
	public void tearDown() {
		// Constant is static, so the signed-in id is cleared for the next test.
		Constant.userId = 0;
		AppTestSupport.stopServer();
	}

	private static String post(String path, Map<String, String> params) throws Exception {
		// Posts form parameters to the server and returns its reply text.
		return HttpClientUtil.executePost(Constant.IP + path, params);
	}

	@Test
	public void nicknameChangeIsStoredAndShownByTheServer() throws Exception {
		SettingChangeNicknameActivity screen = Robolectric.buildActivity(SettingChangeNicknameActivity.class).setup().get();
		// An empty nickname is refused on the screen, so its toast is asserted without waiting.
		screen.findViewById(R.id.setting_nickname_submit).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.setting_new_nickname)).setText("小明同学");
		screen.findViewById(R.id.setting_nickname_submit).performClick();
		assertTrue(AppTestSupport.waitFor(screen::isFinishing, 10));
		// On success the screen updates the nickname held in Constant.
		assertEquals("小明同学", Constant.nickname);
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", "1");
		// The user-info request is signed over the user id "1" of the seed user.
		p.put("sign", MD5HashUtil.sign("1"));
		assertTrue(post("ucenter/user/getuserinfo", p).contains("小明同学"));
	}

	@Test
	public void passwordChangeChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
		SettingChangePasswordActivity screen = Robolectric.buildActivity(SettingChangePasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.setting_old_passwd)).setText("wrong1");
		// Only the old field is filled; the toast is asserted right after the click, without a
		// wait.
		screen.findViewById(R.id.setting_passwd_sure).performClick();
		assertEquals("原始密码不正确", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.setting_old_passwd)).setText("123456");
		((EditText) screen.findViewById(R.id.setting_news_passwd)).setText("654321");
		((EditText) screen.findViewById(R.id.setting_second_passwd)).setText("654320");
		screen.findViewById(R.id.setting_passwd_sure).performClick();
		assertEquals("两次输入的密码不匹配", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.setting_news_passwd)).setText("654321");
		((EditText) screen.findViewById(R.id.setting_second_passwd)).setText("654321");
		screen.findViewById(R.id.setting_passwd_sure).performClick();
		// Success shows an alert rather than a toast; prefixing "" turns its CharSequence message
		// into a String for the comparison.
		assertTrue(AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "密码修改成功，请重新登录".equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the positive button's work complete before the started
		// screen is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		Map<String, String> p = new HashMap<String, String>();
		p.put("account", "13800000001");
		// The new password is hashed as the app sends it, so a direct login proves the server
		// stored the change.
		p.put("password", MD5HashUtil.hashCode("654321"));
		assertTrue(post("ucenter/user/login", p).contains("\"errorMsg\":\"\""));
	}

	private static PersonInfoEmailDetailActivity letter(long noticeId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoEmailDetailActivity.class).putExtra("noticeId", noticeId);
		PersonInfoEmailDetailActivity screen = Robolectric.buildActivity(PersonInfoEmailDetailActivity.class, intent).setup().get();
		// The thread container fills after the server answers; no rows means the letter never
		// loaded.
		assertTrue(AppTestSupport.waitFor(() -> ((android.view.ViewGroup) screen.findViewById(R.id.person_info_email_linear)).getChildCount() > 0, 10));
		return screen;
	}

	private static String text(PersonInfoEmailDetailActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void reply(PersonInfoEmailDetailActivity screen, String text) {
		((EditText) screen.findViewById(R.id.person_info_email_edit)).setText(text);
		screen.findViewById(R.id.person_info_email_submit).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()), 10));
	}

	@Test
	public void letterShowsTheThreadAndRepliesAreAdded() {
		PersonInfoEmailDetailActivity screen = letter(301);
		assertEquals("关于小区停车的建议", text(screen, R.id.person_email_title));
		// The own_title and own_content fields show the newest message of the thread.
		assertEquals("管理员", text(screen, R.id.person_info_email_own_title));
		assertEquals("已转交物业处理，谢谢您的建议。", text(screen, R.id.person_info_email_own_content));
		reply(screen, "谢谢，希望尽快。");
		// Reopened, the newest message is the reply, now titled as the user's own.
		screen = letter(301);
		assertEquals("我", text(screen, R.id.person_info_email_own_title));
		assertEquals("谢谢，希望尽快。", text(screen, R.id.person_info_email_own_content));

		screen = letter(302);
		// The main title names the letter's sender, while the content field again shows the newest
		// message.
		assertEquals("城西老李", text(screen, R.id.person_info_email_main_title));
		assertEquals("新开的图书馆很不错。", text(screen, R.id.person_info_email_own_content));
		reply(screen, "好的，周六见。");
		assertEquals("好的，周六见。", text(letter(302), R.id.person_info_email_own_content));
	}
}
