package com.example.mylib.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 提示
 */
public class DialogHelper {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 列表选择对话框，选中项交给 listener（which 为下标） */
	public static AlertDialog getListOptionsDialog(Context context, DialogInterface.OnClickListener listener,
			String title, String[] items) {
		return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
	}

	/**
	 * 对话框：按钮文字为空的不显示，listeners依次对应确定、取消按钮
	 */
	public static void showAlert(Context context, boolean cancelable, boolean canceledOnTouchOutside, String title,
			String msg, String positive, String negative, DialogInterface.OnClickListener... listeners) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setCancelable(cancelable);
		if (positive != null)
			builder.setPositiveButton(positive, listeners.length > 0 ? listeners[0] : null);
		if (negative != null)
			builder.setNegativeButton(negative, listeners.length > 1 ? listeners[1] : null);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}

	/**
	 * 两个按钮的对话框：listeners[0] 取消，listeners[1] 确定
	 */
	public static void showAlert(Context context, String title, String msg, DialogInterface.OnClickListener[] listeners) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton("取消", listeners[0])
				.setPositiveButton("确定", listeners[1]).show();
	}

	public static void showAlert(Context context, String msg, DialogInterface.OnClickListener[] listeners) {
		showAlert(context, "提示", msg, listeners);
	}
}
