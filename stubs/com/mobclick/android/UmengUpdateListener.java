// Stand-in for the old Umeng SDK's UmengUpdateListener: told the outcome of an update check (1 no update, 2 no wifi, 3 time out).
package com.mobclick.android;

public interface UmengUpdateListener {
	void onUpdateReturned(int status);
}
