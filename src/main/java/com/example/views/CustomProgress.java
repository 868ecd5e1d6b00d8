/*
 * Spinner dialog with optional text, built through createDialog, which applies the Custom_Progress
 * style and the progress layout and centers the window.
 */
package com.example.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.mylib.R;

/**
 * 加载中对话框：转圈加文字。
 */
public class CustomProgress extends Dialog {

	public CustomProgress(Context context) {
		super(context);
	}

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Use this instead of the constructors: only this path sets the content view that setMessage
	 * looks up.
	 */
	public static CustomProgress createDialog(Context context) {
		CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
		dialog.setContentView(R.layout.dialog_progress_layout);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	public void setMessage(String strMessage) {
		// findViewById finds nothing before setContentView, so on a dialog made with a bare
		// constructor this method does nothing.
		TextView tvMsg = (TextView) findViewById(R.id.message);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
			// Null or empty text hides the text view, leaving only the spinner.
			tvMsg.setVisibility(TextUtils.isEmpty(strMessage) ? View.GONE : View.VISIBLE);
		}
	}
}
