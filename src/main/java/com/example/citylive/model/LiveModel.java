/*
 * Mutable holder for one schedule entry. LivesActivity's ListTask fills the string fields from
 * JSON and builds the two Date fields by parsing each date followed by its time. loadFocus fills
 * only the ids, title, src and channel name, so the dates stay null for followed rows.
 */
package com.example.citylive.model;

import java.util.Date;

/**
 * 节目单里的一档节目：频道、节目、日期时间、图片和是否正在直播
 */
public class LiveModel {
	private String channelId;
	private String channelName;
	private String programId;
	private String programScheduleId;
	private String title;
	private String title2;
	private String src;
	/**
	 * Dates and times are kept as the raw strings from the response, and the Date fields below
	 * hold their parsed combination.
	 */
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private String isTimeShift;
	/**
	 * LivesActivity.isPlay and openDetail compare this with the current time. Null means no known
	 * start, which counts as not started.
	 */
	private Date startDateAndTimeDate;
	/**
	 * When this is null, openDetail's live check fails and islive is false.
	 */
	private Date endDateAndTimeDate;
	/**
	 * A separate flag with its own setter. Nothing in this class derives it from the dates.
	 */
	private boolean live;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getProgramScheduleId() {
		return programScheduleId;
	}

	public void setProgramScheduleId(String programScheduleId) {
		this.programScheduleId = programScheduleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return title2;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIsTimeShift(String isTimeShift) {
		this.isTimeShift = isTimeShift;
	}

	public Date getStartDateAndTimeDate() {
		return startDateAndTimeDate;
	}

	public void setStartDateAndTimeDate(Date startDateAndTimeDate) {
		this.startDateAndTimeDate = startDateAndTimeDate;
	}

	public Date getEndDateAndTimeDate() {
		return endDateAndTimeDate;
	}

	public void setEndDateAndTimeDate(Date endDateAndTimeDate) {
		this.endDateAndTimeDate = endDateAndTimeDate;
	}

	public boolean getLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}
}
