/*
 * Reply whose data is a plain list of related videos, each with an id, title, digest, length, one
 * picture and views. They are read through getters only.
 */
package com.news.information.bean;

import java.util.List;

/**
 * 相关视频列表（getrelationnewsbyid）
 */
public class VideoAboautListModel {
	private List<NewsListItem> data;

	public List<NewsListItem> getData() {
		return data;
	}

	public static class NewsListItem {
		private String id;
		private String title;
		private String digest;
		private String video_time;
		/**
		 * One picture string, named pic, unlike the pics list on NewsListItemModel.
		 */
		private String pic;
		private String views;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getDigest() {
			return digest;
		}

		public String getVideo_time() {
			return video_time;
		}

		public String getPic() {
			return pic;
		}

		public String getViews() {
			return views;
		}
	}
}
