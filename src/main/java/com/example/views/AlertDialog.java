/*
 * Wraps a Dialog built from a layout with title, message, two buttons and a divider, sized to 85%
 * of screen width. Callers set text and buttons, then call show(), which sets the buttons' and
 * divider's visibility from the flags the button setters raise. Each button click dismisses the
 * dialog before running the caller's listener.
 */
package com.example.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylib.R;

/**
 * 提示对话框：标题、内容和“取消”“确定”两个按钮，点按钮后对话框关闭。
 */
public class AlertDialog {
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	/**
	 * Raised only by the matching button setter; show() reads them to pick visible buttons.
	 */
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = (ImageView) view.findViewById(R.id.img_line);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// Multiplies before dividing so integer division loses little: 1080 px wide gives 1080 *
		// 85 / 100 = 918 px.
		int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
		dialog.setContentView(view, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
	}

	public void setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setText(text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog is already closing when the listener runs, so
				// a null listener still closes it.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	public void setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText(text);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	public void show() {
		// With no button set, a default confirm button that only closes the dialog is added so the
		// dialog can be dismissed.
		if (!showPosBtn && !showNegBtn) {
			setPositiveButton("确定", null);
		}
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		// The divider between the buttons only makes sense when both are shown.
		img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
