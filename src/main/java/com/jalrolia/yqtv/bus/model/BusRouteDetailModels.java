/*
 * Response wrapper whose result list holds the transit plans; it stays null until set.
 */
package com.jalrolia.yqtv.bus.model;

import java.util.List;

/**
 * 换乘方案查询应答
 */
public class BusRouteDetailModels {
	private List<BusRouteDetailModel> result;

	public List<BusRouteDetailModel> getResult() {
		return result;
	}

	public void setResult(List<BusRouteDetailModel> result) {
		this.result = result;
	}
}
