/*
 * Response holding only an error code and a message, both read-only from code.
 */
package com.example.model;

/**
 * 接口应答：错误码和错误信息
 */
public class BaseModel {
	private String errorCode;
	private String errorMsg;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
