// Stand-in for the Baidu location SDK's BDLocationListener: what a LocationClient tells of its fixes.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
