/*
 * Reply type for both vehicle lookups in RestService: an error message and a list of matching
 * vehicles, each null until something sets it.
 */
package com.jalrolia.yqtv.violation.entity;

import java.util.List;

/**
 * 车辆查询应答
 */
public class VLByCodeRecordAccept {
	private String errormsg;
	private List<VLByCodeRecordResult> result;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public List<VLByCodeRecordResult> getResult() {
		return result;
	}

	public void setResult(List<VLByCodeRecordResult> result) {
		this.result = result;
	}
}
