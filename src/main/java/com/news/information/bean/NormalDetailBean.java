/*
 * Reply wrapper whose data holds the title, reply flag, share link and share image, digest and the
 * page link. All are getter-only Strings filled by parsing.
 */
package com.news.information.bean;

/**
 * 普通新闻详情（newsdetail type 1/5），正文是 link 指向的网页
 */
public class NormalDetailBean {
	private NormalDetail data;

	public NormalDetail getData() {
		return data;
	}

	public static class NormalDetail {
		private String title;
		/**
		 * A text flag, so compare the string instead of reading it as a boolean.
		 */
		private String can_reply;
		private String sharelink;
		private String digest;
		private String shareimg;
		private String link;

		public String getTitle() {
			return title;
		}

		public String getCan_reply() {
			return can_reply;
		}

		public String getSharelink() {
			return sharelink;
		}

		public String getDigest() {
			return digest;
		}

		public String getShareimg() {
			return shareimg;
		}

		public String getLink() {
			return link;
		}
	}
}
