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
}
