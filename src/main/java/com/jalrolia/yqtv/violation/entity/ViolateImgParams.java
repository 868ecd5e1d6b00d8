/*
 * Sent as the params object of a ViolateImgParamsPost; its values are set once in the constructor,
 * as there are no setters.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 违章图片查询参数：类型和决定书编号
 */
public class ViolateImgParams {
	private int type;
	private String xh;

	public ViolateImgParams(int type, String xh) {
		this.type = type;
		this.xh = xh;
	}

	public int getType() {
		return type;
	}

}
