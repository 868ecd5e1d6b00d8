/*
 * Shows the detail page of one live program schedule, with optional vote and latest-comment
 * panels, a favourite toggle, sharing, playback and an inline comment box. onCreate registers a
 * phone-state receiver, then findView binds views and opens the local database, initView reads the
 * intent extras and wires the click handlers, and finally DataAsyncTask downloads the schedule
 * JSON. The background task fills many plain fields, which initData then reads on the UI thread to
 * render the page, so initData must only run after a successful load. Favourites are rows of the
 * local LIVE table keyed by the column id, and votes already cast are looked up in LIVE_VOTE. The
 * data task, the favourite task, the submit task and playback all share the single dialog field
 * for their progress dialogs.
 */
package com.example.citylive.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.citylive.R;
import com.example.citylive.model.AudioBean;
import com.example.citylive.model.LiveModel;
import com.example.citylive.server.AudioPlayServer;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.news.information.utils.StaticMethod;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.example.util.UMShareUtil;
import com.example.views.AlertDialog;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the image callback so that LiveImageThread can hand back a downloaded bitmap, which
 * receiveImg forwards to mHandler for display on the UI thread.
 */
public class LiveDetailActivity extends BaseActivity implements
		LiveImageThread.ImageCallback {
	private AudioBean bean;
	private TextView programName;
	private int id_2 = 0;
	private int currTab;
	private boolean isRandom;
	private ImageView playIcon;
	private List<AudioBean> beans;
	private MediaPlayer mediaPlayer;
	private String type = "net";
	private Intent intent;
	private boolean isPause;
	private boolean isPlay;
	private DatabaseHelper db;
	private boolean isVoteExist;
	private boolean isCommentExist;
	private String programScheduleId;
	private TextView programTime;
	private TextView programIntroduction;
	private String summary;
	private String proName;
	private String channelId;
	private String channelName;
	private String columnId;
	private String columnName;
	private String programId;
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private ImageView detailImg;
	private Dialog dialog;
	private String errorCode;
	private String errorMessage;
	private String scheduleId;
	private String isTimeShift;
	private String starttime;
	private String endtime;
	private String voteIsEnd;
	private String voteId;
	private String[] voteOptionId;
	private String[] voteCount;
	private String[] voteContent;
	private String channelImage;
	private String voteTitle;
	private String commName;
	private String commTime;
	private String commContent;
	private boolean isSaved;
	private int voteTotal;
	private VideoView mVideoView;
	private RelativeLayout commNonePanel;
	private RelativeLayout commPanel;
	private Button voteResultButton;
	private Button commentButton;
	private Button voteButton;
	private TextView voteCountText;
	private TextView voteQuestion;
	private Button favourite;
	private Button share;
	private TextView commentName;
	private TextView commentContent;
	private TextView commentTime;
	private RelativeLayout imgLayout;
	private LinearLayout commentLayout;
	private LinearLayout voteLayout;
	private Button comment;
	private static final String TAG = "LiveDetailActivity";
	private RelativeLayout mButtomSubmitLayout;
	private TextView mSubmitButton;
	private EditText mEditText;
	/**
	 * SubmitAsyncTask appends relateId, userId, comment and, for one login type, username to this
	 * base query.
	 */
	private final String SUBMIT_URL = Constant.URL + "?method="
			+ "SaveComent" + "&appVersion=" + Constant.appVersion
			+ "&type=2";
	private RelativeLayout mButtomButtonLayout;
	private DataAsyncTask task;
	private BroadcastReceiver mBroadcastReceiver;
	private final PhoneListener mPhoneListener = new PhoneListener();
	private AsyncTask<String, Integer, Long> mSubmitTask;
	private int notificationId;
	/**
	 * Static handle to the live instance, set in findView; onDestroy clears it only when it still
	 * points to this instance, so an older instance being destroyed cannot wipe a newer one's
	 * reference.
	 */
	public static LiveDetailActivity mContextActivity;
	private int programType;
	/**
	 * The schedule id is appended directly; DataAsyncTask may also add starttime and endtime in
	 * epoch seconds.
	 */
	private final String URL = Constant.URL + "?method="
			+ "GetProgramScheduleById" + "&appVersion="
			+ Constant.appVersion + "&programScheduleId=";
	/**
	 * Used by DataAsyncTask whenever the plain schedule URL does not apply, with programScheduleId
	 * appended in the columnId slot.
	 */
	private final String FALOURITE_URL = Constant.URL + "?method="
			+ "GetProgramScheduleByColumnId" + "&appVersion="
			+ Constant.appVersion + "&columnId=";
	/**
	 * FavouriteTask appends columnId to fetch the column title and image before saving a
	 * favourite.
	 */
	private final String COLUMN_URL = Constant.URL + "?method="
			+ "GetColumnInfoById" + "&appVersion=" + Constant.appVersion
			+ "&columnId=";

	public static final int TYPE_CHANNEL = 0;
	public static final int TYPE_FOCUS = 1;

	/**
	 * Message codes for mHandler, which acts on SET_IMAGE_BACKGROUND and PLAY_AUDIO.
	 */
	public static final int SET_IMAGE_BACKGROUND = 1;
	public static final int COMMENT_REFLASH = 3;
	public static final int PLAY_AUDIO = 2;
	private final int SHARE = 0;
	private final int BROADCAST_VIDEO = 1;
	/**
	 * Both stream URLs stay empty unless the schedule JSON carries them, and the image click only
	 * plays when both are non-empty.
	 */
	private String program64Url = "";
	private String program500Url = "";
	private boolean isLive = true;
	private final int START_LIVECOMMENT = 0;
	private final int START_LIVEREPLY = 1;
	private String shareuri = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.citylive";
	/**
	 * The summary is wrapped in this head and foot before Html.fromHtml so that it parses as one
	 * HTML document.
	 */
	private final String htmlHeadString = "<html><body style=\"background:#efefef;color:#666666;\">";
	private final String htmlFootString = "</body></html>";
	private boolean isStartPlaying = false;
	private String mProgramURL = "";

	/**
	 * True while the comment editor is in use; controlEditText flips it and the back key resets
	 * it.
	 */
	private boolean isEditTextShow = false;

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Built on the thread that constructs the activity, so messages sent from LiveImageThread are
	 * applied on the UI thread, where touching views is allowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SET_IMAGE_BACKGROUND:
				Bitmap bitmap = (Bitmap) msg.obj;
				detailImg.setImageDrawable(new BitmapDrawable(bitmap));
				break;
			case PLAY_AUDIO:
				// Closes whichever progress dialog the dialog field currently holds.
				dialog.dismiss();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each phone-state broadcast registers the activity's single PhoneListener, which pauses or
		// resumes the video on call changes.
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				PhoneListener listener = mPhoneListener;
				TelephonyManager telManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				telManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		};
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks.
		registerReceiver(mBroadcastReceiver, new IntentFilter(
				"android.intent.action.PHONE_STATE"));
		// Order matters: findView creates db and the views that initView wires, initView stores
		// programScheduleId and programType, which the data task reads, so the task starts last.
		setInitSecondLayout(R.layout.live_detail);
		findView();
		initView();
		clearNotification();
		task = new DataAsyncTask();
		task.execute(null, null, null);
	}

	/**
	 * Refreshes the vote buttons when the user comes back, for example after logging in or voting
	 * elsewhere; isVoteExist is only set by a finished load, so a resume before that changes
	 * nothing.
	 */
	protected void onResume() {
		if (isVoteExist) {
			if (Constant.userId != 0 && checkVoted()) {
				voteButton.setVisibility(View.GONE);
				voteResultButton.setVisibility(View.VISIBLE);
			} else {
				voteButton.setVisibility(View.VISIBLE);
				voteResultButton.setVisibility(View.GONE);
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses in-page radio playback and switches the icon back to play; onResume does not
		// restart it.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			this.setIsplay(false);
			mediaPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the task with interruption means onPostExecute is not delivered afterwards,
		// so initData cannot query the database that is closed right below.
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			mVideoView = null;
		}
		if (task != null) {
			task.cancel(true);
		}
		db.close();
		unregisterReceiver(mBroadcastReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
		if (mContextActivity == this) {
			mContextActivity = null;
		}
		super.onDestroy();
		// The radio player is stopped if needed and then released, and the field is nulled so that
		// no later code reuses a released player.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Binds every view, wires the inline comment box and creates the database helper, which must
	 * exist before initView, initData or checkVoted run.
	 */
	private void findView() {
		voteResultButton = (Button) findViewById(R.id.btn_live_detail_result);
		voteButton = (Button) findViewById(R.id.btn_live_detail_vote);
		commentButton = (Button) findViewById(R.id.btn_live_detail_comment);
		mVideoView = (VideoView) findViewById(R.id.videoView);
		favourite = (Button) findViewById(R.id.live_detail_favourite);
		share = (Button) findViewById(R.id.live_detail_share);
		programName = (TextView) findViewById(R.id.live_detail_name);
		programTime = (TextView) findViewById(R.id.live_detail_time);
		programIntroduction = (TextView) findViewById(R.id.live_detail_intro);
		commentName = (TextView) findViewById(R.id.live_detail_comm_name);
		commentTime = (TextView) findViewById(R.id.live_detail_comm_time);
		commentContent = (TextView) findViewById(R.id.live_detail_comm_content);
		voteQuestion = (TextView) findViewById(R.id.live_detail_vote_question);
		voteCountText = (TextView) findViewById(R.id.live_detail_vote_count);
		comment = (Button) findViewById(R.id.live_detail_comment);
		detailImg = (ImageView) findViewById(R.id.live_detail_img);
		playIcon = (ImageView) findViewById(R.id.live_detail_playicon);
		commentLayout = (LinearLayout) findViewById(R.id.live_detail_comm_layout);
		voteLayout = (LinearLayout) findViewById(R.id.live_detail_vote_layout);
		commPanel = (RelativeLayout) findViewById(R.id.live_detail_comm_panel);
		commNonePanel = (RelativeLayout) findViewById(R.id.live_detail_comm_none_panel);
		imgLayout = (RelativeLayout) findViewById(R.id.live_detail_img_layout);
		mButtomSubmitLayout = (RelativeLayout) findViewById(R.id.news_content_buttom_submit_layout);
		mSubmitButton = (TextView) findViewById(R.id.news_content_buttom_submit_layout_submit);
		mEditText = (EditText) findViewById(R.id.news_content_buttom_submit_layout_edittext);
		mButtomButtonLayout = (RelativeLayout) findViewById(R.id.live_detail_foot);

		mSubmitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is sent unless isLogin passes; empty or all-blank text is ignored, and
				// more than 495 characters after trimming only shows a toast, so for example 496
				// characters never reach the server.
				if (isLogin()) {
					String str = mEditText.getText().toString().trim();
					if ((str == null) || ("".equals(str))) {
						return;
					}
					if (str.length() > 495) {
						StaticMethod.showToastShort(LiveDetailActivity.this,
								"输入的内容字数不能超过500");
						return;
					}

					// The task sends the untrimmed editor text, not the trimmed string checked
					// above.
					mSubmitTask = new SubmitAsyncTask();
					mSubmitTask.execute(null, null, null);
				}

			}
		});

		// Swaps the submit button background between active and idle styles by the raw text
		// length, so text of only spaces shows the active style even though a click on it sends
		// nothing.
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if ((mEditText != null)
						&& (mEditText.getText().toString().length() > 0)) {
					mSubmitButton
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.news_content_buttom_submit_layout_submit_back_xml));
				} else {
					mSubmitButton
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.news_content_buttom_submit_layout_submit));
				}
			}
		});

		mContextActivity = LiveDetailActivity.this;
		db = new DatabaseHelper(this);

	}

	/**
	 * Toggles the soft keyboard: when the editor is shown it clears focus, moves focus to the
	 * image and hides the keyboard; otherwise it focuses the editor and toggles the keyboard open.
	 */
	private void controlEditText() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isEditTextShow) {
			mEditText.clearFocus();
			detailImg.requestFocus();
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
			isEditTextShow = false;
		} else {
			mEditText.requestFocus();
			imm.toggleSoftInput(0, 2);
			isEditTextShow = true;
		}
	}

	/**
	 * Back is always consumed: with the editor shown it restores the bottom button bar, hides the
	 * submit bar and disables submit instead of leaving the page.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isEditTextShow) {
				mButtomButtonLayout.setVisibility(View.VISIBLE);
				mButtomSubmitLayout.setVisibility(View.GONE);
				mSubmitButton.setEnabled(false);
				isEditTextShow = false;
			} else {
				finish();
			}

			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Reads the launch extras, which are assumed present; missing ints default to 0 and a missing
	 * islive flag defaults to false, which sends videos to the player as "live_video".
	 */
	private void initView() {
		Intent it = getIntent();
		programScheduleId = it.getExtras().getString("programScheduleId");
		notificationId = it.getExtras().getInt("index");
		programType = it.getExtras().getInt("programType");
		currTab = it.getExtras().getInt("currTab");
		isLive = it.getExtras().getBoolean("islive");
		commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		voteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		voteResultButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		setRightBtnBackground(R.drawable.titlebar_rightcolumn);
		// The introduction screen receives columnId as "programId" together with columnName; both
		// are null until the schedule has loaded.
		setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(LiveDetailActivity.this,
						LiveIntroductionActivity.class);
				it.putExtra("programId", columnId);
				it.putExtra("programName", columnName);
				it.putExtra("programTime", programTime.getText().toString());
				it.putExtra("type", "2");
				startActivity(it);
			}
		});
		// The favourite button follows isSaved: a saved column is deleted from LIVE by id straight
		// away, while saving goes through FavouriteTask, which first fetches the column title and
		// image.
		favourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSaved) {
					// LIVE stores the column id in its programId column, matching the insert done
					// by FavouriteTask.
					String delSql = "delete from LIVE where programId=?";
					db.getWritableDatabase().execSQL(delSql,
							new Object[] { columnId });
					StaticMethod.showToastShort(LiveDetailActivity.this,
							"栏目关注已经取消!");
					favourite
							.setBackgroundResource(R.drawable.news_image_news_detail_foot_favourite_off);
					isSaved = false;
				} else {
					FavouriteTask task = new FavouriteTask();
					task.execute(null, null, null);
				}

			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When a vote is attached, sharing is refused with a toast; otherwise the channel
				// name, share link and channel image go to the share utility.
				if (isVoteExist) {
					DialogHelper.showToast(mContextActivity, "投票不支持分享");
				} else {
					UMShareUtil.getInstance().share(LiveDetailActivity.this,
							channelName, shareuri, "我正在用" + Constant.mShareName
									+ "APP看直播：" + channelName, channelImage,
							UMShareUtil.ShareType.LIVE);
				}
			}
		});
		// Opens the comment list; a RESULT_OK coming back reloads the page through
		// onActivityResult.
		commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(LiveDetailActivity.this,
						LiveCommentActivity.class);
				it.putExtra("programId", programId);
				it.putExtra("programName", proName);
				it.putExtra("programTime", LivesActivity.getTime(startTime) + "-"
						+ LivesActivity.getTime(endTime));
				it.putExtra("type", "2");
				it.putExtra("commentType", "1");
				startActivityForResult(it, START_LIVECOMMENT);
			}
		});
		voteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A userId of 0 means no one is logged in, so a confirm dialog is shown whose
				// positive button opens the login screen by class name; logged-in users go
				// straight to the reply screen.
				if (Constant.userId == 0) {
					final AlertDialog iosDialog = new AlertDialog(
							LiveDetailActivity.this);
					iosDialog.setTitle("提示");
					iosDialog.setMsg("您还没有登录，请登录后继续");
					iosDialog.setNegativeButton("取消",
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
								}
							});
					iosDialog.setPositiveButton("确定",
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent();
									intent.setClassName(LiveDetailActivity.this,
											"com.example.personal.LoginActivity");
									startActivity(intent);
								}
							});
					iosDialog.show();
				} else {
					Intent it = new Intent(LiveDetailActivity.this,
							LiveReplyActivity.class);
					it.putExtra("programId", programId);
					it.putExtra("programName", proName);
					it.putExtra("programTime", LivesActivity.getTime(startTime) + "-"
							+ LivesActivity.getTime(endTime));
					it.putExtra("commentType", "1");
					startActivityForResult(it, START_LIVEREPLY);
				}

			}
		});
		// Playback needs both stream URLs but always uses the 500 one; a URL containing "radio"
		// plays in this page through MediaPlayer, and any other URL opens the video player
		// activity.
		imgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"".equals(program64Url) && !"".equals(program500Url)) {
					if (!"".equals(program500Url)) {
						mProgramURL = program500Url;
						if (mProgramURL.contains("radio")) {
							// A new player is created only when none exists; otherwise the
							// existing one is toggled.
							if (mediaPlayer == null) {
								try {
									// Preparation is asynchronous, and the prepared callback
									// starts playback, flips the icon and closes a still-showing
									// dialog.
									mediaPlayer = new MediaPlayer();
									mediaPlayer.setDataSource(mProgramURL);
									mediaPlayer
											.setAudioStreamType(AudioManager.STREAM_MUSIC);
									mediaPlayer.prepareAsync();
									mediaPlayer
											.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
												@Override
												public void onPrepared(
														MediaPlayer mp) {
													mediaPlayer.start();
													setIsplay(true);
													if (dialog.isShowing()) {
														dialog.dismiss();
													}
												}
											});
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (SecurityException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								if (mediaPlayer != null) {
									if (mediaPlayer.isPlaying()) {
										mediaPlayer.pause();
										setIsplay(false);
									} else {
										mediaPlayer.start();
										setIsplay(true);
									}
								}
							}
						} else {
							Log.i("tag", mProgramURL);
							String type;
							// isLive comes from the "islive" extra and only selects the TYPE
							// string given to the player.
							if (isLive) {
								type = "live";
							} else {
								type = "live_video";
							}
							Intent it = new Intent();
							it.setClassName(LiveDetailActivity.this,
									"com.example.player.VideoPlayActivity");
							it.putExtra("VIDEO_URL", mProgramURL);
							it.putExtra("VIDEO_NAME", proName);
							it.putExtra("TYPE", type);
							startActivity(it);
						}

					} else {
						StaticMethod.showToast(LiveDetailActivity.this,
								"抱歉，没有找到对应的视频文件");
					}
				}

			}
		});
	}

	/**
	 * An id_2 of -1 means adopt the service's current track and list instead of starting a new
	 * one; the index is then wrapped into range, so with three beans 3 becomes 0 and -1 becomes 2.
	 */
	private void startPlay() {
		if (id_2 != -1) {
			startPlay(id_2);
		} else {
			id_2 = AudioPlayServer.playMusicId;
			beans = AudioPlayServer.beans;
			AudioPlayServer.refreshUI();
		}
		if (id_2 >= beans.size()) {
			id_2 = 0;
		}
		if (id_2 < 0) {
			id_2 = beans.size() - 1;
		}
	}

	/**
	 * Stops whatever the audio service is playing, then restarts it with the chosen index, the
	 * source type, the bean array and the shuffle flag.
	 */
	private void startPlay(int id) {
		AudioPlayServer.stop();
		intent = new Intent();
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.putExtra("music", beans.toArray());
		intent.putExtra("isRandom", isRandom);
		intent.setClass(LiveDetailActivity.this, AudioPlayServer.class);
		startService(intent);
	}

	/**
	 * Toggles the audio service from the cached isPlay flag, showing the play icon when pausing
	 * and the pause icon when resuming.
	 */
	private void play() {
		if (isPlay) {
			playIcon.setBackgroundResource(R.drawable.live_play_vedio1);
			AudioPlayServer.pause();
		} else {
			playIcon.setBackgroundResource(R.drawable.live_icon_pause1);
			AudioPlayServer.play();
		}
	}

	/**
	 * Keeps isPlay and the icon in step: the pause icon means audio is playing, the play icon
	 * means it is stopped.
	 */
	public void setIsplay(boolean isPlay) {
		if (isPlay) {
			this.isPlay = true;
			playIcon.setBackgroundResource(R.drawable.live_icon_pause1);
		} else {
			this.isPlay = false;
			playIcon.setBackgroundResource(R.drawable.live_play_vedio1);
		}
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Looks up whether this user already has a LIVE_VOTE row for the loaded vote; a null voteId is
	 * passed as the text "null" by String.valueOf and so matches no real id.
	 */
	private boolean checkVoted() {
		SQLiteDatabase sdb = db.getWritableDatabase();
		String voteSql = "select * from LIVE_VOTE where userId=? and voteId=?";
		Cursor cursor = sdb.rawQuery(voteSql, new String[] {
				String.valueOf(Constant.userId), String.valueOf(voteId) });
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				cursor.close();
				return true;
			}
		}
		cursor.close();
		return false;
	}

	/**
	 * Cancels the notification whose id arrived in the "index" extra, 0 when absent.
	 */
	private void clearNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}

	/**
	 * Renders the page from the fields DataAsyncTask filled; FavouriteTask also calls it again
	 * after saving, which redraws everything and restarts the image download.
	 */
	private void initData() {
		programTime.setText(LivesActivity.getTime(startTime) + "-"
				+ LivesActivity.getTime(endTime));
		CharSequence temp = Html.fromHtml(htmlHeadString + summary
				+ htmlFootString); // 解析聚焦摘要中的html文本
		programIntroduction.setText(temp);
		programIntroduction.setMovementMethod(LinkMovementMethod.getInstance());
		programName.setText(proName);
		if (channelImage != null && !"".equals(channelImage)) {
			// The image cache tag is "detail" or "hot" plus the schedule id for tabs 0 and 1, the
			// bare id for tab 2; any other tab loads no image.
			switch (currTab) {
			case 0:
				LiveImageThread liveImageThread = new LiveImageThread(
						channelImage, this, "detail" + programScheduleId);
				ThreadPoolUtil.start(liveImageThread);
				break;
			case 1:
				LiveImageThread liveImageThread2 = new LiveImageThread(
						channelImage, this, "hot" + programScheduleId);
				ThreadPoolUtil.start(liveImageThread2);
				break;
			case 2:
				LiveImageThread liveImageThread3 = new LiveImageThread(
						channelImage, this, programScheduleId);
				ThreadPoolUtil.start(liveImageThread3);
				break;
			}

		}
		LiveModel model = new LiveModel();
		// Dates and times are joined with no separator, so the pattern has none between the day
		// and the hour; a parse failure is only logged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		model.setStartDate(startDate);
		model.setEndDate(endDate);
		model.setStartTime(startTime);
		model.setEndTime(endTime);
		model.setIsTimeShift(isTimeShift);
		try {
			model.setStartDateAndTimeDate(sdf.parse(startDate + startTime));
			model.setEndDateAndTimeDate(sdf.parse(endDate + endTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The latest comment shows with its age suffix, while the empty panel shows when the
		// response had no comment.
		if (isCommentExist) {
			if (commName != null) {
				commentName.setText(commName);
			}
			if (commTime != null) {
				commentTime.setText(commTime + "前");
			}
			if (commContent != null) {
				commentContent.setText(commContent);
			}
			commPanel.setVisibility(View.VISIBLE);
			commNonePanel.setVisibility(View.GONE);
		} else {
			commPanel.setVisibility(View.GONE);
			commNonePanel.setVisibility(View.VISIBLE);
		}
		// The vote panel needs a vote with at least one option that has not ended ("0"); it also
		// hides the comment layout, and the result button replaces the vote button once this user
		// has voted.
		if (isVoteExist && voteOptionId.length != 0
				&& voteIsEnd.equals("0")) {
			voteQuestion.setText(voteTitle);
			voteCountText.setText("已有投票：" + voteTotal);

			if (Constant.userId != 0 && checkVoted()) {
				voteButton.setVisibility(View.GONE);
				voteResultButton.setVisibility(View.VISIBLE);
			} else {
				voteButton.setVisibility(View.VISIBLE);
				voteResultButton.setVisibility(View.GONE);
			}
			voteLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
		} else {
			voteLayout.setVisibility(View.GONE);
		}
		// A row for this column in LIVE marks it as saved; this branch only ever switches to
		// saved, and unsaving happens in the click handler.
		SQLiteDatabase sdb = db.getWritableDatabase();
		String sql = "select * from LIVE where  programId=?";
		Cursor cursor = sdb.rawQuery(sql, new String[] { columnId });
		if (cursor.getCount() > 0) {
			isSaved = true;
			favourite
					.setBackgroundResource(R.drawable.news_image_news_detail_foot_favourite_on);
		}
		cursor.close();
	}

	/**
	 * Loads the schedule, optional vote, optional comment and image; its non-cancellable progress
	 * dialog is dismissed in onPostExecute on every result.
	 */
	class DataAsyncTask extends AsyncTask<String, Integer, Long> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(LiveDetailActivity.this, "",
					"正在加载，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Long doInBackground(String... params) {
			long result = 0;
			String json = "";
			String endtimestr = "";
			String begintimestr = "";
			// The URL is picked from the extras: both time strings with programType 0 add epoch
			// seconds, for example a parsed time of 1000000 ms becomes "1000"; neither string with
			// type 0 uses the bare schedule URL; every other case uses the column URL.
			Bundle mBundle = getIntent().getExtras();
			endtimestr = mBundle.getString("endtimestr");
			begintimestr = mBundle.getString("begintimestr");
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String endtime = null;
			String starttime = null;
			String encoderUrl = "";
			if (endtimestr != null && begintimestr != null
					&& programType == 0) {
				try {
					long time = format.parse(endtimestr).getTime() / 1000;
					endtime = time + "";
					time = format.parse(begintimestr).getTime() / 1000;
					starttime = time + "";
				} catch (ParseException e) {
					e.printStackTrace();
				}
				encoderUrl = URL + programScheduleId + "&starttime="
						+ starttime + "&endtime=" + endtime;
			} else if (endtimestr == null && begintimestr == null
					&& programType == 0) {
				encoderUrl = URL + programScheduleId;
			} else {
				encoderUrl = FALOURITE_URL + programScheduleId;
			}
			json = HttpConnUtil.getHttpContent(encoderUrl);
			Log.i(TAG, encoderUrl);
			Log.i("tag", json);
			if ("".equals(json)) {
				result = 1;
			} else {
				try {
					// list and schedule are read before errorCode, so a body lacking them lands in
					// the catch as result 2, showing whatever errorMessage already held.
					JSONObject obj = new JSONObject(json);
					JSONObject list = obj.getJSONObject("list");
					JSONObject schedule = list.getJSONObject("schedule");
					JSONObject vote = null;
					if (!list.isNull("vote")) {
						vote = list.getJSONObject("vote");
					}
					JSONObject comment = null;
					if (!list.isNull("comment")) {
						comment = list.getJSONObject("comment");
					}
					JSONObject channelImg = null;
					if (!schedule.isNull("programImage")) {
						channelImg = schedule.getJSONObject("programImage");
					}
					errorCode = obj.getString("errorCode");
					if (!"0".equals(errorCode)) {
						errorMessage = obj.getString("errorMessage");
						result = 2;
					} else {
						scheduleId = schedule.getString("programScheduleId");
						summary = schedule.getString("summary");
						// The stream URLs are only overwritten when present, so a reload missing
						// them keeps earlier values.
						if (!schedule.isNull("videoAndriod64URL")) {
							program64Url = schedule
									.getString("videoAndriod64URL");
						}
						if (!schedule.isNull("videoAndriod500URL")) {
							program500Url = schedule
									.getString("videoAndriod500URL");
						}
						proName = schedule.getString("title");
						programId = schedule.getString("programId");
						startDate = schedule.getString("startDate");
						endDate = schedule.getString("endDate");
						startTime = schedule.getString("startTime");
						endTime = schedule.getString("endTime");
						channelId = schedule.getString("channelId");
						channelName = schedule.getString("channelName");
						columnId = schedule.getString("columnId");
						columnName = schedule.getString("columnName");
						if (channelImg != null) {
							channelImage = channelImg.getString("src");
						}
						if (vote != null) {
							isVoteExist = true;
							voteId = vote.getString("voteId");
							voteTitle = vote.getString("title");
							voteIsEnd = vote.getString("isEnd");
							JSONArray options = vote.getJSONArray("options");
							int count = options.length();
							voteOptionId = new String[count];
							voteCount = new String[count];
							voteContent = new String[count];
							// The total is the sum of every option's counter, for example counters
							// "3" and "5" give 8; a non-numeric counter throws and the whole load
							// becomes result 2.
							voteTotal = 0;
							for (int i = 0; i < count; i++) {
								JSONObject option = (JSONObject) options.opt(i);
								voteOptionId[i] = option
										.getString("voteOptionId");
								voteCount[i] = option.getString("counter");
								voteContent[i] = option.getString("content");
								voteTotal += Integer.parseInt(voteCount[i]);
							}
						}
						if (comment != null) {
							isCommentExist = true;
							// The commenter name displayed is the comment's "ip" field.
							commName = comment.getString("ip");
							commTime = comment.getString("passtime");
							commContent = comment.getString("comment");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = 2;
				}
			}
			// Result codes shared by all three tasks: 0 means the body parsed, 1 means an empty
			// response, 2 means a JSON or number parsing failure or a comment the server refused.
			return result;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == 1) {
				StaticMethod.showToastShort(LiveDetailActivity.this, "网络连接异常");
			} else if (result == 2) {
				StaticMethod.showToastShort(LiveDetailActivity.this,
						errorMessage);
			} else {
				initData();
			}
		}
	}

	/**
	 * Fetches the column title and optional image, then inserts a LIVE row holding the column id
	 * in programId and the title in both channelName and title, with mentionFlg '0'.
	 */
	class FavouriteTask extends AsyncTask<String, Integer, Long> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(LiveDetailActivity.this, "",
					"读取栏目信息，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Long doInBackground(String... params) {
			long result = 0;
			String json = "";
			String encoderUrl = "";
			encoderUrl = COLUMN_URL + columnId;
			json = HttpConnUtil.getHttpContent(encoderUrl);
			if ("".equals(json)) {
				result = 1;
			} else {
				try {
					JSONObject mJsonObject = new JSONObject(json);
					JSONObject list = mJsonObject.getJSONObject("list");
					String title = list.getString("title");
					JSONObject channelImage = null;
					String src = "";
					if (!list.isNull("image")) {
						channelImage = list.getJSONObject("image");
						src = channelImage.getString("src");
					}
					String sql = "insert into LIVE(channelId,channelName,programId,title,src,startDate,endDate,startTime,"
							+ "endTime,programScheduleId,mentionFlg) values(?,?,?,?,?,?,?,?,?,?,'0')";
					db.getWritableDatabase().execSQL(
							sql,
							new Object[] { channelId, title, columnId, title,
									src, startDate, endDate, startTime,
									endTime, programScheduleId });
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse or database error becomes result 2 with a fixed failure message,
					// so no row is saved.
					errorMessage = "读取栏目信息失败";
					result = 2;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == 1) {
				StaticMethod.showToastShort(LiveDetailActivity.this, "网络连接异常");
			} else if (result == 2) {
				StaticMethod.showToastShort(LiveDetailActivity.this,
						errorMessage);
			} else {
				StaticMethod.showToastShort(LiveDetailActivity.this, "栏目关注成功!");
				favourite
						.setBackgroundResource(R.drawable.news_image_news_detail_foot_favourite_on);
				isSaved = true;
				initData();
			}
		}
	}

	/**
	 * Called from the image thread; the bitmap travels in msg.obj and the tag rides in the bundle,
	 * which the handler does not read.
	 */
	@Override
	public void receiveImg(Bitmap bitmap, String tag) {
		Message msg = new Message();
		msg.what = SET_IMAGE_BACKGROUND;
		msg.obj = bitmap;
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Plays a URL in the embedded VideoView behind a progress dialog that the prepared callback
	 * closes, unless the activity is finishing by then.
	 */
	private void playAudio(String url) {
		try {
			mVideoView.setVideoPath(url);
			dialog = android.app.ProgressDialog.show(this, "", "正在加载，请稍候...");
			dialog.show();
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.start();
					if (!LiveDetailActivity.this.isFinishing() && dialog != null
							&& dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
		}
	}

	/**
	 * Reacts to call state: ringing pauses a playing video and shows the play icon, going idle
	 * resumes a stopped one and shows the pause icon, and off-hook only clears isPlay.
	 */
	private class PhoneListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (mVideoView != null) {
					if (!mVideoView.isPlaying()) {
						mVideoView.resume();
						playIcon.setBackgroundResource(R.drawable.live_icon_pause1);
					}
				}
				// isPlay is set true on idle even when no video view exists.
				isPlay = true;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				isPlay = false;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// 电话等待接听
				if (mVideoView != null) {
					if (mVideoView.isPlaying()) {
						mVideoView.pause();
						playIcon.setBackgroundResource(R.drawable.live_play_vedio1);
					}
				}
				isPlay = false;
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, requestCode + "==requestCode==");
		Log.i(TAG, resultCode + "==resultCode==");
		// -1 is RESULT_OK; a successful return from either the comment list or the reply screen
		// reloads the whole page.
		if (-1 == resultCode) {
			task = new DataAsyncTask();
			task.execute(null, null, null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The duration argument is ignored; the call only shows the pause icon.
	 */
	public void refreshUI(int duration) {
		playIcon.setBackgroundResource(R.drawable.live_icon_pause1);
	}

	/**
	 * Posts the editor text as a comment; success reloads the page so the new latest comment
	 * shows.
	 */
	class SubmitAsyncTask extends AsyncTask<String, Integer, Long> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(LiveDetailActivity.this, "",
					"正在加载，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Long doInBackground(String... params) {
			long result = 0;
			String json = "";
			String encoderUrl = "";
			// The comment is URL-encoded with the platform default charset, and the relateId is
			// the programId from the last load, null before one completes.
			encoderUrl = SUBMIT_URL + "&relateId=" + programId + "&userId="
					+ Constant.userId + "&comment="
					+ URLEncoder.encode(mEditText.getText().toString());
			        // Only login type 1 adds a username parameter, encoded the same way.
			        if (1 == Constant.loginType)
			        {
			          encoderUrl = encoderUrl + "&username=";
			          encoderUrl = encoderUrl + URLEncoder.encode(Constant.sinaUserName);
			        }
			json = HttpConnUtil.getHttpContent(encoderUrl);
			if ("".equals(json)) {
				result = 1;
			} else {
				try {
					JSONObject obj = new JSONObject(json);
					errorCode = obj.getString("errorCode");
					// A body that parses with errorCode "0" leaves result at 0, meaning posted.
					if (!"0".equals(errorCode)) {
						errorMessage = obj.getString("errorMessage");
						result = 2;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = 2;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == 1) {
				StaticMethod.showToastShort(LiveDetailActivity.this, "网络连接异常");
			} else if (result == 2) {
				StaticMethod.showToastShort(LiveDetailActivity.this,
						errorMessage);
			} else {
				// RESULT_OK tells the caller something changed; the keyboard is hidden, a fresh
				// DataAsyncTask replaces task so onDestroy cancels the newest load, and the editor
				// is cleared.
				setResult(RESULT_OK);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				}
				StaticMethod.showToastShort(LiveDetailActivity.this, "评论发表成功!");
				task = new DataAsyncTask();
				task.execute(null, null, null);
				mEditText.setText("");
			}
		}
	};

}
