/*
 * Exercises the user's saved road lines without any server. The line list's add button leads to
 * the add screen, which builds a line from points tapped on the map. Submitting writes the line to
 * the ROAD_LINE table and starts the list again. Each next screen is started by hand from the
 * intent the previous one started, through TransportTests.start, which fails if a different screen
 * was started. tap confirms the dialog that each map tap raises, and addLine chains a title, one
 * tap and a submit; the second test repeats addLine to fill the list up to its cap of 20.
 */
package com.jalrolia.yqtv.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.example.sqlite.DatabaseHelper;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.road.LineAddActivity;
import com.jalrolia.yqtv.road.LineSettingActivity;
import com.jalrolia.yqtv.road.RoadSettingActivity;

import android.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My road lines: the list, a line's view, renaming it; a new line's points tapped on the map; at most 20 lines. */
@RunWith(RobolectricTestRunner.class)
public class RoadTest {

	@Test
	public void savedLineIsListedViewedAndRenamed() {
		RoadSettingActivity settings = Robolectric.buildActivity(RoadSettingActivity.class).setup().get();
		// The settings screen starts an activity as soon as it opens; that intent is dropped here,
		// so the next read gets the intent the lines button starts.
		Shadows.shadowOf(settings).getNextStartedActivity();
		settings.findViewById(R.id.road_setting_lines).performClick();
		// The list must show exactly one row, so the database must hold no other line when this
		// test starts.
		LineSettingActivity lines = addLine(TransportTests.start(LineSettingActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()), "上班路线");
		ListView list = (ListView) lines.findViewById(R.id.road_line_setting_list);
		// A row joins the line's title with the status text view that sits beside it.
		assertEquals("[上班路线 (显示)]", TransportTests.rows(list).toString());

		// Opening a saved row starts the same add screen, showing the detail title and the saved
		// line's title.
		TransportTests.click(list, 0);
		LineAddActivity view = TransportTests.start(LineAddActivity.class, Shadows.shadowOf(lines).getNextStartedActivity());
		assertEquals("线路详情", ((TextView) view.findViewById(R.id.road_line_add_top_title)).getText().toString());
		assertEquals("上班路线", ((TextView) view.findViewById(R.id.road_line_add_info_title)).getText().toString());

		// Submit is clicked once before the title is edited; only the second click, after the new
		// title, starts the list again.
		view.findViewById(R.id.road_line_add_top_submit).performClick();
		((EditText) view.findViewById(R.id.road_line_add_edit_bar)).setText("下班路线");
		view.findViewById(R.id.road_line_add_top_submit).performClick();
		LineSettingActivity renamed = TransportTests.start(LineSettingActivity.class, Shadows.shadowOf(view).getNextStartedActivity());
		assertEquals("[下班路线 (显示)]", TransportTests.rows((ListView) renamed.findViewById(R.id.road_line_setting_list)).toString());
	}

	/**
	 * Sends a down and an up event at the same pixel, 50 ms apart, so the map sees a single tap.
	 * The main looper is idled so the map's handling can post its dialog. The dialog's positive
	 * button is then clicked, and the looper is idled again so the confirmed change takes effect
	 * before the caller goes on.
	 */
	private static void tap(MapView map, int x, int y) {
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds a line of one tapped point through the list's add screen; returns the list it goes back to. */
	private static LineSettingActivity addLine(LineSettingActivity lines, String title) {
		lines.findViewById(R.id.road_line_setting_top_add).performClick();
		LineAddActivity add = TransportTests.start(LineAddActivity.class, Shadows.shadowOf(lines).getNextStartedActivity());
		((EditText) add.findViewById(R.id.road_line_add_edit_bar)).setText(title);
		// Exactly one point is tapped, because submit refuses a line that has no points, as the
		// other test shows.
		tap((MapView) add.findViewById(R.id.road_line_add_map), 100, 100);
		add.findViewById(R.id.road_line_add_top_submit).performClick();
		return TransportTests.start(LineSettingActivity.class, Shadows.shadowOf(add).getNextStartedActivity());
	}

	@Test
	public void newLineTakesThePointsTappedOnTheMapAndTheListIsCapped() throws Exception {
		LineSettingActivity lines = Robolectric.buildActivity(LineSettingActivity.class).setup().get();
		// A list with no saved lines shows the no-data layout instead of rows.
		assertEquals(View.VISIBLE, lines.findViewById(R.id.road_line_setting_no_data_layout).getVisibility());
		lines.findViewById(R.id.road_line_setting_top_add).performClick();
		LineAddActivity add = TransportTests.start(LineAddActivity.class, Shadows.shadowOf(lines).getNextStartedActivity());
		((EditText) add.findViewById(R.id.road_line_add_edit_bar)).setText(" ");
		add.findViewById(R.id.road_line_add_top_submit).performClick();
		assertEquals("您还没有填写线路的标题", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.road_line_add_edit_bar)).setText("新路线");
		// With a title but no points tapped, submit shows the second toast and saves nothing.
		add.findViewById(R.id.road_line_add_top_submit).performClick();
		assertEquals("您还没有创建线路", ShadowToast.getTextOfLatestToast());

		// three points tapped, the first one tapped again and deleted
		MapView map = (MapView) add.findViewById(R.id.road_line_add_map);
		tap(map, 100, 100);
		tap(map, 200, 150);
		tap(map, 300, 100);
		// Tapping the first point again and confirming removes it. This leaves (200,150) and
		// (300,100), in that order, so the saved array starts with the (200,150) point.
		tap(map, 100, 100);
		add.findViewById(R.id.road_line_add_top_submit).performClick();
		// The line column holds a JSON array of objects with latitude and longitude in degrees.
		Cursor c = new DatabaseHelper(add).getReadableDatabase().rawQuery("select line from ROAD_LINE where title = '新路线'", null);
		assertTrue(c.moveToFirst());
		JSONArray points = new JSONArray(c.getString(0));
		c.close();
		assertEquals(2, points.length());
		// fromPixels returns microdegrees, so dividing by 1E6 gives degrees; for example,
		// latitudeE6 31230416 becomes 31.230416. The delta of 1e-6 allows one microdegree of
		// rounding.
		GeoPoint second = map.fromPixels(200, 150);
		assertEquals(second.getLatitudeE6() / 1E6, points.getJSONObject(0).getDouble("latitude"), 1e-6);
		assertEquals(second.getLongitudeE6() / 1E6, points.getJSONObject(0).getDouble("longitude"), 1e-6);

		// the list holds at most 20 lines
		LineSettingActivity full = TransportTests.start(LineSettingActivity.class, Shadows.shadowOf(add).getNextStartedActivity());
		// i runs from 1 to 19 and adds 19 lines to the one already saved, for a total of 20.
		for (int i = 1; i < 20; i++) {
			full = addLine(full, "路线" + i);
		}
		assertEquals(20, TransportTests.rows((ListView) full.findViewById(R.id.road_line_setting_list)).size());
		// At 20 lines the add button shows a toast instead of starting the add screen, and the
		// list screen stays open.
		full.findViewById(R.id.road_line_setting_top_add).performClick();
		assertEquals("您最多只能添加20条线路...", ShadowToast.getTextOfLatestToast());
		assertFalse(full.isFinishing());
	}
}
