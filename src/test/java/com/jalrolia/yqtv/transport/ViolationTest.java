/*
 * Drives the traffic violation screens under Robolectric, with a server that AppTestSupport starts
 * once for the whole class. The screens covered are the licence result screen (built from an
 * intent or reached through the licence form), the vehicle search form and its result list, the
 * picture and objection screens, a detail screen fed one parsed violation, and the map place
 * picker. Each test builds its first activity and waits with AppTestSupport.waitFor for
 * asynchronous loads to show. It then follows each started intent, either through
 * TransportTests.start with TransportTests.next() or with the shadow's getNextStartedActivity.
 * Saved licence cards are cleared before every test.
 */
package com.jalrolia.yqtv.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.jalrolia.yqtv.R;
import com.example.views.PullToRefreshListView;
import com.jalrolia.yqtv.violation.activity.DrivingLicenceCheckActivity;
import com.jalrolia.yqtv.violation.activity.Lzwzimpl;
import com.jalrolia.yqtv.violation.activity.NewDealWithAddressActivity;
import com.jalrolia.yqtv.violation.activity.NewSearchMotVehActivity;
import com.jalrolia.yqtv.violation.activity.NewSearchResult4DriLicActivity;
import com.jalrolia.yqtv.violation.activity.NewSearchResult4MotVehActivity;
import com.jalrolia.yqtv.violation.activity.NewViolationDetailActivity;
import com.jalrolia.yqtv.violation.activity.NewViolationImageActivity;
import com.jalrolia.yqtv.violation.activity.Violation4MotVehDoubtMsg;
import com.jalrolia.yqtv.violation.activity.TrafficViolationsMapActivity;
import com.jalrolia.yqtv.violation.activity.ViolationMap;
import com.jalrolia.yqtv.violation.cache.TopTagCache;
import com.synero.citymain.AppTestSupport;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Violations of a driving licence (as a saved licence card opens them) or of a vehicle (from the search form): lists, filter, pictures, objection, places to deal with them. */
@RunWith(RobolectricTestRunner.class)
public class ViolationTest {

