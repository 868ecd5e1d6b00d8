/*
 * Opens a metro line screen with the extras that the line list passes, and checks its tabs against
 * a server started once for the class. The list tab loads three stations, and the sort button
 * reverses their order. The map tab marks the same stations, and a marker's popup opens a
 * station's detail, including a fare picker. Robolectric's tab host starts no tab content, so tab
 * reads the intent held in a tab spec and starts that screen itself.
 */
package com.jalrolia.yqtv.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.BaiduMapAcitivity;
import com.jalrolia.yqtv.subway.LinListActivity;
import com.jalrolia.yqtv.subway.MainActivity;
import com.jalrolia.yqtv.subway.StationDetailActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

/** A metro line as the line list opens it: its stations by distance (either way), on the map, and a station's detail. */
@RunWith(RobolectricTestRunner.class)
public class SubwayTest {

	/**
	 * Runs once for the whole class, before any test, and is matched by stopServer after settle.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		TransportTests.settle();
		AppTestSupport.stopServer();
	}

	private static String text(StationDetailActivity station, int id) {
		return ((TextView) station.findViewById(id)).getText().toString();
	}

	private static ShadowTabHost tabs(MainActivity line) {
		return Shadow.extract(line.findViewById(R.id.ui_manu_index_tabhost));
	}

	/** The screen of a tab, started with the intent the line screen gave the tab (Robolectric's tab host starts none). */
	private static <T extends Activity> T tab(MainActivity line, String tag, Class<T> screen) {
		// The spec's shadow holds the content intent that the line screen gave to the tab.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs(line).getSpecByTag(tag));
		return TransportTests.start(screen, spec.getContentAsIntent());
	}

	@Test
	public void lineListsItsStationsNearestFirstOrLastThenMapsThemAndOpensAStation() {
		// These extras match what the first row of the metro line list passes, with the ID given
		// as the string "1".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("ID", "1");
		intent.putExtra("lineName", "1号线");
		intent.putExtra("State", "1");
		final MainActivity line = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals("1号线", ((TextView) line.findViewById(R.id.ui_metro_line_station_name)).getText().toString());
		LinListActivity list = tab(line, MainActivity.TAB_LIST, LinListActivity.class);
		final ListView stations = (ListView) list.findViewById(R.id.ui_motro_station_list);
		// Stations arrive in the background, so the test polls until the list holds 3 rows or the
		// limit of 20 passes.
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(stations).size() == 3, 20));
		// The message argument prints every row if the first one does not match.
		assertTrue(TransportTests.rows(stations).toString(), TransportTests.rows(stations).get(0).startsWith("体育中心"));

		// Sort reverses the order, so the station that was last now comes first.
		line.findViewById(R.id.button_sort).performClick();
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(stations).get(0).startsWith("火车站"), 20));

		((RadioButton) line.findViewById(R.id.radio_button1)).setChecked(true);
		assertEquals(MainActivity.TAB_MAP, tabs(line).getCurrentTabSpec().getTag());
		BaiduMapAcitivity map = tab(line, MainActivity.TAB_MAP, BaiduMapAcitivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		// BicycleTest.markers yields one text per marker; these three markers carry empty texts.
		assertEquals("[, , ]", BicycleTest.markers(mapView).toString());
		// Tapping marker 1 shows a popup on the map view, and clicking that popup starts the
		// station detail.
		BicycleTest.tapMarker(mapView, 1);
		mapView.findViewById(R.id.show_relativelayout).performClick();

		// next reads the application-wide queue of started intents rather than the queue of one
		// activity.
		final StationDetailActivity station = TransportTests.start(StationDetailActivity.class, TransportTests.next());
		// The arrival times load in the background, so the check is on a prefix of the text.
		assertTrue(AppTestSupport.waitFor(() -> text(station, R.id.station_detail_arrive).startsWith("首班：06:03  末班：22:33"), 20));
		assertEquals("人民广场", station.getmTitle().getText().toString());
		assertEquals("A口 人民路北侧\nB口 新华街东侧", text(station, R.id.station_detail_exits));
		assertEquals("人民广场 人民商场\n新华书店", text(station, R.id.station_detail_bus) + " " + text(station, R.id.station_detail_shops));

		// the fare to a station picked from the line
		station.findViewById(R.id.station_detail_price_btn).performClick();
		// The fare picker is the newest dialog; its station list is the first ListView found under
		// the dialog's window.
		ListView ends = TransportTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals("[体育中心 Sports Center, 人民广场 People's Square, 火车站 Railway Station]", TransportTests.rows(ends).toString());
		// Picking row 2 sets the fare text once the background request returns.
		TransportTests.click(ends, 2);
		assertTrue(AppTestSupport.waitFor(() -> "到火车站：2元".equals(text(station, R.id.station_detail_price)), 20));
	}
}
