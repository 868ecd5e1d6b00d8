/*
 * Drives the offline download service against the local test server and records every broadcast it
 * sends, so each test can compare the whole sequence of statuses at once. One test lets the
 * download run to its end. It checks the order of progress reports, the progress notification
 * giving way to a completion notification, and the rows stored. The other test holds the service's
 * background task in a queue and cancels through the screen the progress notification opens. Only
 * then does it run the task, so the task meets the cancel before doing any work.
 */
package com.jalrolia.yqtv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import com.example.sqlite.DatabaseHelper;
import com.jalrolia.yqtv.news.CancelOffLineActivity;
import com.jalrolia.yqtv.news.service.OffLineDataService;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Offline download: its progress (broadcasts and notification) and the cancel its notification opens. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
	/**
	 * Filled by the receiver registered in setUp and shared by both tests; it is read only after
	 * waiting for a final status.
	 */
	private final List<String> progress = new ArrayList<String>();
	private Context app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(AppTestSupport.start());
		// Registered on the application context before any test builds the service, so the first
		// broadcast, onPrepare, is caught too.
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String status = intent.getStringExtra("status");
				// A progress broadcast with progress "1" and max "3" is recorded as "1/3"; any
				// other status, such as onComplete or onCancel, is recorded by its name.
				progress.add("onChanged".equals(status) ? intent.getStringExtra("progress") + "/" + intent.getStringExtra("max") : status);
			}
		}, new IntentFilter(OffLineDataService.ACTION_OFFLINE));
	}

	@After
	public void tearDown() {
		// Drops the executor override that the cancel test installs, so AsyncTasks in later tests
		// run as usual again.
		ShadowPausedAsyncTask.reset();
		AppTestSupport.stopServer();
	}

	private int stored() {
		// A fresh helper reads the stored news rows; the cursor is closed before the count is
		// returned.
		Cursor c = new DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT * FROM news_context_sztv", null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void progressIsReportedUntilTheSummary() {
		Robolectric.buildService(OffLineDataService.class).create();
		// Checked straight after create, before waiting, so the progress notification is shown as
		// soon as the service starts.
		assertNotNull(shadowOf(notifications).getNotification(OffLineDataService.DOWN_NOTIF_ID));
		assertTrue(AppTestSupport.waitFor(() -> progress.contains("onComplete"), 10));
		// Three items give 0/3, 1/3 and 2/3; no 3/3 comes before onComplete.
		assertEquals("[onPrepare, 0/3, 1/3, 2/3, onComplete]", progress.toString());
		assertNull(shadowOf(notifications).getNotification(OffLineDataService.DOWN_NOTIF_ID));
		assertNotNull(shadowOf(notifications).getNotification(OffLineDataService.COMPLETE_NOTIF_ID));
		assertEquals(3, stored());
	}

	@Test
	public void theNotificationsCancelStopsTheDownload() {
		final List<Runnable> queued = new ArrayList<Runnable>();
		// Queues the download task instead of running it, so the cancel below can be made while
		// the download has not yet started.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				queued.add(r);
			}
		});
		Robolectric.buildService(OffLineDataService.class).create();
		// The progress notification's PendingIntent holds the intent that opens the cancel screen.
		Intent open = shadowOf(shadowOf(notifications).getNotification(OffLineDataService.DOWN_NOTIF_ID).contentIntent).getSavedIntent();
		assertEquals(CancelOffLineActivity.class.getName(), open.getComponent().getClassName());
		Robolectric.buildActivity(CancelOffLineActivity.class, open).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the positive button posted to the main looper, so the cancel is complete
		// before the queued task starts.
		shadowOf(Looper.getMainLooper()).idle();

		// The held download task runs only now; it must report onCancel and post neither
		// notification nor rows.
		queued.get(0).run();
		assertTrue(AppTestSupport.waitFor(() -> progress.contains("onCancel"), 10));
		assertNull(shadowOf(notifications).getNotification(OffLineDataService.DOWN_NOTIF_ID));
		assertNull(shadowOf(notifications).getNotification(OffLineDataService.COMPLETE_NOTIF_ID));
		assertEquals(0, stored());
	}
}
