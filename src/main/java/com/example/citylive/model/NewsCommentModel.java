/*
 * Mirrors a comment response. data holds a list of top-level comments and an isend value, and each
 * top-level comment carries its replies in child. Every field is read through a getter, and no
 * setters are defined.
 */
package com.example.citylive.model;

import java.util.List;

/**
 * 节目评论列表（GetProgramComment）：一级评论和它的回复
 */
public class NewsCommentModel {
	private NewsCommentList data;

	public NewsCommentList getData() {
		return data;
	}

	public static class NewsCommentList {
		private List<CommentFirstItem> list;
		private int isend;

		public List<CommentFirstItem> getList() {
			return list;
		}

		public int getIsend() {
			return isend;
		}

		public static class CommentFirstItem {
			private String orderid;
			private String userName;
			private String createdDate;
			private String comment;
			/**
			 * Replies are CommentSecondItem objects, which have no child list, so nesting stops at
			 * two levels.
			 */
			private List<CommentSecondItem> child;

			public String getOrderid() {
				return orderid;
			}

			public String getUserName() {
				return userName;
			}

			public String getCreatedDate() {
				return createdDate;
			}

			public String getComment() {
				return comment;
			}

			public List<CommentSecondItem> getChild() {
				return child;
			}
		}

		public static class CommentSecondItem {
			private String userName;
			private String createdDate;
			private String comment;

			public String getUserName() {
				return userName;
			}

			public String getCreatedDate() {
				return createdDate;
			}

			public String getComment() {
				return comment;
			}
		}
	}
}
