/*
 * Static form POST entry for map requests. It delegates unchanged to HttpClientUtil.executePost
 * and passes on any IOException.
 */
package com.example.http;

import com.example.util.HttpClientUtil;

import java.io.IOException;
import java.util.Map;

/**
 * 地图接口（地点搜索、公交换乘）的表单 POST 请求
 */
public class MapBarHttpClientPost {

	public static String executePost(String url, Map<String, String> params, int connectTimeout, int readTimeout)
			throws IOException {
		return HttpClientUtil.executePost(url, params, connectTimeout, readTimeout);
	}
}
