/*
 * Static entry points for form POST requests. Both pass the url, parameters and timeouts unchanged
 * to HttpClientUtil.executePost and let its IOException propagate.
 */
package com.example.http;

import com.example.util.HttpClientUtil;

import java.io.IOException;
import java.util.Map;

/**
 * 表单 POST 请求
 */
public class HttpClientPost {

	public static String executePost(String url, Map<String, String> params, int connectTimeout, int readTimeout)
			throws IOException {
		return HttpClientUtil.executePost(url, params, connectTimeout, readTimeout);
	}

	/**
	 * @param type 接口类型标记，表单提交不区分
	 */
	public static String executePost(String url, Map<String, String> params, int connectTimeout, int readTimeout,
			String type) throws IOException {
		// type is accepted but not passed on, so both overloads send the same request.
		return HttpClientUtil.executePost(url, params, connectTimeout, readTimeout);
	}
}
