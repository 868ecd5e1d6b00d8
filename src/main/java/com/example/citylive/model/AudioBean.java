/*
 * Serializable holder for one radio playlist entry, exposing its name and play URL through getters
 * only.
 */
package com.example.citylive.model;

import java.io.Serializable;

/**
 * 电台播放列表的一项：名称和播放地址
 */
public class AudioBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String musicName;
	private String musicPlayUrl;

	public String getMusicName() {
		return musicName;
	}

	public String getMusicPlayUrl() {
		return musicPlayUrl;
	}

}
