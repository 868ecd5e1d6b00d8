/*
 * Drives the user-centre screens under Robolectric against a local test server, with the static
 * login state in Constant cleared before each test so every test starts logged out. The userCentre
 * helper logs in through LoginRegisterTest, builds PersonalMainActivity and polls until the name
 * field shows the expected user; the weather, article and account tests follow the same
 * build-then-wait pattern. Clicks are checked by reading the next started intent from the
 * activity's shadow, and server-backed actions by waiting for a toast or for the screen to finish.
 * Within a test the steps depend on each other: a password change must succeed before the
 * relogins, and the stored details are read back only after both submissions.
 */
package com.example.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.citypersonal.R;
import com.example.mylib.base.Constant;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre's entries, changing the login password, editing the personal data and avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserCentreTest {

	@Before
	public void startServerLoggedOut() throws Exception {
		// The server runs for one test only, started here and stopped in the @After method.
		AppTestSupport.startServer();
		// Constant is static and outlives the activities, so a login from an earlier test would
		// leak into this one without these resets.
		Constant.userId = 0;
		Constant.userInfo = null;
	}

	@After
	public void stopServer() {
		AppTestSupport.stopServer();
	}

	/** Logs in and opens the user centre as the home's avatar does, once it shows the user. */
	static PersonalMainActivity userCentre(String account, String password, String name) {
		// A successful login closes the login screen, so isFinishing being true is the success
		// signal; failing here stops before the centre opens with no user.
		assertTrue(LoginRegisterTest.login(new Intent(), account, password).isFinishing());
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), PersonalMainActivity.class.getName());
		PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class, intent).setup().get();
		TextView shown = (TextView) main.findViewById(R.id.personal_main_name);
		// The name comes back from the server after setup returns, so the helper polls; comparing
		// with the expected name rather than any text also rejects a user left over from before.
		assertTrue(AppTestSupport.waitFor(() -> shown.getText().toString().equals(name), 20));
		return main;
	}

	/**
	 * Clicks the view and returns the class of the activity it started; getNextStartedActivity
	 * removes the intent it returns, so each call sees only its own click's start, and a click
	 * that starts nothing makes getComponent throw.
	 */
	private static String opened(Activity from, int id) {
		from.findViewById(id).performClick();
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void userTheServerNoLongerKnowsKeepsTheCentreOpen() {
		// An id is set with no login, so the screen asks the server for a user it has no record
		// of.
		Constant.userId = 99;
		PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
		// Waiting until the latest dialog is hidden means the server reply has been handled;
		// reading isFinishing straight away would pass even if the screen closed later.
		assertTrue(AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 20));
		assertFalse(main.isFinishing());
	}

	@Test
	public void entriesOpenWhatTheyName() {
		PersonalMainActivity main = userCentre("13800000001", "123456", "城东小明");
		assertEquals("com.news.information.activity.MyCollectionsActivity", opened(main, R.id.personal_my_collection));
		// Two different entries, security and my_safe, lead to the same security screen.
		assertEquals(PersonalSecurityActivity.class.getName(), opened(main, R.id.personal_security));
		assertEquals(PersonalSecurityActivity.class.getName(), opened(main, R.id.personal_my_safe));
		assertEquals(PersonalMoreActivity.class.getName(), opened(main, R.id.personal_my_setting));
		// the share service is absent: the share opens no panel and no screen
		main.findViewById(R.id.personal_friends).performClick();
		// Null means the click started nothing; together with the next check it shows the screen
		// neither navigated nor closed.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}

	@Test
	public void changedLoginPasswordLogsInAndTheOldNoLonger() {
		// This user logs in here by name and later by phone account; the relogin ending with
		// userId 2 shows both name to the same record.
		PersonalMainActivity main = userCentre("李华", "abc123", "李华");
		main.findViewById(R.id.personal_security).performClick();
		PersonalSecurityActivity security = Robolectric.buildActivity(PersonalSecurityActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		security.findViewById(R.id.security_flow_control).performClick();
		Intent intent = shadowOf(security).getNextStartedActivity();
		assertEquals(PersonalPasswordLogin.class.getName(), intent.getComponent().getClassName());

		PersonalPasswordLogin change = Robolectric.buildActivity(PersonalPasswordLogin.class, intent).setup().get();
		// First attempt: matching new passwords but a wrong old one, which only the server can
		// reject, hence the wait.
		LoginRegisterTest.set(change, R.id.personal_login_old_password, "wrong1");
		LoginRegisterTest.set(change, R.id.personal_login_password, "newpass1");
		LoginRegisterTest.set(change, R.id.personal_login_password_again, "newpass1");
		change.findViewById(R.id.personal_login_password_button).performClick();
		// The wait's result is ignored so that the assertion below reports the actual toast text
		// if it never matched.
		AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 20);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		// With the confirmation now different, the toast is asserted without waiting, so the
		// mismatch is caught on the screen before any request.
		LoginRegisterTest.set(change, R.id.personal_login_password_again, "newpass2");
		change.findViewById(R.id.personal_login_password_button).performClick();
		assertEquals("确认密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		LoginRegisterTest.set(change, R.id.personal_login_old_password, "abc123");
		LoginRegisterTest.set(change, R.id.personal_login_password_again, "newpass1");
		change.findViewById(R.id.personal_login_password_button).performClick();
		// With the right old password and matching new ones the server accepts and the screen
		// closes itself.
		assertTrue(AppTestSupport.waitFor(change::isFinishing, 20));
		assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());

		// Back to logged out, so the relogins go through the login screen: the old password must
		// now fail and the new one succeed.
		Constant.userId = 0;
		assertFalse(LoginRegisterTest.login(new Intent(), "13800000002", "abc123").isFinishing());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(LoginRegisterTest.login(new Intent(), "13800000002", "newpass1").isFinishing());
		assertEquals(2, Constant.userId);
	}

	@Test
	public void personalDataAndAvatarAreSent() {
		// The login fills Constant with the user whose details the data screen loads.
		userCentre("13800000001", "123456", "城东小明");
		PersonalDetailDataActivity data = Robolectric.buildActivity(PersonalDetailDataActivity.class).setup().get();
		assertEquals("张明", ((TextView) data.findViewById(R.id.personal_data_name)).getText().toString());
		assertEquals("教师", ((TextView) data.findViewById(R.id.personal_vocation_tv)).getText().toString());
		LoginRegisterTest.set(data, R.id.personal_data_name, "张小明");
		LoginRegisterTest.set(data, R.id.personla_data_username, "小明同学");
		// The sex field opens a PopupWindow that is not a child of the activity, so it is fetched
		// from the application's shadow; its pop_nv item is the choice the server later stores as
		// gender "2".
		data.findViewById(R.id.person_sex).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.persinal_data_pop_nv).performClick();
		data.findViewById(R.id.personal_detail_data_submit).performClick();
		assertTrue(AppTestSupport.waitFor(data::isFinishing, 20));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		data = Robolectric.buildActivity(PersonalDetailDataActivity.class).setup().get();
		data.findViewById(R.id.personla_pic_head).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.persinal_data_pop_gallery).performClick();
		// The gallery choice starts a pick intent; feeding back a content URI as its result must
		// make the screen start a crop next.
		Intent pick = shadowOf(data).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(data).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries the cropped Bitmap in the "data" extra, which the screen
		// uploads; the toast confirms the upload.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		shadowOf(data).receiveResult(crop, Activity.RESULT_OK, cropped);
		AppTestSupport.waitFor(() -> "头像更换成功".equals(ShadowToast.getTextOfLatestToast()), 20);
		assertEquals("头像更换成功", ShadowToast.getTextOfLatestToast());

		// the user centre reads back what the server stored
		userCentre("13800000001", "123456", "小明同学");
		// The second userCentre refilled Constant.userInfo from the server, so these values show
		// what was stored, not what the screen still held.
		assertEquals("张小明", Constant.userInfo.getRealname());
		assertEquals("2", Constant.userInfo.getGender());
		assertEquals("http://city.example/img/avatar_1_1.jpg", Constant.userInfo.getAvatar());
		// The pick intent kept from earlier is checked last: it asks for the external images
		// collection.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
	}
}
