/*
 * Tests the violation home screen for a signed-in user against a server started once for the
 * class. home signs in, builds NewMainActivity and waits until the top flow holds three pages and
 * the bottom flow holds four. The saved-card table is emptied before each test. After each test,
 * the static user id goes back to 0 and Constant.activityList01 is cleared, so neither a sign-in
 * nor a list of screens carries over into the next test. Screens are chained by starting each one
 * from the intent the previous one started. pages and collect flatten a page's text views into one
 * string for the assertions to compare.
 */
package com.jalrolia.yqtv.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.vote.ViewFlow;
import com.jalrolia.yqtv.violation.activity.BrandChoiceSingleActivity;
import com.jalrolia.yqtv.violation.activity.MotorVehicleCheckActivity;
import com.jalrolia.yqtv.violation.activity.NewBrandChoiceActivity;
import com.jalrolia.yqtv.violation.activity.NewDriverNecessaryActivity;
import com.jalrolia.yqtv.violation.activity.NewGasStationActivity;
import com.jalrolia.yqtv.violation.activity.NewMainActivity;
import com.jalrolia.yqtv.violation.activity.NewSearchResult4DriLicActivity;
import com.jalrolia.yqtv.violation.activity.NewSearchResult4MotVehActivity;
import com.jalrolia.yqtv.violation.activity.SiteMap;
import com.jalrolia.yqtv.violation.activity.TrafficViolationsMoreActivity;
import com.synero.citymain.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The violation home of a signed-in user: saved cards from the server, driving cards, settings, adding a car. */
@RunWith(RobolectricTestRunner.class)
public class ViolationHomeTest {

	/**
	 * Started once for the class; sign-in and card loading in each test both need it.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		// settle lets the screens' pending background tasks finish before the server goes away.
		TransportTests.settle();
		AppTestSupport.stopServer();
	}

	@Before
	public void noSavedCards() {
		// Runs before each test, because saved cards stay in a database that outlives a single
		// test.
		TransportTests.forgetSavedCards();
	}

	@After
	public void signOut() {
		// These are static fields shared by every screen and every test, so they must be reset by
		// hand.
		Constant.userId = 0;
		Constant.activityList01.clear();
	}

	/** The texts of each page of a flow. */
	private static List<String> pages(ViewFlow flow) {
		// The adapter is checked for null on each pass, so an empty list comes back before the
		// flow has an adapter. getView with no recycled view builds each page fresh.
		List<String> pages = new ArrayList<String>();
		for (int i = 0; flow.getAdapter() != null && i < flow.getAdapter().getCount(); i++) {
			View page = flow.getAdapter().getView(i, null, flow);
			StringBuilder sb = new StringBuilder();
			collect(page, sb);
			pages.add(sb.toString().trim());
		}
		return pages;
	}

