// Stand-in for the Baidu map SDK's MKSearchListener: the answers of an MKSearch, on the main thread.
package com.baidu.mapapi.search;

public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int error);

	void onGetPoiResult(MKPoiResult result, int type, int error);

	/** A driving, transit or walking route search; no route service answers here. */
	void onGetRouteResult(int error);
}
