/*
 * The outer class only namespaces the Comment type. A comment holds its id, author, text, parent
 * marker, timestamp and avatar, all as strings.
 */
package com.example.model;

import java.io.Serializable;

/**
 * 爆料评论；topid 为 "0" 的是一级评论，回复的 topid 是它所在一级评论的 cid
 */
public class DisclosureComment {

	public static class Comment implements Serializable {
		private static final long serialVersionUID = 1L;
		private String cid;
		private String uid;
		private String uname;
		private String message;
		/**
		 * Held as a string, so a top-level comment carries the text "0", not the number zero.
		 */
		private String topid;
		/**
		 * Kept as received; nothing here parses it into a time.
		 */
		private String dateline;
		private String avatar;

		public String getCid() {
			return cid;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUname() {
			return uname;
		}

		public void setUname(String uname) {
			this.uname = uname;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getTopid() {
			return topid;
		}

		public String getDateline() {
			return dateline;
		}

		public String getAvatar() {
			return avatar;
		}
	}
}
