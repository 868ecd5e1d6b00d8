/*
 * Wraps a list of BusRouteStationModel under result, which stays null until setResult is called.
 */
package com.jalrolia.yqtv.bus.model;

import java.util.List;

public class BusRouteStationModels {
	
	private List<BusRouteStationModel> result=null;

	public List<BusRouteStationModel> getResult() {
		return result;
	}

	public void setResult(List<BusRouteStationModel> result) {
		this.result = result;
	}

}
