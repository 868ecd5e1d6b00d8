/*
 * Returns the shared Constant.deviceId, or an empty string while it is null.
 */
package com.brarorio.pay;

import com.example.mylib.base.Constant;

/**
 * 设备信息
 */
public class AgentUtil {

	/**
	 * 设备号（启动时由CityApps读出）
	 */
	public static String getDeviceId() {
		return Constant.deviceId == null ? "" : Constant.deviceId;
	}
}
