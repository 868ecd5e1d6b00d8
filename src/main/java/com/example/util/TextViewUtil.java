/*
 * Shrinks a TextView's font until the given string fits a width. autoChangeTextSize checks its
 * inputs, then applies the ellipsize style, a max width and the text. It then steps the sp size
 * down from the maximum, using isTextOverLong to measure the string with the view's own Paint
 * after each size change.
 */
package com.example.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 设置自适应TextView的utils类
 * 
 */
public class TextViewUtil {
    public static final String TAG = "**TextViewUtil**";

    /**
     * 判断文字是否超过控件长度
     * @param paint 文字画笔.
     * @param width 控件宽度.
     * @param des 文字.
     * @return true 表示长度超过了 false 表示没超过
     */
    public static boolean isTextOverLong(Paint paint, float width, String des) {
        // measureText gives the pixel width of the whole string at the paint's current text size.
        float textWidth = paint.measureText(des);
        // The check is strict, so a string exactly as wide as the control counts as fitting.
        return textWidth > width;
    }

    /**
     * 自适应TextView
     * 
     * @param textView 设置自适应宽度等文字大小等要用到的TextView
     * @param controlWidth 设定的控件宽度值
     * @param Text 显示的内容
     * @param maxSpSupported 支持的最大字号
     * @param minSpSupported 支持的最小字号
     * @param ellipsize 超长用...替换的样式，默认为TruncateAt.END 超长则末尾用...代替 可以不填，则为默认值
     */
    public static void autoChangeTextSize(TextView textView, float controlWidth,
            String Text, int maxSpSupported, int minSpSupported,
            TextUtils.TruncateAt ellipsize) {
        if (textView == null) {
            Log.d(TAG, "can't deal null reference to textView");
            return;
        }
        // An empty or null text, or any non-positive width or size, returns silently and leaves
        // the view's current text untouched.
        if (Text == null || "".equals(Text) || controlWidth <= 0
                || maxSpSupported <= 0 || minSpSupported <= 0) {
            return;
        }
        if (maxSpSupported < minSpSupported) {
            Log.d(TAG, "maxSpSupported can't be less than minSpSupported");
            return;
        }

        if (ellipsize == null) {
            ellipsize = TextUtils.TruncateAt.END;
        }

        Paint paint = textView.getPaint();

        boolean longText = false; // 初始为不超长

        textView.setEllipsize(ellipsize);
        // The cast drops the fraction, so a width of 120.7 sets a max width of 120 px, while the
        // loop still compares against 120.7.
        int setWidth = (int) controlWidth;
        textView.setMaxWidth(setWidth);
        textView.setText(Text);
        // 遍历设置字号
        for (int i = maxSpSupported; i >= minSpSupported; i--) {
            Log.i(TAG, "设置字号:" + i + "sp");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            longText = isTextOverLong(paint, controlWidth, Text);
            if (!longText) {
                return;
            }
        }
    }

}
