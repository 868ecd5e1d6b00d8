/*
 * Adds a list_pos string to the carousel ad bean; this class gives it only a setter.
 */
package com.news.information.bean;

/**
 * 列表中插入的广告（pos2），list_pos 为插入位置
 */
public class AdsListItemPos2Bean extends AdsListItemBean {
	private String list_pos;

	public void setList_pos(String list_pos) {
		this.list_pos = list_pos;
	}
}
