/*
 * Wrapper whose list field holds a single Adv, not a collection. Adv exposes its three strings
 * through getters only.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 违章页的广告：图片、链接和打开方式（type 为 "2" 时用浏览器打开）
 */
public class MotorAdvModel {
	private Adv list;

	public Adv getList() {
		return list;
	}

	public static class Adv {
		private String image;
		private String url;
		private String type;

		public String getImage() {
			return image;
		}

		public String getUrl() {
			return url;
		}

		public String getType() {
			return type;
		}
	}
}
