/*
 * WebView subclass with only the two standard constructors, for creation in code and from XML. It
 * adds no behaviour of its own.
 */
package com.jalrolia.yqtv.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 新闻正文的网页
 */
public class ObservableWebView extends WebView {
	public ObservableWebView(Context context) {
		super(context);
	}

	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
