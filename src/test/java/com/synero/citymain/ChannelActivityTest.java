/*
 * Tests the module editor opened from the home screen, against the server started once for the
 * class. Setup runs the splash until it starts the home, builds the home from that intent, taps
 * its more tile, and builds the editor from the intent the home started for a result. One test
 * swaps two modules by dragging and checks the static MainNewsListAcitvity.mIconModels list. It
 * then closes the editor with result 1, polls the server until its first module matches, and hands
 * the result to the home to check that its tiles follow. The other test checks which grid cells
 * start an activity.
 */
package com.synero.citymain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.example.util.HttpClientUtil;
import com.example.views.DragGrid;
import com.synero.citymain.activity.ChannelActivity;
import com.synero.citymain.activity.MainNewsListAcitvity;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The module editor: opened from the home's "more", reorders by drag, saves to the server, the home follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelActivityTest {
	/**
	 * Built fresh for each test by openEditorFromHome. editorIntent is kept so the home can be
	 * given the editor's result for that same request.
	 */
	private MainNewsListAcitvity home;
	private ChannelActivity editor;
	private Intent editorIntent;

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@Before
	public void openEditorFromHome() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Gives the telephony service a fixed device id before the splash runs.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Activity splash = Robolectric.buildActivity(com.synero.citymain.activity.SplashActivity.class).setup().get();
		// The splash starts the home on its own; that intent is used to build the home, and the
		// splash is finished.
		Intent next = AppTestSupport.nextStartedActivity(30);
		splash.finish();
		home = Robolectric.buildActivity(MainNewsListAcitvity.class, next).setup().get();
		final TextView first = (TextView) home.findViewById(R.id.icon_title1);
		// The first tile title fills in only after the module list has arrived.
		assertTrue(AppTestSupport.waitFor(() -> first.getText().length() > 0, 30));

		// icon_img8 is the more tile. It starts the editor for a result, which is read from the
		// home's shadow.
		home.findViewById(R.id.icon_img8).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
		assertNotNull("更多 opens the editor", forResult);
		editorIntent = forResult.intent;
		assertEquals(ChannelActivity.class.getName(), editorIntent.getComponent().getClassName());
		// Empties the application's queue of started activities, so later checks see only what the
		// editor starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		editor = Robolectric.buildActivity(ChannelActivity.class, editorIntent).setup().get();
		// Runs the looper for a second so the editor's grid can load and lay out.
		AppTestSupport.waitFor(() -> false, 1);
	}

	@Test
	public void dragReorderIsSavedAndShownOnHome() throws Exception {
		// After dragging 0 onto 2, the two names swap places: the third comes first and the first
		// takes third place.
		String firstName = MainNewsListAcitvity.mIconModels.get(0).getName();
		String thirdName = MainNewsListAcitvity.mIconModels.get(2).getName();
		DragGrid grid = (DragGrid) editor.findViewById(R.id.userGridView);
		drag(grid, 0, 2);
		assertTrue(grid.isChange);
		assertEquals(thirdName, MainNewsListAcitvity.mIconModels.get(0).getName());

		// left_btn closes the editor with result code 1. The save reaches the server later, so the
		// server is polled.
		editor.findViewById(R.id.left_btn).performClick();
		assertEquals(1, shadowOf(editor).getResultCode());
		final String[] saved = new String[1];
		// A failed request returns an empty string, which keeps the wait going instead of
		// throwing.
		assertTrue(AppTestSupport.waitFor(() -> (saved[0] = firstModuleOnServer()).equals(thirdName), 20));

		// Gives result 1 to the home as if the editor had returned, after which its tile titles
		// show the new order.
		shadowOf(home).receiveResult(editorIntent, 1, null);
		final TextView first = (TextView) home.findViewById(R.id.icon_title1);
		final TextView third = (TextView) home.findViewById(R.id.icon_title3);
		assertTrue(AppTestSupport.waitFor(() -> thirdName.equals(first.getText().toString()), 20));
		assertEquals(firstName, third.getText().toString());
	}

	@Test
	public void onlyShownModulesOpenTheirLinks() {
		DragGrid grid = (DragGrid) editor.findViewById(R.id.userGridView);
		// 7..11 are the blank cells after the home's seven modules
		grid.performItemClick(null, 8, 8);
		assertNull(shadowOf(editor).getNextStartedActivity());
		// the first module that is not on the home opens as the home would open it
		grid.performItemClick(null, 12, 12);
		// Cell 12 is the first module not on the home. It opens through the same link handling a
		// home tile uses, here the bicycle map screen.
		Intent opened = shadowOf(editor).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals("com.jalrolia.yqtv.bicycle.Bicyclemap", opened.getComponent().getClassName());
	}

	/**
	 * Asks the server for the module list of this device with uid 0 and returns the name of the
	 * first com_app entry. Any failure, including a JSON parse error, gives an empty string.
	 */
	private String firstModuleOnServer() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", "0");
			map.put("deviceid", Constant.deviceId);
			String reply = HttpClientUtil.executeGet(Constant.TESTIP + "systemapi_v38/ucmodule/getmymodule", map);
			return new org.json.JSONObject(reply).getJSONObject("data").getJSONObject("dataList")
					.getJSONArray("com_app").getJSONObject(0).getString("name");
		} catch (Exception e) {
			return "";
		}
	}

	/** Long-presses the item at FROM and drags it onto the item at TO. */
	private static void drag(DragGrid grid, int from, int to) {
		// getChildAt counts from the first visible position, so the positions are shifted into
		// child indices.
		View source = grid.getChildAt(from - grid.getFirstVisiblePosition());
		View target = grid.getChildAt(to - grid.getFirstVisiblePosition());
		// The down event gives the grid a starting point before the long click begins the drag;
		// the move and up events then drop the item over the target.
		touch(grid, MotionEvent.ACTION_DOWN, source);
		grid.getOnItemLongClickListener().onItemLongClick(grid, source, from, from);
		touch(grid, MotionEvent.ACTION_MOVE, target);
		touch(grid, MotionEvent.ACTION_UP, target);
	}

	private static void touch(View grid, int action, View at) {
		long now = SystemClock.uptimeMillis();
		// The event sits at the centre of the given child. getLeft and getTop are relative to the
		// grid, which receives the event.
		MotionEvent event = MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f,
				at.getTop() + at.getHeight() / 2f, 0);
		grid.dispatchTouchEvent(event);
		event.recycle();
	}
}
