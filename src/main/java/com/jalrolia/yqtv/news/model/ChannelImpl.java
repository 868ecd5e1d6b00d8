/*
 * Serializable channel record holding a title and a channel id, so it can travel in Intent extras
 * or a Bundle; both fields stay null until set.
 */
package com.jalrolia.yqtv.news.model;

import java.io.Serializable;

/**
 * 频道
 */
public class ChannelImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String channelId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
