/*
 * Response wrapper whose result list may be null, which the caller treats as a failed request.
 */
package com.jalrolia.yqtv.violation.entity;

import java.util.List;

/**
 * 违章处理点查询应答
 */
public class DealAddressAccept {
	private List<DealAddress> result;

	public List<DealAddress> getResult() {
		return result;
	}

	public void setResult(List<DealAddress> result) {
		this.result = result;
	}
}
