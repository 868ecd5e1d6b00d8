/*
 * Tests the public bicycle map against a server that is shared for the whole class. It covers
 * stations around the map centre, a station's screen with its nearest bus and metro stops, and
 * place search. The tests find markers by walking the map's ItemizedOverlays, and tap them with
 * touch events at the marker's screen point. Each tap shows a notice view, and a click on that
 * view's parent starts the next screen, which TransportTests builds from TransportTests.next().
 * markers and tapMarker are package-visible static helpers.
 */
package com.jalrolia.yqtv.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bicycle.BicycleNavigation;
import com.jalrolia.yqtv.bicycle.Bicyclemap;
import com.jalrolia.yqtv.bus.BusActivity;
import com.jalrolia.yqtv.subway.StationDetailActivity;
import com.synero.citymain.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Public bicycles: stations around the map centre or a searched place, a station's nearest bus and metro stops and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class BicycleTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		TransportTests.settle();
		AppTestSupport.stopServer();
	}

	/** The titles of the markers the map shows. */
	static List<String> markers(MapView map) {
		List<String> titles = new ArrayList<String>();
		// Only ItemizedOverlay items count; titles come in overlay order, then item order, and
		// other overlays are skipped.
		for (Overlay o : map.getOverlays()) {
			if (o instanceof ItemizedOverlay) {
				ItemizedOverlay<?> items = (ItemizedOverlay<?>) o;
				for (int i = 0; i < items.size(); i++) {
					titles.add(items.getItem(i).getTitle());
				}
			}
		}
		return titles;
	}

	/** Taps the map on the marker of the first overlay's item i. */
	static void tapMarker(MapView map, int i) {
		// Takes item i from the last overlay in the map's list and converts its geo point to
		// screen pixels.
		Point p = map.toPixels(((ItemizedOverlay<?>) map.getOverlays().get(map.getOverlays().size() - 1)).getItem(i).getPoint());
		long t = SystemClock.uptimeMillis();
		// A down at the point, shifted 4 pixels up, and an up 50 ms later make a tap that the map
		// hands to the overlay.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
	}

	@Test
	public void stationsAroundTheMapOpenTheirNearestBusStop() {
		Bicyclemap bikes = TransportTests.open(Bicyclemap.class, "bike://index");
		final MapView map = (MapView) bikes.findViewById(R.id.bicycle_mapView);
		// The stations near the map centre arrive from the server; three markers are expected.
		assertTrue(AppTestSupport.waitFor(() -> markers(map).size() == 3, 20));
		assertEquals("[人民广场自行车站, 市政府自行车站, 火车站自行车站]", markers(map).toString());

		tapMarker(map, 0);
		TextView where = (TextView) map.findViewById(R.id.bicycle_notice_address);
		assertEquals("位置：人民广场自行车站", where.getText().toString());
		((android.view.View) where.getParent()).performClick();

		BicycleNavigation station = TransportTests.start(BicycleNavigation.class, TransportTests.next());
		assertEquals("总车辆数：30", ((TextView) station.findViewById(R.id.bicycle_num)).getText().toString());
		final MapView near = (MapView) station.findViewById(R.id.bicycle_navigationmapView);
		assertTrue(AppTestSupport.waitFor(() -> markers(near).size() == 3, 20));
		// The station itself comes first, then its bus stop and its metro stop, both named 人民广场;
		// the taps below use index 1 for the bus stop and 2 for the metro stop.
		assertEquals("[人民广场自行车站, 人民广场, 人民广场]", markers(near).toString());

		tapMarker(near, 1);
		TextView stop = (TextView) near.findViewById(R.id.bicycle_notice_address);
		assertEquals("站名:人民广场 ", stop.getText().toString());
		((android.view.View) stop.getParent()).performClick();
		final BusActivity bus = TransportTests.start(BusActivity.class, TransportTests.next());
		final ListView found = (ListView) bus.findViewById(R.id.bus_search_result_list_layout);
		// The bus screen searches the stop's name and finds one row.
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(found).size() == 1, 20));

		// and the metro stop opens its station
		tapMarker(near, 2);
		((android.view.View) near.findViewById(R.id.bicycle_notice_address).getParent()).performClick();
		final StationDetailActivity metro = TransportTests.start(StationDetailActivity.class, TransportTests.next());
		// The metro station screen loads its exits from the server; the text starts with the first
		// exit.
		assertTrue(AppTestSupport.waitFor(() -> ((TextView) metro.findViewById(R.id.station_detail_exits)).getText().toString().startsWith("A口"), 20));
	}

	@Test
	public void searchedPlaceMovesTheMapAndUnknownPlaceIsSaid() {
		Bicyclemap bikes = TransportTests.open(Bicyclemap.class, "bike://index");
		final MapView map = (MapView) bikes.findViewById(R.id.bicycle_mapView);
		assertTrue(AppTestSupport.waitFor(() -> markers(map).size() == 3, 20));

		((EditText) bikes.findViewById(R.id.bicyle_search_edit)).setText("万达");
		bikes.findViewById(R.id.bicycle_map_search).performClick();
		// Searching a place first shows a dialog of candidate places.
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.jalrolia.yqtv.bus.view.RouteSearchPoiDialog, 20));
		TransportTests.click(TransportTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 0);
		// Picking the first candidate moves the map, which then shows only the station near that
		// place.
		assertTrue(AppTestSupport.waitFor(() -> markers(map).toString().equals("[人民医院自行车站]"), 20));

		((EditText) bikes.findViewById(R.id.bicyle_search_edit)).setText("月球");
		bikes.findViewById(R.id.bicycle_map_search).performClick();
		// A place with no candidate produces only this toast.
		assertTrue(AppTestSupport.waitFor(() -> "未找到该位置".equals(ShadowToast.getTextOfLatestToast()), 20));
	}
}
