// Stand-in for the Tencent X5 SDK's WebView: the system android.webkit.WebView, with the X5 WebViewClient handed on to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebView extends android.webkit.WebView {

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWebViewClient(final WebViewClient client) {
		setWebViewClient(new android.webkit.WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return client.shouldOverrideUrlLoading(WebView.this, url);
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				client.onPageFinished(WebView.this, url);
			}

			@Override
			public void onReceivedSslError(android.webkit.WebView view,
					final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
				// Only cancel reaches the system handler, and the SslError passed on is empty,
				// carrying none of the system error's details.
				client.onReceivedSslError(WebView.this, new SslErrorHandler() {
					@Override
					public void cancel() {
						handler.cancel();
					}
				}, new SslError() {
				});
			}
		});
	}
}
