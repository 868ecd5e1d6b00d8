/*
 * Serializable video channel with name and id strings; the snake_case field and accessor names are
 * kept as they are, and both values stay null until set.
 */
package com.jalrolia.yqtv.news.model;

import java.io.Serializable;

/**
 * 视频频道
 */
public class VideoChannelImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channel_name;
	private String channel_id;

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
}