	/**
	 * Works the same way as the list collector in TransportTests: text views add their text and a
	 * space, groups recurse through their children in order, and any other view adds nothing.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static NewMainActivity home() {
		// The credentials must be ones the test server accepts, because the home screen loads that
		// user's cards.
		AppTestSupport.signIn("13800000001", "123456");
		final NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// Both flows fill in the background. Three top pages means the add-car card plus one saved
		// car and one licence, and four bottom pages are expected.
		assertTrue(AppTestSupport.waitFor(() -> pages(home.topViewFlow).size() == 3 && pages(home.bottomViewFlow).size() == 4, 20));
		return home;
	}

	@Test
	public void homeShowsSavedCardsAndDrivingCardsAndOpensThem() {
		NewMainActivity home = home();
		List<String> top = pages(home.topViewFlow);
		// The add-car card comes first, then the saved car, then the licence.
		assertEquals("添加车辆，查询违章", top.get(0));
		assertEquals("甘E12345 大众-帕萨特", top.get(1));
		assertEquals("张明 准驾车型: C1 有效日期: 2030-01-01", top.get(2));
		// The message argument prints the page text if the oil price is missing.
		assertTrue(pages(home.bottomViewFlow).get(1), pages(home.bottomViewFlow).get(1).contains("7.52"));

		// the licence card opens its violations
		View licence = home.topViewFlow.getAdapter().getView(2, null, home.topViewFlow);
		// Clicking the licence card starts the licence results screen with the licence's file
		// number in the "dabh" extra.
		licence.findViewById(R.id.car_person_rl_click).performClick();
		Intent open = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(NewSearchResult4DriLicActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("320500000001", open.getStringExtra("dabh"));

		// the oil price card opens the gas stations, and they show on the map
		View oil = home.bottomViewFlow.getAdapter().getView(1, null, home.bottomViewFlow);
		oil.findViewById(R.id.rl_gas_btn).performClick();
		final NewGasStationActivity gas = TransportTests.start(NewGasStationActivity.class, Shadows.shadowOf(home).getNextStartedActivity());
		final ListView stations = (ListView) gas.findViewById(R.id.violation_gas_station_list);
		// The stations arrive in the background, so the test polls until there are 4.
		assertTrue(AppTestSupport.waitFor(() -> stations.getAdapter().getCount() == 4, 20));
		assertTrue(TransportTests.rows(stations).get(0), TransportTests.rows(stations).get(0).startsWith("中石化人民路加油站"));
		// The right button of the shared title bar opens the map of the stations.
		gas.findViewById(com.example.mylib.R.id.right_btn).performClick();
		SiteMap map = TransportTests.start(SiteMap.class, Shadows.shadowOf(gas).getNextStartedActivity());
		// The map's first overlay holds one item per station, 4 in all.
		assertEquals(4, ((ItemizedOverlay<?>) ((MapView) map.findViewById(R.id.main_mapView)).getOverlays().get(0)).size());

		home.findViewById(R.id.btndrivernecc).performClick();
		NewDriverNecessaryActivity necessary = TransportTests.start(NewDriverNecessaryActivity.class, Shadows.shadowOf(home).getNextStartedActivity());
		assertEquals("[交通法规, 驾照年审, 保险理赔]",
				TransportTests.rows((ListView) necessary.findViewById(R.id.violation_driver_necessary_list)).toString());
	}

	@Test
	public void carIsAddedByBrandAndModelAndDeletedInSettings() {
		NewMainActivity home = home();
		home.findViewById(R.id.btnMore).performClick();
		final TrafficViolationsMoreActivity settings = TransportTests.start(TrafficViolationsMoreActivity.class,
				Shadows.shadowOf(home).getNextStartedActivity());
		ListView cars = (ListView) settings.findViewById(R.id.listview_carmanager);
		// count leaves out the header and footer rows, so 1 is the one car the server has for this
		// user; the footer holds the add button clicked next.
		assertEquals(1, TransportTests.count(cars));

		settings.findViewById(R.id.car_add_list_foot_bt).performClick();
		MotorVehicleCheckActivity check = TransportTests.start(MotorVehicleCheckActivity.class, Shadows.shadowOf(settings).getNextStartedActivity());
		// Submitting before a model is chosen only shows a toast.
		check.findViewById(R.id.btnDealWith).performClick();
		assertEquals("请选择车型！", ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.et_car_number)).setText("A12345");
		((EditText) check.findViewById(R.id.et_carjia)).setText("7654321");
		check.findViewById(R.id.ui_choose_car_btn).performClick();
		final NewBrandChoiceActivity brands = TransportTests.start(NewBrandChoiceActivity.class, Shadows.shadowOf(check).getNextStartedActivity());
		final ListView brandList = (ListView) brands.findViewById(R.id.list_view);
		assertTrue(AppTestSupport.waitFor(() -> brandList.getAdapter() != null, 20));
		List<String> rows = TransportTests.rows(brandList);
		// The rows mix letter headings with brands, so a brand's position counts the headings
		// above it.
		assertEquals("[A, 奥迪, B, 宝马, 奔驰, 别克, D, 大众, F, 丰田, 福特, X, 现代]", rows.toString());
		// For example, "大众" is at index 7: A, 奥迪, B, 宝马, 奔驰, 别克 and D come before it.
		TransportTests.click(brandList, rows.indexOf("大众"));
		final BrandChoiceSingleActivity models = TransportTests.start(BrandChoiceSingleActivity.class, Shadows.shadowOf(brands).getNextStartedActivity());
		final ListView modelList = (ListView) models.findViewById(R.id.violation_brand_single_list);
		assertTrue(AppTestSupport.waitFor(() -> modelList.getAdapter().getCount() == 2, 20));
		TransportTests.click(modelList, 1);
		// Picking a model finishes both the check screen and the brand screen, and starts a new
		// check screen that keeps the plate and shows the chosen brand and model.
		assertTrue(check.isFinishing() && brands.isFinishing());

		MotorVehicleCheckActivity chosen = TransportTests.start(MotorVehicleCheckActivity.class, Shadows.shadowOf(models).getNextStartedActivity());
		assertEquals("大众 速腾", ((EditText) chosen.findViewById(R.id.ui_choose_car_btn)).getText().toString());
		assertEquals("A12345", ((EditText) chosen.findViewById(R.id.et_car_number)).getText().toString());
		((EditText) chosen.findViewById(R.id.et_carjia)).setText(" ");
		chosen.findViewById(R.id.btnDealWith).performClick();
		// A frame number of a single space is rejected with a toast.
		assertEquals("您输入的车架号不正能为空!!!", ShadowToast.getTextOfLatestToast());
		((EditText) chosen.findViewById(R.id.et_carjia)).setText("7654321");
		chosen.findViewById(R.id.btnDealWith).performClick();
		Intent search = Shadows.shadowOf(chosen).getNextStartedActivity();
		// The same intent is kept so the search can be started a second time.
		final NewSearchResult4MotVehActivity result = TransportTests.start(NewSearchResult4MotVehActivity.class, search);
		assertTrue(AppTestSupport.waitFor(() -> "累计:0次".equals(((TextView) result.findViewById(R.id.txt_count)).getText().toString()), 20));
		// the same car searched again is not kept twice
		final NewSearchResult4MotVehActivity twice = TransportTests.start(NewSearchResult4MotVehActivity.class, search);
		assertTrue(AppTestSupport.waitFor(() -> "累计:0次".equals(((TextView) twice.findViewById(R.id.txt_count)).getText().toString()), 20));

		// the car is now kept with the others; a long press deletes it
		TrafficViolationsMoreActivity again = Robolectric.buildActivity(TrafficViolationsMoreActivity.class).setup().get();
		final ListView list = (ListView) again.findViewById(R.id.listview_carmanager);
		// Two cars: the server's car and the one just searched, stored once even though it was
		// searched twice.
		assertEquals(2, TransportTests.count(list));
		// Position 1 is the new car. The long-click listener is called directly with a null view,
		// and the dialog's positive button confirms the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.count(list) == 1, 5));
	}

	@Test
	public void longPressOnTheCarListFooterDeletesNothing() {
		// Called only for its sign-in and card loading; the home screen it returns is not used.
		home();
		TrafficViolationsMoreActivity settings = Robolectric.buildActivity(TrafficViolationsMoreActivity.class).setup().get();
		ListView cars = (ListView) settings.findViewById(R.id.listview_carmanager);
		// The latest dialog before the long press is kept, to show afterwards that no new dialog
		// appeared.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// With one car, position 1 is the footer row, so the long press must raise no dialog and
		// the count must stay at 1.
		cars.getOnItemLongClickListener().onItemLongClick(cars, null, 1, 1);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, TransportTests.count(cars));
	}
}
