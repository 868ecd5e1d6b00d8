// Stand-in for the Baidu location SDK's LocationClient: there is no location service here, so no fix comes and the listeners are never called.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void requestLocation() {
	}
}
