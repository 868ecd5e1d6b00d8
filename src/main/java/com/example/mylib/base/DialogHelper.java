package com.example.mylib.base;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class DialogHelper {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
