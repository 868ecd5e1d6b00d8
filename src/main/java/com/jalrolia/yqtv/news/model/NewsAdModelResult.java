/*
 * Envelope of the banner list response: error code and message as strings plus the list of ads,
 * read-only after parsing.
 */
package com.jalrolia.yqtv.news.model;

import java.util.List;

/**
 * news/main/newsBannerList 的返回
 */
public class NewsAdModelResult {
	private String errorCode;
	private String errorMsg;
	private List<NewsAdModel> data;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public List<NewsAdModel> getData() {
		return data;
	}
}
