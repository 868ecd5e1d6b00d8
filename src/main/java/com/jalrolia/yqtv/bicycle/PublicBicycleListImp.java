/*
 * Wrapper holding a list of bicycle station entries, exposed through a getter.
 */
package com.jalrolia.yqtv.bicycle;

import java.util.List;

/**
 * 公共自行车站点列表
 */
public class PublicBicycleListImp {
	private List<PubicBicycleImp> pubicBicycleList;

	public List<PubicBicycleImp> getPubicBicycleList() {
		return pubicBicycleList;
	}

}
