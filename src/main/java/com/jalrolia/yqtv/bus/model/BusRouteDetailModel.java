/*
 * Serializable transit plan with its full text and a list of step strings; RouteAdapter shows only
 * the full text.
 */
package com.jalrolia.yqtv.bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 换乘方案：全文和各步骤
 */
public class BusRouteDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String detail;
	private List<String> steps;

	public String getDetail() {
		return detail;
	}

	public List<String> getSteps() {
		return steps;
	}

}
