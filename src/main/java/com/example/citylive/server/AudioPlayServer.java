/*
 * Plays a playlist of AudioBean tracks from URLs with a single MediaPlayer and keeps an ongoing
 * notification for the current track. All playback state lives in static fields, so static calls
 * such as play, pause, seekTo and playNextMusic work only after onCreate has set player,
 * playMusicServer and the notification manager. A start command runs init, which loads the
 * playlist, then startPlay, which prepares the track asynchronously. onPrepared starts the track,
 * updates playMusicActivity and posts the notification, and onCompletion moves to the next or a
 * random track. The notification's close button sends a broadcast that the receiver registered in
 * onCreate turns into a pause.
 */
package com.example.citylive.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.example.citylive.R;
import com.example.citylive.activity.LiveDetailActivity;
import com.example.citylive.model.AudioBean;
import com.example.mylib.base.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 音频播放
 * 
 * 
 */
public class AudioPlayServer extends Service implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
	/**
	 * Rebuilt by every setUpNotification call and always posted under NOTIFY_ID, so each new
	 * notification replaces the old one.
	 */
	public static Notification mNotification;
	private static NotificationManager mNotificationManager;
	private final static int NOTIFY_ID = 0;

	private boolean isRandom;

	private static MediaPlayer player;
	/**
	 * Index into beans; stepping to the previous or next track wraps at both ends.
	 */
	public static int playMusicId;
	private Object[] musics;
	public static List<AudioBean> beans;
	/**
	 * isPause and isPlay are set together by onPrepared, play, pause and start; onDestroy reads
	 * them to decide whether to release the player.
	 */
	public static boolean isPause;
	/**
	 * When set, receives duration and play-state updates; refreshUI, pause and start skip it when
	 * it is null.
	 */
	public static LiveDetailActivity playMusicActivity;
	private static AudioPlayServer playMusicServer;
	private static int flag = 0;
	private static long wordTime;
	private static Handler handler2 = new Handler();
	private static boolean isPlay;
	private static String playUrl;
	private static String type;

	/**
	 * The notification's close PendingIntent and the receiver's filter both use this action, so
	 * the two must stay equal.
	 */
	private static String ACTION_CANCEL_DOWNLOAD_APK = "action_cancel_audio";

	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (playMusicActivity != null) {
				if (player != null) {
				}
			}
		};
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		// Static methods use this instance as the player's listener and as the Context for toasts
		// and notifications.
		playMusicServer = this;
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		IntentFilter mIntentFilter=new IntentFilter();
		mIntentFilter.addAction(ACTION_CANCEL_DOWNLOAD_APK);
		this.registerReceiver(onclickCancelListener,mIntentFilter);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Each start command reloads the playlist and restarts playback from the "id" extra. A sticky
		// restart after the process was killed brings no intent and no playlist, so the service stops.
		if (intent == null) {
			stopSelf();
			return;
		}
		init(intent);
		startPlay();
	}

	/**
	 * 初始化数据：
	 */
	private void init(Intent intent) {
		beans = new ArrayList<AudioBean>();
		// Expects a serializable array of AudioBean under "music", and each element is cast, so
		// any other type throws. A missing "id" gives -1, and beans.get(-1) in startPlay then
		// fails into its catch, which shows a toast.
		musics = (Object[]) intent.getSerializableExtra("music");
		for (int i = 0; i < musics.length; i++) {
			AudioBean bean = (AudioBean) musics[i];
			beans.add(bean);
		}
		playMusicId = intent.getIntExtra("id", -1);
		type = intent.getStringExtra("type");
		isRandom = intent.getBooleanExtra("isRandom", false);
	}

	private static void startPlay() {
		try {
			// reset returns the player to idle so a new data source can be set after a previous
			// track; prepareAsync returns at once and playback begins in onPrepared.
			player.reset();
			playUrl = beans.get(playMusicId).getMusicPlayUrl();
			player.setDataSource(playUrl);
			player.prepareAsync();
			player.setOnBufferingUpdateListener(playMusicServer);
			player.setOnPreparedListener(playMusicServer);
			player.setOnCompletionListener(playMusicServer);
			player.setOnErrorListener(playMusicServer);
			player.setOnInfoListener(playMusicServer);
		} catch (Exception e) {
			// Any failure here only shows the exception text in a toast and logs it.
			Toast.makeText(playMusicServer, "错误: " + e, Toast.LENGTH_LONG).show();
			Log.e("hck", "PlayMusicserver startPlay: " + e.toString());
		}
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			break;
		}
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// getDuration is in milliseconds and reaches the activity through refreshUI.
		player.start();
		isPlay = true;
		isPause = false;
		refreshUI();
		showNotifi();
	}

	/**
	 * 刷新界面
	 */
	public static void refreshUI() {
		if (player != null && playMusicActivity != null) {
			playMusicActivity.refreshUI(player.getDuration());
			playMusicActivity.setIsplay(true);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (isRandom && beans.size() > 1) {
			// Steps 0..size-2 past the current track, and playNextMusic then adds one and wraps,
			// so any track but the current one plays. For example, on track 2 of 3, track 0 or 1
			// plays.
			playMusicId = (playMusicId + new Random().nextInt(beans.size() - 1)) % beans.size();
		}
		// Without shuffle, the next index is one on and wraps: with 3 tracks, track 2 is followed
		// by track 0.
		playNextMusic();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (playMusicActivity != null) {
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			break;
		}
		// Returning true marks the error handled, so MediaPlayer does not call onCompletion: playback
		// stops on the failed track instead of moving on to the next one.
		return true;
	}

	/**
	 * Toggles on isPlay: pauses and removes the notification, or, when the player is not already
	 * playing, resumes and posts the notification again.
	 */
	public static void play() {
		if (player != null) {
			if (isPlay) {
				player.pause();
				isPlay = false;
				isPause = true;
				playMusicActivity.setIsplay(false);
				hidenNotifi();
			} else {
				if (player != null && (!player.isPlaying())) {
					player.start();
					playMusicActivity.setIsplay(true);
					isPlay = true;
					isPause = false;
					showNotifi();
				}
			}
		}
	}

	public static void pause() {
		if (player != null) {
			player.pause();
			isPlay = false;
			isPause = true;
			if (playMusicActivity != null) {
				playMusicActivity.setIsplay(false);
			}
			hidenNotifi();
		}
	}

	public static void start() {
		if (player != null && (!player.isPlaying())) {
			player.start();
			isPlay = true;
			isPause = false;
			if (playMusicActivity != null) {
				playMusicActivity.setIsplay(true);
			}
			showNotifi();
		}
	}

	/**
	 * 拖动滚动条
	 */

	public static void seekTo(int size) {
		// Seeking (in milliseconds) happens only while isPlay is true, so a seek while paused is
		// ignored.
		if (player != null && isPlay) {
			player.seekTo(size);
		}
	}

	/**
	 * 下一首：
	 */
	public static void playNextMusic() {
		// The stop runs only while playing; reset then clears isPlay, which onPrepared sets again
		// once the new track is ready.
		if (isPlay) {
			player.stop();
		}
		reset();
		playMusicId++;
		if (playMusicId >= beans.size()) {
			playMusicId = 0;
		}
		startPlay();
		showNotifi();
		showImage();
	}

	private static void showImage() {
		"net".equals(type);
	}

	/**
	 * 上一首
	 */
	public static void playFontMusic() {
		if (isPlay) {
			player.stop();
		}
		reset();
		// Stepping back from 0 wraps to the last index, for example 2 with three tracks.
		playMusicId--;
		if (playMusicId < 0) {
			playMusicId = beans.size() - 1;
		}
		startPlay();
		showNotifi();
		showImage();
	}

	private static void reset() {
		isPlay = false;
		flag = 0;
	}

	private static void showNotifi() {
		if (playUrl != null) {
			setUpNotification(playMusicServer, beans.get(playMusicId).getMusicName());
		} else {
			setUpNotification(playMusicServer, beans.get(playMusicId).getMusicName());
		}
	}

	private static void hidenNotifi() {
		mNotificationManager.cancel(NOTIFY_ID);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is released only when paused or not playing; while a track plays, the static
		// player is left running.
		if (isPause || !isPlay) {
			if (player != null) {
				player.stop();
				player.release();
				player = null;
				playMusicId = 0;
				stopSelf();
				flag = 0;
				wordTime = 0;
				beans = null;
				playMusicId = 0;
			}
		}
	}

	/**
	 * After this, player is null, so play, pause, start and seekTo do nothing until onCreate runs
	 * again.
	 */
	public static void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			flag = 0;
			wordTime = 0;
			playMusicServer.stopSelf();
		}
	}


	private static void setUpNotification(Context context, String musicName) {
		int icon = R.drawable.icon;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		// FLAG_ONGOING_EVENT keeps the notification from being swiped away; it is removed only by
		// hidenNotifi or the close button.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.audio_notification_layout);
		contentView.setTextViewText(R.id.app_name, Constant.mShareName);
		contentView.setTextViewText(R.id.audio_name, "正在播放 :    "+musicName);
		mNotification.contentView = contentView;
		  // 关闭按钮：发送取消广播的PendingIntent
        Intent btnCancelIntent = new Intent(ACTION_CANCEL_DOWNLOAD_APK);
        // The close button (ivDelete) fires the cancel broadcast handled by onclickCancelListener.
        PendingIntent pendButtonIntent=PendingIntent.getBroadcast(context, 0, btnCancelIntent, 0);
        contentView.setOnClickPendingIntent(R.id.ivDelete, pendButtonIntent);
		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = contentIntent;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
	 /**
	  * Registered in onCreate for the cancel action; it removes the notification and pauses
	  * playback.
	  */
	 BroadcastReceiver onclickCancelListener=new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if(intent.getAction().equals(ACTION_CANCEL_DOWNLOAD_APK)){
	                mNotificationManager.cancel(NOTIFY_ID);
	                pause();
	            }
	        }
	    };
}
