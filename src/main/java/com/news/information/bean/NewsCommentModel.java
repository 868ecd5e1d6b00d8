/*
 * Comment reply wrapper: data carries the totalnum, size and page counters and listdata. Each
 * top-level comment keeps its replies in child, which uses the same type, so the tree can nest
 * more than one level deep.
 */
package com.news.information.bean;

import java.util.List;

/**
 * 评论列表（api/Comment/）
 */
public class NewsCommentModel {
	private NewsCommentList data;

	public NewsCommentList getData() {
		return data;
	}

	public static class NewsCommentList {
		/**
		 * The int fields are 0 unless set, so 0 cannot tell an empty count from a missing value.
		 */
		private int totalnum;
		private int size;
		private int page;
		private List<CommentFirstItem> listdata;

		public int getTotalnum() {
			return totalnum;
		}

		public int getSize() {
			return size;
		}

		public int getPage() {
			return page;
		}

		public List<CommentFirstItem> getListdata() {
			return listdata;
		}

		/**
		 * 一级评论，child 为其回复
		 */
		public static class CommentFirstItem {
			private String id;
			private String nickname;
			private String addtime_str;
			private String content;
			private String avatar;
			/**
			 * Same class as the parent comment, so replies can hold further replies; null when
			 * none are set.
			 */
			private List<CommentFirstItem> child;

			public String getId() {
				return id;
			}

			public String getNickname() {
				return nickname;
			}

			public String getAddtime_str() {
				return addtime_str;
			}

			public String getContent() {
				return content;
			}

			public String getAvatar() {
				return avatar;
			}

			public List<CommentFirstItem> getChild() {
				return child;
			}
		}
	}
}
