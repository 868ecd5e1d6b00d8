package com.news.information.bean;

/**
 * 专题中的一条，字段同新闻列表项
 */
public class SubjectlistItemModel extends NewsListItemModel {
}
