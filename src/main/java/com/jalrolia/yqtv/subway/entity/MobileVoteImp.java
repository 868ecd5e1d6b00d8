/*
 * Vote response reduced to its error code string, readable and settable.
 */
package com.jalrolia.yqtv.subway.entity;

/**
 * 投票结果
 */
public class MobileVoteImp {
	private String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
