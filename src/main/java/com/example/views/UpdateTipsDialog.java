/*
 * Builds an update prompt from a shared alert layout: a title, the intro text, and an update
 * button that closes the dialog and broadcasts the update request. The level decides whether the
 * second button and its divider appear and whether the dialog can be cancelled. The width is set
 * relative to the screen.
 */
package com.example.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylib.R;

/**
 * 版本更新提示。点“更新”发出 UPDOWNLBROADCAST 广播（STUS 为“更新”），由注册了该广播的界面开始下载；
 * updateLevel 为 1 时是强制更新，没有“以后再说”，也不能取消。
 */
public class UpdateTipsDialog extends Dialog {

	public UpdateTipsDialog(final Context context, String intro, int updateLevel) {
		super(context, R.style.UpdateDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
		Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
		ImageView img_line = (ImageView) view.findViewById(R.id.img_line);

		txt_title.setText("发现新版本");
		txt_title.setVisibility(View.VISIBLE);
		txt_msg.setText(intro);
		txt_msg.setVisibility(View.VISIBLE);

		btn_pos.setText("更新");
		btn_pos.setVisibility(View.VISIBLE);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before broadcasting, so it is closed whatever the
				// receiver then does.
				dismiss();
				Intent intent = new Intent("UPDOWNLBROADCAST");
				intent.putExtra("STUS", "更新");
				context.sendBroadcast(intent);
			}
		});

		// Only level 1 hides the second button and divider and blocks cancelling; any other value,
		// including 0, gets the optional layout.
		if (updateLevel == 1) {
			btn_neg.setVisibility(View.GONE);
			img_line.setVisibility(View.GONE);
			setCancelable(false);
		} else {
			btn_neg.setText("以后再说");
			btn_neg.setVisibility(View.VISIBLE);
			img_line.setVisibility(View.VISIBLE);
			btn_neg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		// 85% of the screen width, e.g. 1080 px gives 918; integer division drops any fraction.
		int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
