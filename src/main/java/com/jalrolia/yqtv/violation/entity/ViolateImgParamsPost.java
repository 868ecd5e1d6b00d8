/*
 * Request body for RestService.getSearchViolateImage: the inherited PublicParams fields plus one
 * ViolateImgParams under params.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 违章图片查询请求
 */
public class ViolateImgParamsPost extends PublicParams {
	private ViolateImgParams params;

	public ViolateImgParams getParams() {
		return params;
	}

	public void setParams(ViolateImgParams params) {
		this.params = params;
	}
}
