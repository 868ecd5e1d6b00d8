/*
 * Tests the bus screens against a server shared for the whole class. It covers line and station
 * search, the detail screen with real-time rows, favourites kept in the BUS_STORE table and
 * mirrored through RestService, and transfer planning between two places. search opens the index
 * screen and lets the favourites load before choosing a tab and typing, because their answer
 * resets the tab. Favourite changes on the server side are checked by polling
 * RestService.getRecord() rather than reading it once.
 */
package com.jalrolia.yqtv.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.BusActivity;
import com.jalrolia.yqtv.bus.BusDetailActivity;
import com.jalrolia.yqtv.bus.BusRouteDetailActivity;
import com.jalrolia.yqtv.bus.model.BusLineModel;
import com.jalrolia.yqtv.bus.service.RestService;
import com.example.views.PullToRefreshListView;
import com.synero.citymain.AppTestSupport;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bus: line and station search with real-time detail, favourites kept here and on the server, transfer plans. */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		TransportTests.settle();
		AppTestSupport.stopServer();
	}

	private static ListView results(BusActivity bus) {
		return (ListView) bus.findViewById(R.id.bus_search_result_list_layout);
	}

	private static BusActivity search(int tab, String text) {
		BusActivity bus = TransportTests.open(BusActivity.class, "bus://index");
		// the stored favourites come first: their answer resets the search tab
		TransportTests.settle();
		bus.findViewById(tab).performClick();
		((EditText) bus.findViewById(R.id.bus_search_edit)).setText(text);
		bus.findViewById(R.id.bus_do_search).performClick();
		return bus;
	}

	private static ListView detailList(BusDetailActivity detail) {
		// The pull-to-refresh view wraps a plain ListView; getRefreshableView returns that inner
		// list, which the rows are read from.
		return ((PullToRefreshListView) detail.findViewById(R.id.bus_detail_list_layout)).getRefreshableView();
	}

	@Test
	public void lineSearchShowsStopsDrillsToStationAndKeepsFavourite() {
		final BusActivity bus = search(R.id.bus_line, "1");
		// Searching "1" matches three lines.
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(results(bus)).size() == 3, 20));
		assertEquals("1路 火车站-体育中心", TransportTests.rows(results(bus)).get(0));

		TransportTests.click(results(bus), 0);
		final BusDetailActivity detail = TransportTests.start(BusDetailActivity.class, TransportTests.next());
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(detailList(detail)).size() == 4, 20));
		assertTrue(TransportTests.rows(detailList(detail)).get(1).startsWith("人民广场"));

		detail.findViewById(R.id.bus_detail_favourite).performClick();
		Cursor c = new DatabaseHelper(detail).getReadableDatabase()
				.rawQuery("select title, startEndStation from BUS_STORE where keyword = 'L1-UP'", null);
		assertTrue(c.moveToFirst());
		// Stored as title "1" with the start and end stations joined by =>.
		assertEquals("1 火车站=>体育中心", c.getString(0) + " " + c.getString(1));
		c.close();
		// The server copy is updated in the background, so it is polled until it holds one line.
		assertTrue(AppTestSupport.waitFor(() -> RestService.getRecord().getData().getLine().size() == 1, 10));
		// tapped again, it is no favourite any more, here or on the server
		detail.findViewById(R.id.bus_detail_favourite).performClick();
		// After the second tap the whole table is empty, not just the L1-UP row.
		c = new DatabaseHelper(detail).getReadableDatabase().rawQuery("select * from BUS_STORE", null);
		assertEquals(0, c.getCount());
		c.close();
		assertTrue(AppTestSupport.waitFor(() -> RestService.getRecord().getData().getLine().isEmpty(), 10));

		// a stop of the line opens the lines that pass it
		TransportTests.click(detailList(detail), 1);
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(detailList(detail)).size() == 4
				&& TransportTests.rows(detailList(detail)).get(0).startsWith("1 "), 20));
		assertEquals("人民广场", ((TextView) detail.findViewById(R.id.bus_detail_title)).getText().toString());
	}

	@Test
	public void storedLineOpensWithTheFullFavouriteIcon() {
		// a line the server no longer knows: its load fails and leaves the icon as the screen opened
		ContentValues values = new ContentValues();
		values.put("title", "9");
		values.put("keyword", "L9-UP");
		values.put("category", BusDetailActivity.CATEGORY_LINE);
		// Saved under the current user id with the line category, so the detail screen counts it
		// as a favourite when it opens.
		values.put("userId", Constant.userId);
		new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("BUS_STORE", null, values);
		BusLineModel line = new BusLineModel();
		line.setGuid("L9-UP");
		line.setLName("9");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), BusDetailActivity.class);
		it.putExtra("currFunctionTab", 1);
		// The detail screen receives tab 1 and a line whose guid matches the stored row.
		it.putExtra("BusLineModel", line);
		BusDetailActivity detail = Robolectric.buildActivity(BusDetailActivity.class, it).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> "线路不存在".equals(ShadowToast.getTextOfLatestToast()), 20));
		// The failed load leaves the full icon set at open, because the stored row made it a
		// favourite.
		assertEquals(R.drawable.bus_ico_fav_full,
				shadowOf(detail.findViewById(R.id.bus_detail_favourite).getBackground()).getCreatedFromResId());
	}

	@Test
	public void stationSearchShowsLinesWithNextBus() {
		final BusActivity bus = search(R.id.bus_station, "广场");
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(results(bus)).size() == 1, 20));
		assertEquals("人民广场 (人民路北侧) 城区(城区)", TransportTests.rows(results(bus)).get(0));

		TransportTests.click(results(bus), 0);
		final BusDetailActivity detail = TransportTests.start(BusDetailActivity.class, TransportTests.next());
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(detailList(detail)).size() == 4, 20));
		for (String row : TransportTests.rows(detailList(detail))) {
			// Each row is a line number, spaces, then one of three arrival states, with a
			// single-digit stop count in the last.
			assertTrue(row, row.matches("\\d+ +(下趟车 待发|进站|下趟车距离 \\d 站)"));
		}
		assertEquals("位于人民路北侧", ((TextView) detail.findViewById(R.id.bus_detail_position_text)).getText().toString());
	}

	@Test
	public void emptySearchIsRefusedAndUnknownNameFindsNothing() {
		BusActivity bus = search(R.id.bus_station, " ");
		// A blank search leaves the result list hidden.
		assertEquals(View.GONE, results(bus).getVisibility());
		final BusActivity none = search(R.id.bus_line, "99");
		assertTrue(AppTestSupport.waitFor(() -> "没有查找到相关信息".equals(
				org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20));
		assertEquals(View.GONE, results(none).getVisibility());
	}

	private static void pick(int position) {
		// Clicks the given row of the first ListView in the most recent dialog.
		TransportTests.click(TransportTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), position);
	}

	@Test
	public void transferPlanFromPlaceToPlaceOpensItsStepsAndTheLineOfAStep() {
		final BusActivity bus = TransportTests.open(BusActivity.class, "bus://index");
		TransportTests.settle();
		// Switches to transfer planning between a start place and a destination.
		bus.findViewById(R.id.bus_switch).performClick();
		((EditText) bus.findViewById(R.id.bus_start_edit)).setText("火车站");
		((EditText) bus.findViewById(R.id.bus_target_edit)).setText("万达");
		bus.findViewById(R.id.bus_switch_search).performClick();
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.jalrolia.yqtv.bus.view.RouteSearchPoiDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 20));
		final android.app.Dialog startDialog = ShadowDialog.getLatestDialog();
		pick(0);
		// The destination candidates come in a second dialog, so the wait requires an instance
		// other than the start dialog.
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != startDialog
				&& ShadowDialog.getLatestDialog() instanceof com.jalrolia.yqtv.bus.view.RouteSearchPoiDialog, 20));
		pick(0);
		final ListView routes = (ListView) bus.findViewById(R.id.route_listview);
		assertTrue(AppTestSupport.waitFor(() -> routes.getAdapter().getCount() == 1, 20));
		// The count text matches the single plan in the list.
		assertEquals("共找到1种方案", ((TextView) bus.findViewById(R.id.bus_switch_count_text)).getText().toString());

		TransportTests.click(routes, 0);
		BusRouteDetailActivity plan = TransportTests.start(BusRouteDetailActivity.class, TransportTests.next());
		List<String> steps = AppTestSupport.texts(plan);
		assertTrue(steps.toString(), steps.contains("乘坐12路经过2站到达人民医院站"));
		assertTrue(steps.toString(), steps.contains("从人民医院站步行到万达广场"));

		// the ride step opens the line search for its line
		android.view.ViewGroup body = (android.view.ViewGroup) plan.findViewById(R.id.body_layout);
		// Child 1 of the body is the ride step; clicking it starts a line search for 12路.
		body.getChildAt(1).performClick();
		final BusActivity line = TransportTests.start(BusActivity.class, shadowOf(plan).getNextStartedActivity());
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(results(line)).size() == 1, 20));
		assertEquals("12路 火车站-人民医院", TransportTests.rows(results(line)).get(0));
	}

	@Test
	public void favouritesKeptOnTheServerComeBackWhenNoneAreKeptHere() throws Exception {
		// With user 0 and nothing stored locally for that user, the index screen takes its station
		// favourites from the server.
		Constant.userId = 0;
		RestService.createStation("人民广场", "S02");
		assertTrue(AppTestSupport.waitFor(() -> RestService.getRecord().getData().getStation().size() == 1, 10));
		final BusActivity bus = TransportTests.open(BusActivity.class, "bus://index");
		final ListView stops = (ListView) bus.findViewById(R.id.bus_store_list_zd);
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(stops).size() == 1, 20));
		assertEquals("人民广场", TransportTests.rows(stops).get(0));
		assertEquals(View.VISIBLE, stops.getVisibility());
		// Removes the server record so later tests start from an empty one; the removal is polled
		// until it is done.
		RestService.deleteStation("");
		assertTrue(AppTestSupport.waitFor(() -> RestService.getRecord().getData().getStation().isEmpty(), 10));
	}
}
