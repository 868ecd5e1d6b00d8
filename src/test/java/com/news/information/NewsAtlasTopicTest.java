/*
 * Checks the photo set screen, the topic list and LinkUtil's routing under Robolectric, with a
 * server started once for the class and a sign-out after each test. The photo set test signs in
 * itself, then walks the gallery counter and captions, the favourite star, a picture save that
 * fails and the link to comments. The topic test opens a topic and checks which screen each
 * clicked position starts. The last test calls LinkUtil directly with a type it starts nothing
 * for.
 */
package com.news.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.news.information.activity.ImageMainDetails;
import com.news.information.activity.NewsCommmetActivity;
import com.news.information.activity.SubjectlistActivity;
import com.news.information.bean.NewsListItemModel;
import com.news.information.bean.SubjectlistItemModel;
import com.news.information.controller.LinkUtil;
import com.synero.citymain.AppTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A photo set (pictures, captions, comments, favourite), a topic and its rows, and an unknown news type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsAtlasTopicTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	/**
	 * Only the photo set test signs in; this sign-out undoes it and is harmless after the others.
	 */
	@After
	public void signOut() {
		NewsTests.signOut();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void photoSetShowsPicturesWithCaptionsCommentsAndFavourite() throws Exception {
		NewsTests.signIn();
		final ImageMainDetails atlas = NewsTests.open(ImageMainDetails.class, "news://atlas?id=1002");
		final ImageView favourite = (ImageView) atlas.findViewById(R.id.image_news_details_favourite);
		// The counter shows position over total with an ASCII slash, 1/3; the caption and title
		// belong to the first picture.
		assertTrue(AppTestSupport.waitFor(() -> text(atlas, R.id.news_image_news_detail_top_title).equals("1/3"), 20));
		assertEquals("清晨的古城河畔，柳枝抽出新芽。", text(atlas, R.id.news_image_news_detail_introduce_content));
		assertEquals("图说城市：春日街景", text(atlas, R.id.news_image_news_detail_introduce_title_text));

		Gallery gallery = (Gallery) atlas.findViewById(R.id.news_image_news_detail_image_gallery);
		// setSelection(1) moves to the second picture. The wait's result is not asserted, because
		// the next line checks the counter itself.
		gallery.setSelection(1);
		AppTestSupport.waitFor(() -> text(atlas, R.id.news_image_news_detail_top_title).equals("2/3"), 5);
		assertEquals("2/3", text(atlas, R.id.news_image_news_detail_top_title));
		assertEquals("公园里赏花的市民。", text(atlas, R.id.news_image_news_detail_introduce_content));

		// the seed user keeps this set as a favourite (both checks, start and resume, answered); a tap removes it
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.favouriteChecks() == 2 && shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.btn_star_2, 20));
		// For this user the star starts as btn_star_2, a kept favourite; one tap turns it to
		// btn_star_4.
		favourite.performClick();
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.btn_star_4, 20));

		// a picture that can't be written (a file stands where its folder goes) is not reported as saved
		File album = new File(Environment.getExternalStorageDirectory(), atlas.getString(R.string.city_app_name));
		album.getParentFile().mkdirs();
		assertTrue(album.createNewFile());
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 20));

		// The top all-images control starts the comments page for this set, news id 1002.
		atlas.findViewById(R.id.news_image_news_detail_top_all_image).performClick();
		Intent comments = NewsTests.next();
		assertEquals(NewsCommmetActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1002", comments.getStringExtra("newsid"));
	}

	@Test
	public void topicShowsItsHeadAndOpensItemsByType() {
		final SubjectlistActivity topic = NewsTests.open(SubjectlistActivity.class, "news://topic?id=1004");
		final ListView list = (ListView) topic.findViewById(R.id.mListView);
		// The topic shows four rows, and its head title and intro come from the same load.
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(list) == 4, 20));
		assertEquals("专题：城市更新进行时", text(topic, R.id.headTV));
		assertEquals("老城改造、新区建设一览", text(topic, R.id.subject_intro));

		// Clicks go by list position: position 3 starts the photo set 1002, and position 5 starts
		// the video screen, checked by its class name string.
		list.performItemClick(null, 3, 3);
		Intent atlas = NewsTests.next();
		assertEquals(ImageMainDetails.class.getName(), atlas.getComponent().getClassName());
		assertEquals("1002", atlas.getStringExtra("newsid"));
		list.performItemClick(null, 5, 5);
		assertEquals("com.news.information.activity.VideoMainDemo", NewsTests.next().getComponent().getClassName());
	}

	@Test
	public void unknownNewsTypeOpensNothing() {
		// A bare Activity is enough to start intents from. Type 7 is passed to both LinkUtil entry
		// points and neither starts anything, so next() is null.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		NewsListItemModel item = new NewsListItemModel();
		item.setId("1001");
		item.setNews_type("7");
		LinkUtil.enterDetailActivity(act, item);
		SubjectlistItemModel row = new SubjectlistItemModel();
		row.setId("1001");
		row.setNews_type("7");
		LinkUtil.enterActivity(act, row);
		assertNull(NewsTests.next());
	}
}
