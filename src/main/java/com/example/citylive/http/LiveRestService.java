/*
 * Fetches one page of programme comments by posting a form to the server's Json endpoint and
 * parsing the reply into NewsCommentModel through a Gson type token.
 */
package com.example.citylive.http;

import android.text.TextUtils;

import com.example.citylive.model.NewsCommentModel;
import com.example.http.HttpClientPost;
import com.example.mylib.base.Constant;
import com.example.util.JSONUtils;
import com.example.util.LogUtill;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 针对直播评论
 * 
 */
public class LiveRestService {
	/**
	 * 超时时间
	 */
	private static final int CONNECTIMEOUT = 20000;
	private static final int READTIMEOUT = 20000;

	/**
	 * 直播评论列表数据
	 * 
	 * @param programid
	 * @param typeid
	 * @param page
	 * @param pagesize
	 * @return 直播评论列表数据
	 */

	public static NewsCommentModel getLiveCommentList(String programid,
			String typeid, int page, String pagesize) {
		NewsCommentModel newsComment = null;
		try {

			// 请求参数信息
			Map<String, String> paras = new HashMap<String, String>();
			paras.put("method", "GetProgramComment");
			paras.put("programid", programid);
			paras.put("typeid", typeid);
			// page + "" is never empty, so the default "1" is never used and the given number is
			// sent as is, for example 0 as "0"; only a null or empty pagesize falls back to "10".
			paras.put("page", TextUtils.isEmpty(page + "") ? "1" : page + "");
			paras.put("pagesize",
					TextUtils.isEmpty(pagesize) ? "10" : pagesize);

			// 接口调用
			String result = HttpClientPost.executePost(Constant.IP + "Json",
					paras, CONNECTIMEOUT, READTIMEOUT, "2");

			LogUtill.d("------->" + result);
			// 数据解析
			newsComment = JSONUtils.fromJson(result, new TypeToken<NewsCommentModel>() {
			});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any IO or parse failure is only printed, so callers get null and must check for it.
		return newsComment;
	}
}
