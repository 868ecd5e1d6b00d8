/*
 * WebView subclass that turns on JavaScript and DOM storage in its constructor, so every inflated
 * instance can run page scripts.
 */
package com.example.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面用的X5 WebView，打开JavaScript（页面通过web2ciciClient调用客户端）
 */
public class X5WebView extends WebView {

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
	}
}
