/*
 * Base request fields. action can be read and set, while module can only be set.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 违章接口请求的公共部分：动作和模块
 */
public class PublicParams {
	private String action;
	private String module;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
