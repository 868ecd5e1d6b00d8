/*
 * Generic response envelope holding an error code, error message strings and a typed payload in
 * data. It is Serializable, so T must be serializable too for the whole object to serialize.
 */
package com.example.model;

import java.io.Serializable;

/**
 * 接口应答：错误码、错误信息和数据
 */
public class BaseDataModel<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errorCode;
	private String errorMessage;
	/**
	 * Kept separately from errorMessage, and it has a getter but no setter.
	 */
	private String errorMsg;
	private T data;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
