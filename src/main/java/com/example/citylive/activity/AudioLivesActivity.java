/*
 * Runs the same schedule screen as its parent, but requests channel type 2.
 */
package com.example.citylive.activity;

/**
 * 电台直播：与电视直播同样的节目单，频道为电台
 */
public class AudioLivesActivity extends LivesActivity {

	@Override
	protected int getChannelType() {
		return 2;
	}
}
