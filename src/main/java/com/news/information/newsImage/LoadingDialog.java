/*
 * Dialog whose only content is a spinning ProgressBar; tapping outside does not dismiss it, though
 * the back key still can.
 */
package com.news.information.newsImage;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}
}
