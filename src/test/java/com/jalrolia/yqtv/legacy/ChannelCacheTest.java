package com.jalrolia.yqtv.legacy;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalrolia.yqtv.news.model.ChannelImpl;
import com.jalrolia.yqtv.news.model.VideoChannelImpl;
import com.jalrolia.yqtv.news.video.VidChannelCache;
import com.jalrolia.yqtv.zhengwu.CountyDynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.DynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.InfoChannelCache;
import com.jalrolia.yqtv.zhengwu.NewareaChannelCache;
import com.jalrolia.yqtv.zhengwu.ZhengwuChannelCache;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The old channel tables in the shared database: stored order comes back, clearing empties each table alone. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCacheTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void eachSectionKeepsItsOwnChannelOrder() {
		Context ctx = RuntimeEnvironment.getApplication();
		List<ZhengwuChannelCache> caches = Arrays.asList(new DynamicChannelCache(ctx), new InfoChannelCache(ctx),
				new NewareaChannelCache(ctx), new CountyDynamicChannelCache(ctx));
		for (int i = 0; i < caches.size(); i++) {
			List<ChannelImpl> list = new ArrayList<ChannelImpl>();
			for (String id : new String[] {"3", "1", "2"}) {
				ChannelImpl c = new ChannelImpl();
				c.setChannelId(id + i);
				c.setTitle("频道" + id);
				list.add(c);
			}
			assertEquals(-1, caches.get(i).isCache());
			caches.get(i).insterSkin(list);
		}
		for (int i = 0; i < caches.size(); i++) {
			List<ChannelImpl> back = caches.get(i).queryAll();
			assertEquals(3, back.size());
			assertEquals("3" + i, back.get(0).getChannelId());
			assertEquals("频道2", back.get(2).getTitle());
		}
		caches.get(0).delContonData();
		assertEquals(-1, caches.get(0).isCache());
		assertEquals(1, caches.get(1).isCache());

		VidChannelCache video = new VidChannelCache(ctx);
		VideoChannelImpl v = new VideoChannelImpl();
		v.setChannel_id("7");
		v.setChannel_name("纪录片");
		video.insterSkin(Arrays.asList(v));
		assertEquals("纪录片", video.queryAll().get(0).getChannel_name());
		video.delContonData();
		assertEquals(-1, video.isCache());
	}
}
