/*
 * Response for one page of disclosures: an int error code, a message, and Data holding the list
 * and the last-page flag.
 */
package com.example.model;

import java.util.ArrayList;

/**
 * 爆料列表应答：data 里是一页爆料和是否最后一页（isend 1）
 */
public class DisclosureModels {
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
		private ArrayList<DisclosureModel> list;
		/**
		 * This is 0 on a new instance, which does not mean last page.
		 */
		private int isend;

		public ArrayList<DisclosureModel> getList() {
			return list;
		}

		public int getIsend() {
			return isend;
		}
	}
}
