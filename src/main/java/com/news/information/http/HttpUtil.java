/*
 * Form POST helper: encodes the pairs as name=value joined by &, sends them with 15 s timeouts and
 * returns the body as UTF-8. It throws on a non-200 status or an I/O failure instead of returning
 * null.
 */
package com.news.information.http;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtil {
	/**
	 * Milliseconds, applied once to the connect and again to each read.
	 */
	public static final int TIMEOUT = 15000;

	/**
	 * 表单方式 POST，返回应答正文；应答码不是 200 时抛出异常
	 */
	public static String postByHttpClient(Context context, String url, NameValuePair... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair p : params) {
			// & goes before every pair except the first, e.g. a=1&b=2.
			if (form.length() > 0) {
				form.append('&');
			}
			// Both name and value are URL-encoded, and a null value is sent as an empty one, e.g.
			// (q, null) becomes q=.
			form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		// Opened before the try, so a malformed URL throws straight to the caller with no
		// connection to close.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// The error body is not read; the exception message carries only the status code.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs after success, after the status exception, and after any I/O failure.
			conn.disconnect();
		}
	}
}
