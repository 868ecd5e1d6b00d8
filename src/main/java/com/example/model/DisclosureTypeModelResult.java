/*
 * Response listing disclosure categories, with an int error code and no message field.
 */
package com.example.model;

import java.util.List;

/**
 * 爆料分类应答
 */
public class DisclosureTypeModelResult {
	private int errorCode;
	private List<DisclosureTypeModel> data;

	public int getErrorCode() {
		return errorCode;
	}

	public List<DisclosureTypeModel> getData() {
		return data;
	}
}
