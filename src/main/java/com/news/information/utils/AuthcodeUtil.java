/*
 * Encodes a string map as unwrapped Base64 of its UTF-8 JSON and decodes Base64 back to UTF-8
 * text; any failure in either direction returns an empty string.
 */
package com.news.information.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 新闻接口的编码：请求参数转成 JSON 后 Base64，应答为 Base64 的 JSON 文本
 */
public class AuthcodeUtil {

	public static String encodeStr(Map<String, String> params) {
		try {
			return Base64.encodeToString(new Gson().toJson(params).getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public static String decodeStr(String str) {
		try {
			// A null str fails inside the try as well, so it also yields an empty string.
			return new String(Base64.decode(str.trim(), Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
