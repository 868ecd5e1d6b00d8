/*
 * Request body that adds a DriverViolateParams object to the action and module fields inherited
 * from PublicParams.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 违章查询请求
 */
public class DriverViolateParamsPost extends PublicParams {
	private DriverViolateParams params;

	public DriverViolateParams getParams() {
		return params;
	}

	public void setParams(DriverViolateParams params) {
		this.params = params;
	}
}
