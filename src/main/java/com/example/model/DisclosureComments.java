/*
 * Response for one page of disclosure comments, shaped like DisclosureModels but with Comment
 * items in the list.
 */
package com.example.model;

import java.util.ArrayList;

/**
 * 爆料评论列表应答
 */
public class DisclosureComments {
	private int errorCode;
	private String errorMsg;
	private Data data;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<DisclosureComment.Comment> list;
		/**
		 * An int, so it reads 0 on a new instance.
		 */
		private int isend;

		public ArrayList<DisclosureComment.Comment> getList() {
			return list;
		}

		public int getIsend() {
			return isend;
		}
	}
}
