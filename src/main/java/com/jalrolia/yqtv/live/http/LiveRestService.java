/*
 * Fetches one page of comments for a programme and parses the JSON reply into a LiveCommentModel.
 * It posts the GetProgramComment method with the programme id, type id, page and page size to the
 * base URL. Any failure in the request or in parsing is printed, and the method then returns null.
 */
package com.jalrolia.yqtv.live.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalrolia.yqtv.live.LiveCommentModel;
import com.example.util.JSONUtils;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.violation.util.HttpClientPost;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LiveRestService {
	private static final String MOVIE_SERVER_URL = Constant.URL + "?";
	/**
	 * Read and connect timeouts are in milliseconds, 20 seconds each.
	 */
	private static final int READTIMEOUT = 20000;
	private static final int CONNECTIMEOUT = 20000;

	public static LiveCommentModel getLiveCommentList(String programid,
			String typeid, int page, String pagesize) {
		LiveCommentModel models = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "GetProgramComment");
			params.put("programid", programid);
			params.put("typeid", typeid);
			if (TextUtils.isEmpty(page + "")) {
				page = 1;
			}
			params.put("page", page + "");
			// A null or empty page size falls back to "10".
			if (TextUtils.isEmpty(pagesize)) {
				pagesize = "10";
			}
			params.put("pagesize", pagesize);
			String response = HttpClientPost.executePost(MOVIE_SERVER_URL,
					params, READTIMEOUT, CONNECTIMEOUT, "2");

			models = JSONUtils.fromJson(response,
					new TypeToken<LiveCommentModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;

	}

}
