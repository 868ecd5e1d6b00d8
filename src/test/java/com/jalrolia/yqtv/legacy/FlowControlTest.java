/*
 * Drives the flow-control settings screen under Robolectric, with AppTestSupport.startServer
 * called before each test and stopServer after it. One test runs the full offline path. It clears
 * history while nothing is stored, takes the service intent the download button queues and runs
 * that service by hand, then counts rows in the news tables. Finally it confirms a second clear
 * and checks the content table is empty. The other test picks a picture quality from its dialog
 * and reads the stored preference.
 */
package com.jalrolia.yqtv.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.sqlite.DatabaseHelper;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.service.OffLineDataService;
import com.jalrolia.yqtv.setting.SettingFlowControlActivity;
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

/** Flow control: picture quality, offline news download (the service) and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class FlowControlTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/**
	 * Counts the rows a query returns through a fresh DatabaseHelper on the screen's context, so
	 * it reads the same database the app writes. The cursor is closed before returning, since
	 * waitFor calls this repeatedly while polling.
	 */
	private static int count(SettingFlowControlActivity screen, String sql) {
		SQLiteDatabase db = new DatabaseHelper(screen).getReadableDatabase();
		Cursor c = db.rawQuery(sql, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void offlineNewsAreDownloadedAndCleared() {
		assertTrue(AppTestSupport.start());
		// setup() takes the activity through create, start and resume, so its views and click
		// listeners exist before the clicks below.
		SettingFlowControlActivity screen = Robolectric.buildActivity(SettingFlowControlActivity.class).setup().get();
		// With nothing downloaded yet, clearing only shows the empty-history toast, not the
		// confirm dialog the second clear raises.
		screen.findViewById(R.id.setting_flow_control_clear_history_data).performClick();
		assertEquals("暂时没有历史数据了", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.setting_flow_control_download_offline).performClick();
		// Robolectric does not run a started service by itself. The queued intent is taken from
		// the shadow, its target class is checked, and the service is then built with it and given
		// start id 1 with no flags.
		Intent service = shadowOf(screen).getNextStartedService();
		assertEquals(OffLineDataService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(OffLineDataService.class, service).create().startCommand(0, 1);
		// The download finishes off the main thread, so the test polls until 3 articles are in the
		// content table. Only then does it expect 4 title rows marked offline=1.
		assertTrue(AppTestSupport.waitFor(() -> count(screen, "SELECT * FROM news_context_sztv") == 3, 10));
		assertEquals(4, count(screen, "SELECT * FROM news_title_sztv WHERE offline=1"));

		screen.findViewById(R.id.setting_flow_control_clear_history_data).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// idle() runs whatever the confirmation queued on the main looper, so the toast and the
		// emptied table can be checked straight after.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("离线新闻数据已经删除", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(screen, "SELECT * FROM news_context_sztv"));
	}

	@Test
	public void pictureQualityChoiceIsStored() {
		SettingFlowControlActivity screen = Robolectric.buildActivity(SettingFlowControlActivity.class).setup().get();
		screen.findViewById(R.id.setting_pic_quality).performClick();
		// Item 2 of the quality dialog must store 50 under image_quality. The default of 100
		// passed here would show up if nothing were stored.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(50, StaticMethod.getSharedPreferences(screen).getInt("image_quality", 100));
	}
}
