/*
 * A black RelativeLayout with a full-size SurfaceView and two white text buttons on its top edge.
 * loadAndPlay points a caller-supplied player at a URL and prepares it asynchronously, then seeks
 * and starts once it is ready. The player field lets the surface callback attach the display if
 * the surface appears later. Buttons and playback completion report to the registered callback,
 * and close resets the player without releasing it.
 */
package com.news.information.video.wedget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 视频播放视图：把地址交给播放器并显示画面，带关闭和全屏按钮
 */
public class VideoSuperPlayer extends RelativeLayout {
	private final SurfaceView surfaceView;
	private final TextView closeView;
	private MediaPlayer player;
	private VideoPlayCallbackImpl callback;

	/**
	 * Hooks for the host: the two buttons call onCloseVideo and onSwitchPageType, and completion
	 * calls onPlayFinish; nothing in this class calls onFinish.
	 */
	public interface VideoPlayCallbackImpl {
		void onCloseVideo();

		void onSwitchPageType();

		void onPlayFinish();

		void onFinish();
	}

	public VideoSuperPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// loadAndPlay skips setDisplay while the surface is not valid, so the display is
				// attached here once the surface exists; before any load, player is null and
				// nothing happens.
				if (player != null) {
					player.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		closeView = button("关闭", ALIGN_PARENT_LEFT);
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onCloseVideo();
				}
			}
		});
		button("全屏", ALIGN_PARENT_RIGHT).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onSwitchPageType();
				}
			}
		});
	}

	private TextView button(String text, int align) {
		TextView v = new TextView(getContext());
		v.setText(text);
		v.setTextColor(Color.WHITE);
		v.setPadding(20, 10, 20, 10);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(align);
		lp.addRule(ALIGN_PARENT_TOP);
		addView(v, lp);
		return v;
	}

	public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
		this.callback = callback;
	}

	/** 是否显示关闭按钮 */
	public void set_video_close_view(boolean show) {
		closeView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void loadAndPlay(MediaPlayer mediaPlayer, String url, String title, final int seekTime, boolean isFull) {
		player = mediaPlayer;
		try {
			// reset first returns a player in any state, including one still playing an earlier
			// video, to idle, which setDataSource requires.
			player.reset();
			player.setDataSource(url);
			if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
				player.setDisplay(surfaceView.getHolder());
			}
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// seekTime is in milliseconds: 30000 starts 30 s into the video, and 0 starts
					// from the beginning.
					mp.seekTo(seekTime);
					mp.start();
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (callback != null) {
						callback.onPlayFinish();
					}
				}
			});
			// prepareAsync returns at once; errors after this point arrive through the player, not
			// this catch, which covers only the set-up calls above.
			player.prepareAsync();
		} catch (Exception e) {
			Toast.makeText(getContext(), "视频无法播放", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Clearing the field stops a later surfaceCreated from attaching this view's display to a
	 * player it no longer uses.
	 */
	public void close() {
		if (player != null) {
			player.reset();
			player = null;
		}
	}
}