	/**
	 * Started once for the class rather than per test, so every test and its loads share the same
	 * running server.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		// TransportTests.settle is called before stopServer, not after, so it still runs while the
		// server is up.
		TransportTests.settle();
		AppTestSupport.stopServer();
	}

	@org.junit.Before
	public void noSavedCards() {
		// Each test starts with no saved cards, so the single kept card counted in the
		// licence-adding test is that test's own and not one left by an earlier test.
		TransportTests.forgetSavedCards();
	}

	/**
	 * Builds the licence result screen directly from an intent instead of going through the form,
	 * with the numbers under the jszbh and dabh extras. setup() runs create, start and resume, so
	 * the screen's first load is already under way when this returns. A null tag is passed through
	 * as is.
	 */
	private static NewSearchResult4DriLicActivity licence(String jszbh, String dabh, String tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchResult4DriLicActivity.class);
		intent.putExtra("jszbh", jszbh);
		intent.putExtra("dabh", dabh);
		intent.putExtra("NewSearchResult4DriLicActivity.TAG", tag);
		return Robolectric.buildActivity(NewSearchResult4DriLicActivity.class, intent).setup().get();
	}

	/**
	 * The list sits inside a PullToRefreshListView, so rows are read from its inner refreshable
	 * ListView and not from the wrapper.
	 */
	private static ListView list(NewSearchResult4DriLicActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.listview_search)).getRefreshableView();
	}

	private static String text(NewSearchResult4DriLicActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void licenceShowsItsViolationsFilterAndWhereToDealWithThem() {
		final NewSearchResult4DriLicActivity screen = licence("320501198001010011", "320500000001", "1");
		// The totals are read only after exactly three rows are shown, so they are checked against
		// a finished load.
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(list(screen)).size() == 3, 20));
		// The three totals are joined with single spaces: 3 violations, 450 in fines and 4 points
		// for the whole licence.
		assertEquals("累计:3次 累计:450元 累计扣分:4分",
				text(screen, R.id.txt_count) + " " + text(screen, R.id.txt_money) + " " + text(screen, R.id.txt_point));
		List<String> rows = TransportTests.rows(list(screen));
		assertTrue(rows.get(0), rows.get(0).startsWith("时间：2026-03-02 08:15:00 (未交款) 地点：人民路与新华街交叉口"));

		// the row opens its details
		View row = list(screen).getChildAt(0);
		// Rows start collapsed; a click on the row's ll01_drilic part expands its details section.
		assertEquals(View.GONE, row.findViewById(R.id.linearlayout_item_expand).getVisibility());
		row.findViewById(R.id.ll01_drilic).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.linearlayout_item_expand).getVisibility());

		// middle_linearlayout opens the filter as an AlertDialog, and clickOnItem(2) picks its
		// third entry. The list reloads to two rows, the title becomes the chosen status and the
		// money total drops from 450 to 300, so the row left out carried 150.
		screen.findViewById(R.id.middle_linearlayout).performClick();
		AlertDialog filter = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		Shadows.shadowOf(filter).clickOnItem(2);
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.rows(list(screen)).size() == 2, 20));
		assertEquals("未交款", text(screen, R.id.title));
		assertEquals("累计:300元", text(screen, R.id.txt_money));

		// btnDealWith starts the place list, whose adapter is filled asynchronously; hence the
		// wait for an adapter with two entries. Clicking the first entry starts the map with that
		// place's name under the NAME extra.
		screen.findViewById(R.id.btnDealWith).performClick();
		final NewDealWithAddressActivity places = TransportTests.start(NewDealWithAddressActivity.class, TransportTests.next());
		final ListView placeList = (ListView) places.findViewById(R.id.violation_deal_address_list);
		assertTrue(AppTestSupport.waitFor(() -> placeList.getAdapter() != null && placeList.getAdapter().getCount() == 2, 20));
		TransportTests.click(placeList, 0);
		TrafficViolationsMapActivity map = TransportTests.start(TrafficViolationsMapActivity.class,
				Shadows.shadowOf(places).getNextStartedActivity());
		assertEquals("市交警支队违法处理大厅", map.getIntent().getStringExtra("NAME"));
	}

	@Test
	public void licenceAddedByNumberIsKeptAndAWrongOneFindsNothing() {
		// Submitting with only the licence number shows the empty file-number toast and starts
		// nothing. Once both fields are filled, the same button starts the result screen.
		DrivingLicenceCheckActivity add = Robolectric.buildActivity(DrivingLicenceCheckActivity.class).setup().get();
		((EditText) add.findViewById(R.id.violation_licence_jszh)).setText("320501199002020022");
		add.findViewById(R.id.violation_licence_search).performClick();
		assertEquals("档案编号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.violation_licence_dabh)).setText("320500000002");
		add.findViewById(R.id.violation_licence_search).performClick();
		// This licence has no violations: the screen shows its no-data toast and a count of 0, yet
		// the card is still kept as exactly one TopTagCache entry with the expected XM.
		final NewSearchResult4DriLicActivity screen = TransportTests.start(NewSearchResult4DriLicActivity.class,
				Shadows.shadowOf(add).getNextStartedActivity());
		assertTrue(AppTestSupport.waitFor(() -> "暂无违章信息!!!".equals(ShadowToast.getTextOfLatestToast()), 20));
		assertEquals("累计:0次", text(screen, R.id.txt_count));
		List<com.jalrolia.yqtv.violation.entity.MainTopTagImpl> kept = new TopTagCache(screen).queryAll_1();
		assertEquals(1, kept.size());
		assertEquals("李华", kept.get(0).getXM());

		// The same licence number with file number 999 and no tag is opened directly; its load
		// ends in the request-failed toast instead of an empty list.
		licence("320501199002020022", "999", null);
		assertTrue(AppTestSupport.waitFor(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()), 20));
	}

	@Test
	public void vehicleSearchShowsItsViolationsTheirPicturesAndTakesAnObjection() {
		// Three rows come back for the searched car, and the first row's text carries its record
		// number.
		final NewSearchResult4MotVehActivity result = searchVehicle();
		final ListView rows = ((PullToRefreshListView) result.findViewById(R.id.listview_search)).getRefreshableView();
		assertTrue(AppTestSupport.waitFor(() -> TransportTests.count(rows) == 3, 20));
		assertTrue(TransportTests.rows(rows).get(0).contains("编号:3205001000001"));

		// Clicking the first row starts the picture screen. Its title shows position over total
		// with a full-width slash, 1／2, so the match needs that exact character.
		TransportTests.click(rows, 0);
		final NewViolationImageActivity pictures = TransportTests.start(NewViolationImageActivity.class,
				Shadows.shadowOf(result).getNextStartedActivity());
		assertTrue(AppTestSupport.waitFor(() -> "1／2".equals(((TextView) pictures.findViewById(
				R.id.news_image_news_detail_top_title)).getText().toString()), 20));

		// viopic_doubt starts the objection form. The phone and message are filled before
		// right_btn, taken from mylib's R class rather than the app's, submits the form; the wait
		// is for the success toast.
		pictures.findViewById(R.id.viopic_doubt).performClick();
		Violation4MotVehDoubtMsg doubt = TransportTests.start(Violation4MotVehDoubtMsg.class,
				Shadows.shadowOf(pictures).getNextStartedActivity());
		((EditText) doubt.findViewById(R.id.violation_pic_doubt_phone)).setText("13800000001");
		((EditText) doubt.findViewById(R.id.violation_pic_doubt_message)).setText("当时车辆不在该路段行驶");
		doubt.findViewById(com.example.mylib.R.id.right_btn).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "反馈提交成功".equals(ShadowToast.getTextOfLatestToast()), 20));
	}

	/** Searches the car E12345 on the form and opens its violation list. */
	private static NewSearchResult4MotVehActivity searchVehicle() {
		// btnDealWith is the submit button on this form too. The result screen is the activity the
		// form starts, so whatever extras the form puts on its intent reach it.
		NewSearchMotVehActivity form = Robolectric.buildActivity(NewSearchMotVehActivity.class).setup().get();
		((EditText) form.findViewById(R.id.et_jszbh)).setText("E12345");
		((EditText) form.findViewById(R.id.violation_show_shibie_ed)).setText("1234567");
		form.findViewById(R.id.btnDealWith).performClick();
		return TransportTests.start(NewSearchResult4MotVehActivity.class,
				Shadows.shadowOf(form).getNextStartedActivity());
	}

	/**
	 * A fixed 360dp by 640dp xhdpi screen with native graphics gives views real pixel sizes and
	 * real text measurement, which the width checks below rely on.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void vehicleViolationRowShowsItsFineAndStatusWithinItsWidth() throws Exception {
		final NewSearchResult4MotVehActivity result = searchVehicle();
		final ListView rows = ((PullToRefreshListView) result.findViewById(R.id.listview_search)).getRefreshableView();
		// The wait needs more than one child and a laid-out first row (width above zero) before
		// anything is measured, since an unlaid row has width 0.
		assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() > 1 && rows.getChildAt(0).getWidth() > 0, 20));
		AppTestSupport.saveScreen(result, "violation_vehicle_rows");
		View row = rows.getChildAt(0);
		int[] rowAt = new int[2];
		// Positions are taken in window coordinates and made relative to the row, so at[0] -
		// rowAt[0] is the text's left edge inside the row. For example, at 360dp xhdpi the row is
		// up to 720px wide, and a text starting 500px in and 200px wide ends at 700, inside the
		// row.
		row.getLocationInWindow(rowAt);
		for (int id : new int[] { R.id.tv_fine, R.id.tv_statue }) {
			TextView text = (TextView) row.findViewById(id);
			int[] at = new int[2];
			text.getLocationInWindow(at);
			// The second check requires the whole string's measured width to fit the view's width
			// minus its padding, so the text is not cut off.
			assertTrue(text.getText().toString(), at[0] - rowAt[0] + text.getWidth() <= row.getWidth());
			assertTrue(text.getText().toString(), text.getPaint().measureText(text.getText().toString())
					<= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight());
		}
		// Fine first, then status, joined by a space, both from the first row.
		assertEquals("罚款:200元 状态：未交款", ((TextView) row.findViewById(R.id.tv_fine)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_statue)).getText());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void violationDetailShowsTheViolationItIsGivenAndGoesBack() throws Exception {
		// Gson fills Lzwzimpl from the JSON field names, and the object is passed whole under the
		// data extra.
		Lzwzimpl violation = new com.google.gson.Gson().fromJson("{\"wzxwdm\":\"1625\",\"xwdmjs\":\"驾驶机动车违反道路交通信号灯通行\","
				+ "\"clbj\":\"未处理\",\"wclkf\":\"6\",\"fk\":\"200\",\"sj\":\"2026-03-02 08:15:00\",\"wzdd\":\"人民路与新华街交叉口\"}", Lzwzimpl.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewViolationDetailActivity.class);
		intent.putExtra("data", violation);
		NewViolationDetailActivity detail = Robolectric.buildActivity(NewViolationDetailActivity.class, intent).setup().get();
		AppTestSupport.saveScreen(detail, "violation_detail");
		// texts gives every shown text in order: back label, time, place, description, code,
		// points, fine and status. The points appear as 6分 although the JSON holds 6, so the
		// screen adds the unit itself.
		assertEquals("[返回, 2026-03-02 08:15:00, 人民路与新华街交叉口, 驾驶机动车违反道路交通信号灯通行, 1625, 6分, 200, 未处理]",
				AppTestSupport.texts(detail).toString());
		// btnBack finishes the screen, which isFinishing shows.
		detail.findViewById(R.id.btnBack).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void placePickedOnTheMapIsReturnedWithItsAddress() {
		// right_btn pressed before any place is chosen only shows the choose-a-place toast and
		// does not finish.
		ViolationMap pick = Robolectric.buildActivity(ViolationMap.class).setup().get();
		pick.findViewById(com.example.mylib.R.id.right_btn).performClick();
		assertEquals("请在地图上点击选择查询地点", ShadowToast.getTextOfLatestToast());
		MapView map = (MapView) pick.findViewById(R.id.violations_View);
		// The first overlay is captured and awaited until it is gone; the last overlay at that
		// point is then captured for the drag check.
		Object startMarker = map.getOverlays().get(0);
		assertTrue(AppTestSupport.waitFor(() -> !map.getOverlays().contains(startMarker), 10));
		Object centreMarker = map.getOverlays().get(map.getOverlays().size() - 1);
		// Down, move and up all share down time t, so they form one gesture dragging the map 40px
		// right and 20px down within 100ms. The overlay captured before the drag is expected to be
		// replaced afterwards.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 140, 120, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 140, 120, 0));
		assertTrue(AppTestSupport.waitFor(() -> !map.getOverlays().contains(centreMarker), 10));
		// With a place chosen, right_btn finishes with a result holding the address and the map
		// centre's latitude under Lat. The latitude is compared as microdegrees divided by 1e6 and
		// turned into a string, so 31500000 would give 31.5.
		pick.findViewById(com.example.mylib.R.id.right_btn).performClick();
		assertTrue(pick.isFinishing());
		Intent picked = Shadows.shadowOf(pick).getResultIntent();
		assertEquals("站前路火车站附近", picked.getStringExtra("address"));
		assertEquals(map.getMapCenter().getLatitudeE6() / 1e6 + "", picked.getStringExtra("Lat"));
	}
}
