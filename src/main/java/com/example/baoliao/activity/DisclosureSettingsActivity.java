/*
 * Lets the user pick a video resolution and turn a sound toggle on or off, both persisted with
 * SharedprefUtil. VIDEO_QUALITY stores an index into pushItems, and VOICE_QUALITY stores a
 * boolean. onCreate reads the saved index before building the views so initBody can show its
 * label. setListener runs afterwards because the toggle view is found in initBody.
 */
package com.example.baoliao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.mylib.base.BaseActivity;
import com.example.util.SharedprefUtil;
import com.example.views.SlipButton;

/**
 * 设置
 */
public class DisclosureSettingsActivity extends BaseActivity implements
		OnClickListener {

	public static final String VOICE_QUALITY = "voice_quality";
	public static final String VIDEO_QUALITY = "video_quality";
	private int mIndex; // 分辨率
	private TextView tv_setquality; // 分辨率
	private RelativeLayout video; // 分辨率
	private SlipButton sb; // 提示音
	/**
	 * A stored index from 0 to 3 selects a label here; index 2 shows "480*360".
	 */
	private final String[] pushItems = { "320*240", "252*288", "480*360",
			"640*480" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With nothing saved, the first resolution (index 0) is used.
		mIndex = SharedprefUtil.getInt(this, VIDEO_QUALITY, 0);
		initConponent();
		setListener();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.back_in, R.anim.back_out);
	}

	/**
	 * 界面初始化
	 */
	private void initConponent() {
		initTitleBar();
		initBody();
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitleBar() {
		setSecondLayout(); // 返回键
		setTitle("设  置"); // 标题
	}

	/**
	 * 内容体
	 */
	private void initBody() {
		setInitLayout(R.layout.disclosure_settings);
		video = (RelativeLayout) findViewById(R.id.disclosure_setting_video);
		tv_setquality = (TextView) findViewById(R.id.disclosure_setquality);
		sb = (SlipButton) findViewById(R.id.disclosure_splitbutton);
		video.setOnClickListener(this);
		// The toggle also uses this click listener, but onClick acts only on the resolution row.
		sb.setOnClickListener(this);

		// The label shown matches the saved index.
		tv_setquality.setText(pushItems[mIndex]);
		Boolean voice_quality = SharedprefUtil.getBoolean(this, VOICE_QUALITY,
				false);
		// The toggle starts off unless it was saved as on.
		sb.setCheck(voice_quality);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setListener() {
		// Each change of the toggle is saved at once, with no separate confirm step.
		sb.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				SharedprefUtil.save(DisclosureSettingsActivity.this,
						VOICE_QUALITY, CheckState);

			}
		});
	}

	@Override
	public void onClick(View paramView) {
		int id = paramView.getId();

		// 分辨率
		if (id == R.id.disclosure_setting_video) {
			// The index is read again because picking an item saves it without updating mIndex, so
			// the dialog must check the last saved choice.
			mIndex = SharedprefUtil.getInt(this, VIDEO_QUALITY, 0);
			int checkedItem = mIndex;
			AlertDialog.Builder pushBuilder = new AlertDialog.Builder(this);
			pushBuilder.setTitle("请选择分辨率");
			pushBuilder.setSingleChoiceItems(pushItems, checkedItem,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Each choice updates the label and saves its index, then the dialog
							// closes; choosing 3 shows "640*480" and stores 3.
							if (which == 0) {
								tv_setquality.setText(pushItems[0]);
								SharedprefUtil.save(
										DisclosureSettingsActivity.this,
										VIDEO_QUALITY, 0);
							} else if (which == 1) {
								tv_setquality.setText(pushItems[1]);
								SharedprefUtil.save(
										DisclosureSettingsActivity.this,
										VIDEO_QUALITY, 1);
							} else if (which == 2) {
								tv_setquality.setText(pushItems[2]);
								SharedprefUtil.save(
										DisclosureSettingsActivity.this,
										VIDEO_QUALITY, 2);
							} else if (which == 3) {
								tv_setquality.setText(pushItems[3]);
								SharedprefUtil.save(
										DisclosureSettingsActivity.this,
										VIDEO_QUALITY, 3);
							}
							dialog.dismiss();
						}
					});
			pushBuilder.show();
		}

	}

}
