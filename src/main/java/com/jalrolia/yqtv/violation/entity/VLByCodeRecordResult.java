/*
 * Holds one vehicle of a VLByCodeRecordAccept result list as two strings, each with a getter and
 * setter.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 按条码或登记信息查到的车辆：号牌号码、车辆识别代号
 */
public class VLByCodeRecordResult {
	private String HPHM;
	private String CLSBDH;

	public String getHPHM() {
		return HPHM;
	}

	public void setHPHM(String HPHM) {
		this.HPHM = HPHM;
	}

	public String getCLSBDH() {
		return CLSBDH;
	}

	public void setCLSBDH(String CLSBDH) {
		this.CLSBDH = CLSBDH;
	}
}
