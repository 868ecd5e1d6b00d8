/*
 * Reply wrapper: data.subject_list holds the items, each shaped like a feed row; either level is
 * null until set.
 */
package com.news.information.bean;

import java.util.List;

/**
 * 专题（subjectlist）
 */
public class SubjectListModel {
	private SubjectList data;

	public SubjectList getData() {
		return data;
	}

	public static class SubjectList {
		private List<SubjectlistItemModel> subject_list;

		public List<SubjectlistItemModel> getSubject_list() {
			return subject_list;
		}
	}
}
