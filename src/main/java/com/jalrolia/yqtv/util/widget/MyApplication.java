/*
 * Application object that also holds values passed between screens: two station records and the
 * last plate and frame numbers entered. These are plain in-memory fields with no persistence, so
 * they are lost when the process ends.
 */
package com.jalrolia.yqtv.util.widget;

import com.example.mylib.CityApps;
import com.jalrolia.yqtv.subway.entity.StationImpData;

/**
 * 应用入口：城市应用的公共初始化由 CityApps 完成
 */
public class MyApplication extends CityApps {
	/** 地铁列表读到的站点，地图页据此标注 */
	private StationImpData stationMessage;
	/**
	 * A second station slot, kept separately from stationMessage and read or written only through
	 * its own getter and setter.
	 */
	private StationImpData recStationMessage;
	/** 违章查询最近输入的车牌号和车架号 */
	private String carNum;
	private String carJiaNum;

	public StationImpData getStationMessage() {
		return stationMessage;
	}

	public void setStationMessage(StationImpData stationMessage) {
		this.stationMessage = stationMessage;
	}

	public StationImpData getRecStationMessage() {
		return recStationMessage;
	}

	public void setRecStationMessage(StationImpData recStationMessage) {
		this.recStationMessage = recStationMessage;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getCarJiaNum() {
		return carJiaNum;
	}

	public void setCarJiaNum(String carJiaNum) {
		this.carJiaNum = carJiaNum;
	}
}
