/*
 * Parses JSON into the generic type a Gson TypeToken captures, logging any exception, with a new
 * Gson per call.
 */
package com.example.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JSONUtils {

	/**
	 * 把 JSON 转为对象，格式不对时返回 null
	 */
	public static <T> T fromJson(String json, TypeToken<T> token) {
		try {
			return new Gson().fromJson(json, token.getType());
		} catch (Exception e) {
			LogUtill.e("fromJson " + e);
			return null;
		}
	}
}
