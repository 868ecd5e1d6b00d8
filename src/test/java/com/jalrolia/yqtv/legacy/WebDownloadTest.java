package com.jalrolia.yqtv.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.http.XFSKDownloadService;
import com.example.iconclick.Linkutil;
import com.example.mylib.R;
import com.example.mylib.base.Constant;
import com.example.util.XFSKFunctionUtility;
import com.example.x5webview.X5WebViewActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The X5 page Linkutil opens for live.xinhuaapp.com links, and the background APK download. */
@RunWith(RobolectricTestRunner.class)
public class WebDownloadTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void liveLinkOpensTheX5PageWithTheAppsUserAgent() {
		String url = "http://live.xinhuaapp.com/live/12";
		Linkutil.iconClick(Robolectric.buildActivity(Activity.class).setup().get(), "web://index?url=" + url, "");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(X5WebViewActivity.class.getName(), intent.getComponent().getClassName());
		X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.x5_webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The expected user-agent piece is built by putting Constant.cityId between two fixed
		// strings, so changing cityId changes the text this checks for.
		assertTrue(web.getSettings().getUserAgentString().contains("WiseCICI0000" + Constant.cityId + "0001"));
		assertTrue(shadowOf(web).getJavascriptInterface("web2ciciClient") != null);
		// the bridge stays with the page's own site: another site's link opens in the browser
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/x.html");
		// A link to another host starts an ACTION_VIEW intent and leaves the WebView on its
		// previous URL. A link on the same host is loaded in place, as the next two assertions
		// show.
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://live.xinhuaapp.com/live/13");
		assertEquals("http://live.xinhuaapp.com/live/13", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.left_btn).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void downloadServiceSavesTheApkAndAsksToInstallIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XFSKDownloadService.class);
		intent.putExtra(XFSKDownloadService.INTENT_URL, Constant.IP + "download/city.apk");
		Robolectric.buildService(XFSKDownloadService.class, intent).create().startCommand(0, 1);
		// The download runs in the background, so the test waits for the install activity instead
		// of reading it at once. The file is then expected under the upgrade path as demo.apk, not
		// under the downloaded name city.apk.
		Intent install = AppTestSupport.nextStartedActivity(10);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(XFSKFunctionUtility.getUpgradePath() + "demo.apk");
		assertTrue(apk.length() > 0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
	}
}
