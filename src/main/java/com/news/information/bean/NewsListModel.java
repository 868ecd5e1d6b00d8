/*
 * Models a paged news list response: an error code and message, plus a data object that carries
 * page numbers and a LinkedList of NewsListItemModel entries.
 */
package com.news.information.bean;

import java.util.LinkedList;

public class NewsListModel {
	
	private int errCode;
	private String errMsg;
	private NewsListList data;
	
	public int getErrCode() {
		return errCode;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public NewsListList getData() {
		return data;
	}
	public void setData(NewsListList data) {
		this.data = data;
	}
	/**
	 * Inner, non-static class, so each instance is tied to an enclosing NewsListModel, and
	 * creating one directly needs an outer instance.
	 */
	public class NewsListList{
	
	 private int pre_page;
	 private int cur_page;
	 private int totalpag;
	 private LinkedList<NewsListItemModel> list_data;
	
	public int getPre_page() {
		return pre_page;
	}
	public void setPre_page(int pre_page) {
		this.pre_page = pre_page;
	}
	public int getCur_page() {
		return cur_page;
	}
	public void setCur_page(int cur_page) {
		this.cur_page = cur_page;
	}
	public int getTotalpag() {
		return totalpag;
	}
	public void setTotalpag(int totalpag) {
		this.totalpag = totalpag;
	}
	public LinkedList<NewsListItemModel> getList_data() {
		return list_data;
	}
	public void setList_data(LinkedList<NewsListItemModel> list_data) {
		this.list_data = list_data;
	}
	 
	 
	}

}
