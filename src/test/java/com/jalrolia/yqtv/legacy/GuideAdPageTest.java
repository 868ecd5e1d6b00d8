/*
 * Checks two screens under Robolectric, with the server started and stopped around each test. The
 * first test builds LineAddActivity and takes the TipActivity intent it starts, then builds the
 * tip from that intent. Showing the tip must clear both the static Constant flag and the stored
 * preference, so a second LineAddActivity starts nothing. The second test builds the ad page with
 * the NAME, type and URL extras. It then drives the page's WebViewClient by hand through page
 * finish, a repeated APK link, a failing link and the back key.
 */
package com.jalrolia.yqtv.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.mainPage.ShowAdvWebAcitivity;
import com.jalrolia.yqtv.mainPage.TipActivity;
import com.jalrolia.yqtv.road.LineAddActivity;
import com.news.information.utils.StaticMethod;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-time guide overlay and the ad page, started with the extras their callers give. */
@RunWith(RobolectricTestRunner.class)
public class GuideAdPageTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void guideIsShownOnceAndClosesOnTap() {
		// The first LineAddActivity must start the tip with its type extra set to the
		// road-add-line constant. The default of 0 would show that the extra was missing.
		Intent intent = shadowOf(Robolectric.buildActivity(LineAddActivity.class).setup().get()).getNextStartedActivity();
		assertEquals(TipActivity.ROAD_ADD_LINE_TIP, intent.getIntExtra("type", 0));
		TipActivity tip = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
		// Creating the tip alone must turn the flag off both in memory and in SharedPreferences.
		// The preference default of true means a missing key fails here.
		assertFalse(Constant.needRoadAddLineTip);
		assertFalse(StaticMethod.getSharedPreferences(tip).getBoolean("needRoadAddLineTip", true));
		tip.findViewById(R.id.tip_image).performClick();
		assertTrue(tip.isFinishing());
		// A new LineAddActivity built after the flag is cleared must start no activity at all.
		assertNull(shadowOf(Robolectric.buildActivity(LineAddActivity.class).setup().get()).getNextStartedActivity());
	}

	@Test
	public void adPageShowsTheLinkDownloadsApksAndClosesOnBack() {
		String url = Constant.IP + "html/agreement.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAdvWebAcitivity.class)
				.putExtra("NAME", "广告").putExtra("type", "0").putExtra("URL", url);
		ShowAdvWebAcitivity page = Robolectric.buildActivity(ShowAdvWebAcitivity.class, intent).setup().get();
		// The title text comes from the NAME extra and is read through BaseActivity's title view.
		assertEquals("广告", ((BaseActivity) page).getmTitle().getText().toString());
		WebView web = (WebView) page.findViewById(R.id.show_adc_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The shadow WebView records loads but never calls back into the client, so onPageFinished
		// is invoked directly to make the page hide its progress bar.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, url);
		assertEquals(View.GONE, page.findViewById(R.id.adc_content_progressBar).getVisibility());

		// The same APK link is followed twice. The first time it is downloaded and the success
		// toast shows; the second time the file-exists toast shows. A third link under another
		// path is expected to end in the failure toast. Each result arrives as a toast after
		// background work, so the test waits on the latest toast text.
		client.shouldOverrideUrlLoading(web, Constant.IP + "download/city.apk");
		assertTrue(AppTestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()), 10));
		client.shouldOverrideUrlLoading(web, Constant.IP + "download/city.apk");
		assertTrue(AppTestSupport.waitFor(() -> "文件已存在".equals(ShadowToast.getTextOfLatestToast()), 10));
		client.shouldOverrideUrlLoading(web, Constant.IP + "missing/other.apk");
		assertTrue(AppTestSupport.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10));

		// A back key with a null event is enough for the page to finish itself.
		page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(page.isFinishing());
	}
}
