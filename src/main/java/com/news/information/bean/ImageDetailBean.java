/*
 * Reply wrapper for an image gallery. data holds the title, reply flag, share link, share image
 * and an ordered list of images, each with a path and a caption. All fields have only getters, so
 * they are filled by parsing.
 */
package com.news.information.bean;

import java.util.List;

/**
 * 图集详情（newsdetail type 2）
 */
public class ImageDetailBean {
	private ImageDetail data;

	public ImageDetail getData() {
		return data;
	}

	public static class ImageDetail {
		private String title;
		/**
		 * A String, not a boolean, so compare its text.
		 */
		private String can_reply;
		private String sharelink;
		private String shareimg;
		private List<ImageContentList> content;

		public String getTitle() {
			return title;
		}

		public String getCan_reply() {
			return can_reply;
		}

		public String getSharelink() {
			return sharelink;
		}

		public String getShareimg() {
			return shareimg;
		}

		public List<ImageContentList> getContent() {
			return content;
		}
	}

	/**
	 * 一张图片：地址和说明
	 */
	public static class ImageContentList {
		private String path;
		private String miaoshu;

		public String getPath() {
			return path;
		}

		public String getMiaoshu() {
			return miaoshu;
		}
	}
}
