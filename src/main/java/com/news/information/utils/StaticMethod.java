/*
 * Small Android helpers for short toasts, a blocking spinner dialog and reading flags from the
 * private user_info preferences file.
 */
package com.news.information.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class StaticMethod {
    public static final String CHANNLE_LIST = "CHANNEL_LIST";
    public static final String ZWCHANNLE_LIST = "ZWCHANNEL_LIST";
    public static final String MVCHANNLE_LIST = "MVCHANNEL_LIST";

    /**
     * 弹出提示
     *
     * @param ctx
     * @param msg
     */
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建等待框
     *
     * @param ctx
     * @param msg
     * @return
     */
    public static ProgressDialog createProgressDialog(Context ctx, String msg) {
        // The dialog is already showing when returned and cannot be cancelled by the user, so the
        // caller must keep the reference and dismiss it.
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Every read here goes to the same private file, so keys from different features share one
        // namespace.
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context ctx, String key,
                                     boolean defVal) {
        SharedPreferences settings = getSharedPreferences(ctx);
        // Returns defVal when the key has never been stored.
        return settings.getBoolean(key, defVal);
    }
}
