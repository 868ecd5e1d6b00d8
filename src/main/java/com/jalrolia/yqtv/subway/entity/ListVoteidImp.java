/*
 * Wraps one vote id string, readable but with no setter.
 */
package com.jalrolia.yqtv.subway.entity;

/**
 * 投票列表
 */
public class ListVoteidImp {
	private String voteid;

	public String getVoteid() {
		return voteid;
	}

}
