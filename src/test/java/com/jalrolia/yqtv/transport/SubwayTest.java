package com.jalrolia.yqtv.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.BaiduMapAcitivity;
import com.jalrolia.yqtv.subway.LinListActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A metro line's tabs, started as the line screen's tab host starts them: its stations by distance, then on the map. */
@RunWith(RobolectricTestRunner.class)
public class SubwayTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		TransportTests.settle();
		AppTestSupport.stopServer();
	}

	private static <T extends Activity> T tab(Class<T> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("ID", "1");
		intent.putExtra("count01", "0");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void lineShowsItsStationsThenTheirMarkers() {
		LinListActivity list = tab(LinListActivity.class);
		final ListView stations = (ListView) list.findViewById(R.id.ui_motro_station_list);
		assertTrue(AppTestSupport.waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 3, 20));
		assertTrue(TransportTests.rows(stations).toString(), TransportTests.rows(stations).get(0).contains("体育中心"));

		MapView map = (MapView) tab(BaiduMapAcitivity.class).findViewById(R.id.bmapView);
		assertEquals(3, ((ItemizedOverlay<?>) map.getOverlays().get(0)).size());
	}
}
