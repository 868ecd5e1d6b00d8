/*
 * Exercises the weather screens under Robolectric with native graphics against the local test
 * server, entering them as a home link does through Linkutil.iconClick. Settings and add-city
 * screens are built from the intents the previous screen started for a result, and results are
 * handed back with receiveResult so each caller's result handling runs. Chosen cities are checked
 * in two places: the "weather_city" shared preference, a string of comma-prefixed city codes, and
 * the server's list through TianqiRestService.getCities. The settingsIntent field ties
 * openSettings to the later receiveResult calls on the weather screen, so openSettings must run
 * before each of them.
 */
package com.example.tianqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iconclick.Linkutil;
import com.example.mylib.base.Constant;
import com.example.tianqi.http.TianqiRestService;
import com.example.util.SharedprefUtil;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Weather, as the home's weather://index link opens it: city pages, city management, adding and deleting cities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		// Logged out by default; only the add-and-delete test signs in, so its cities are also
		// stored on the server.
		Constant.userId = 0;
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/** The weather screen Linkutil starts for the home's link, with its pages loaded. */
	static WeatherActivity openWeather(int pages) {
		// A throwaway activity serves as the context for the link; the resulting start is read
		// from the application's shadow.
		Linkutil.iconClick(Robolectric.buildActivity(Activity.class).setup().get(), "weather://index", "");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) weather.findViewById(R.id.weather_pager_layout);
		// Pages load asynchronously and the adapter is null until they arrive, hence the null
		// check; pages is one for the home city plus one per added city, so 1 with none added and
		// 3 after two additions.
		assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages, 10));
		return weather;
	}

	private Intent settingsIntent;

	WeatherSettingsActivity openSettings(WeatherActivity weather) {
		weather.findViewById(R.id.weather_addcity).performClick();
		// The weather screen starts settings for a result; its intent is kept because
		// receiveResult must be given the same request intent.
		settingsIntent = shadowOf(weather).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(WeatherSettingsActivity.class, settingsIntent).setup().get();
	}

	/** The add-city screen once its hot cities are listed. */
	static WeatherAddCityActivity addCity() {
		WeatherAddCityActivity add = Robolectric.buildActivity(WeatherAddCityActivity.class).setup().get();
		ListView list = (ListView) add.findViewById(R.id.weather_mycity_list);
		// Five rows is the hot-city list once it has loaded; an empty or failed load never reaches
		// it.
		assertTrue(AppTestSupport.waitFor(() -> list.getCount() == 5, 10));
		return add;
	}

	@Test
	public void homeLinkShowsTheHomeCitysWeather() throws Exception {
		// the start measures the screen that the page's scale spans, then opens the home
		Robolectric.buildActivity(com.synero.citymain.activity.SplashActivity.class).setup();
		// Waits up to 30 for the splash to start its next screen before the weather link is used.
		assertTrue(AppTestSupport.nextStartedActivity(30) != null);
		WeatherActivity weather = openWeather(1);
		assertEquals("苏州", ((TextView) weather.findViewById(R.id.weather_titler)).getText().toString());
		assertEquals("21", ((TextView) weather.findViewById(R.id.weather_top_text)).getText().toString());
		assertEquals("晴", ((TextView) weather.findViewById(R.id.weather_top_statue)).getText().toString());
		assertEquals("优", ((TextView) weather.findViewById(R.id.weather_pollute_level)).getText().toString());
		AppTestSupport.saveScreen(weather, "weather");
	}

	@Test
	public void addingAHotCityAddsItsPageAndDeletingRemovesIt() {
		AppTestSupport.signIn("13800000002", "abc123");
		WeatherActivity weather = openWeather(1);
		WeatherSettingsActivity settings = openSettings(weather);
		settings.findViewById(R.id.weather_add_city_click).performClick();
		Intent addIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
		WeatherAddCityActivity add = Robolectric.buildActivity(WeatherAddCityActivity.class, addIntent).setup().get();
		ListView hot = (ListView) add.findViewById(R.id.weather_mycity_list);
		assertTrue(AppTestSupport.waitFor(() -> hot.getCount() == 5, 10));
		// Clicking the first hot city closes the add screen with RESULT_OK and stores its code
		// with a leading comma: one city gives ",101010100", two would append a second ",code".
		assertEquals("北京", hot.getItemAtPosition(0));
		hot.performItemClick(null, 0, 0);
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals(",101010100", SharedprefUtil.get(add, "weather_city", ""));
		assertTrue(AppTestSupport.waitFor(() -> TianqiRestService.getCities().getData().size() == 1, 10));

		// Results travel back in order: add to settings, which then finishes itself, then settings
		// to the weather screen, which rebuilds to two pages and shows the new one.
		shadowOf(settings).receiveResult(addIntent, Activity.RESULT_OK, null);
		assertTrue(settings.isFinishing());
		shadowOf(weather).receiveResult(settingsIntent, Activity.RESULT_OK, null);
		ViewPager pager = (ViewPager) weather.findViewById(R.id.weather_pager_layout);
		assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter().getCount() == 2, 10));
		assertEquals("北京", ((TextView) weather.findViewById(R.id.weather_titler)).getText().toString());

		settings = openSettings(weather);
		ListView cities = (ListView) settings.findViewById(R.id.weather_city_selected_list);
		assertEquals(2, cities.getCount());
		// The long press at position 1 opens a dialog whose first item deletes that city: the list
		// drops to one and the preference becomes empty.
		cities.getOnItemLongClickListener().onItemLongClick(cities, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(1, cities.getCount());
		// The default is null, so a missing key fails rather than matching the empty string.
		assertEquals("", SharedprefUtil.get(settings, "weather_city", null));
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(AppTestSupport.waitFor(() -> TianqiRestService.getCities().getData().isEmpty(), 10));

		// leaving by the colour choice rebuilds one page; then the picture choice shows on return
		settings.findViewById(R.id.weather_settings_color).performClick();
		// The result code is whatever settings set before leaving, not a fixed one, so the weather
		// screen reacts to the screen's real code.
		shadowOf(weather).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
		assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter().getCount() == 1, 10));
		settings = openSettings(weather);
		settings.findViewById(R.id.weather_settings_pic).performClick();
		shadowOf(weather).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
		// getCreatedFromResId tells which drawable resource the background was made from.
		assertEquals(R.drawable.weather_bg_sun, shadowOf(weather.findViewById(R.id.weather_layout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void searchFindsCitiesByPinyinAndRefusesOnesAlreadyShown() {
		((ListView) addCity().findViewById(R.id.weather_mycity_list)).performItemClick(null, 1, 1);
		WeatherAddCityActivity add = addCity();
		ListView list = (ListView) add.findViewById(R.id.weather_mycity_list);
		EditText search = (EditText) add.findViewById(R.id.weather_search);
		search.performClick();
		// Tapping the search field loads the full city table; typing before CityData reports
		// cities would filter empty data.
		assertTrue(AppTestSupport.waitFor(() -> new com.example.model.CityData(add).hasCitys(), 10));
		search.setText("zhou");
		// Filtering is by pinyin fragment: "zhou" matches four cities, "xyz" none.
		assertEquals(4, list.getCount());
		search.setText("xyz");
		assertEquals(0, list.getCount());
		search.setText("shang");
		list.performItemClick(null, 0, 0);
		// Both an added city and the home city are refused with the same toast.
		assertEquals("所选城市已添加过", ShadowToast.getTextOfLatestToast());
		search.setText("苏州");
		list.performItemClick(null, 0, 0);
		assertEquals("所选城市已添加过", ShadowToast.getTextOfLatestToast());
		// After both refusals the preference still holds only the city added at the start.
		assertEquals(",101020100", SharedprefUtil.get(add, "weather_city", ""));
	}

	@Test
	public void typingWhenTheHotCitiesFailedFindsNothingAndStays() {
		// With the server stopped before the screen is built, the hot-city request fails.
		AppTestSupport.stopServer();
		WeatherAddCityActivity add = Robolectric.buildActivity(WeatherAddCityActivity.class).setup().get();
		// A condition that is never true just lets a second pass so the failure is handled before
		// typing.
		AppTestSupport.waitFor(() -> false, 1);
		((EditText) add.findViewById(R.id.weather_search)).setText("zhou");
		assertEquals(0, ((ListView) add.findViewById(R.id.weather_mycity_list)).getCount());
	}

	@Test
	public void colourChoiceAppliesToTheBackground() {
		WeatherActivity weather = openWeather(1);
		WeatherSettingsActivity settings = openSettings(weather);
		// The colour choice closes settings at once, and even a cancelled result leaves the
		// background a ColorDrawable of the weather_bg_sun colour.
		settings.findViewById(R.id.weather_settings_color).performClick();
		assertTrue(settings.isFinishing());
		shadowOf(weather).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
		assertEquals(weather.getResources().getColor(R.color.weather_bg_sun),
				((android.graphics.drawable.ColorDrawable) weather.findViewById(R.id.weather_layout).getBackground()).getColor());
	}

	@Test
	public void weatherIsAskedHomeCityFirstAndDecodedAsTheServerEncodesIt() {
		((ListView) addCity().findViewById(R.id.weather_mycity_list)).performItemClick(null, 0, 0);
		WeatherAddCityActivity add = addCity();
		EditText search = (EditText) add.findViewById(R.id.weather_search);
		search.performClick();
		assertTrue(AppTestSupport.waitFor(() -> new com.example.model.CityData(add).hasCitys(), 10));
		search.setText("meizhou");
		((ListView) add.findViewById(R.id.weather_mycity_list)).performItemClick(null, 0, 0);
		WeatherActivity weather = openWeather(3);
		assertEquals("苏州", ((TextView) weather.findViewById(R.id.weather_titler)).getText().toString());
		ViewPager pager = (ViewPager) weather.findViewById(R.id.weather_pager_layout);
		// Page 2 is the city added by search; the title and the background follow the current
		// page.
		pager.setCurrentItem(2);
		assertEquals("梅州", ((TextView) weather.findViewById(R.id.weather_titler)).getText().toString());
		// 梅州's code 999 is the unknown group: its own background, and the first icon
		assertEquals(R.drawable.weather_bg_unknow, shadowOf(weather.findViewById(R.id.weather_layout).getBackground()).getCreatedFromResId());
		// Pager children are not kept in page order, so the page is found by its temperature text,
		// defaulting to the first child.
		View page = pager.getChildAt(0);
		for (int i = 0; i < pager.getChildCount(); i++)
			if ("25".equals(((TextView) pager.getChildAt(i).findViewById(R.id.weather_top_text)).getText().toString()))
				page = pager.getChildAt(i);
		ImageView icon = (ImageView) page.findViewById(R.id.weather_top_pic);
		assertEquals(R.drawable.weather_statue_big0, shadowOf(icon.getDrawable()).getCreatedFromResId());
		pager.setCurrentItem(1);
		// Page 1, the first hot city added, has the sand background.
		assertEquals(R.drawable.weather_bg_sand, shadowOf(weather.findViewById(R.id.weather_layout).getBackground()).getCreatedFromResId());
	}
}
