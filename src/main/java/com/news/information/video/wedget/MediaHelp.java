/*
 * Holds one MediaPlayer in a static field, created on the first getInstance, and every method
 * locks the class. release frees the player and clears the field, so the next getInstance builds a
 * new one; pause and resume do nothing when no player exists.
 */
package com.news.information.video.wedget;

import android.media.MediaPlayer;

/**
 * 全局唯一的播放器：详情页和视频页共用，离开页面时暂停或释放
 */
public class MediaHelp {
	private static MediaPlayer player;

	public static synchronized MediaPlayer getInstance() {
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}

	public static synchronized void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public static synchronized void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public static synchronized void resume() {
		if (player != null) {
			try {
				player.start();
			} catch (IllegalStateException e) {
				// 尚未准备好的播放器不能继续
			}
		}
	}
}
