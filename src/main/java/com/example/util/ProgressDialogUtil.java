/*
 * Builds an indeterminate ProgressDialog with title, message and the caller's cancel and dismiss
 * listeners, leaving show() to the caller.
 */
package com.example.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度对话框
 */
public class ProgressDialogUtil {

	/** 新建一个可取消、未显示的进度对话框 */
	public static ProgressDialog newDialog(Context context, String title, String message,
			DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		// Cancel fires on back press because the dialog is cancelable; the dismiss listener runs
		// on every close, a cancel included.
		dialog.setOnCancelListener(cancelListener);
		dialog.setOnDismissListener(dismissListener);
		return dialog;
	}
}
