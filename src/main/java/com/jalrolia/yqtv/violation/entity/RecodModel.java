/*
 * Holds the user's saved cars and licences as two lists of nested string-field entries. There are
 * no setters or constructors, so the values are only filled when a reply is parsed into it, as
 * RestService.getrecord does.
 */
package com.jalrolia.yqtv.violation.entity;

import java.util.List;

/**
 * 用户在服务器上保存的车辆和驾驶证
 */
public class RecodModel {
	/**
	 * Stays null unless parsing assigns it, so check for null before iterating.
	 */
	private List<CarModel> car;
	private List<LicenseModel> license;

	public List<CarModel> getCar() {
		return car;
	}

	public List<LicenseModel> getLicense() {
		return license;
	}

	public static class CarModel {
		private String chepaihao;
		private String chejiahao;
		private String icon;
		private String pinpai;
		private String xinghao;

		public String getChepaihao() {
			return chepaihao;
		}

		public String getChejiahao() {
			return chejiahao;
		}

		public String getIcon() {
			return icon;
		}

		public String getPinpai() {
			return pinpai;
		}

		public String getXinghao() {
			return xinghao;
		}
	}

	/**
	 * Every field is a getter-only String, so any dates or codes come back as the text received.
	 */
	public static class LicenseModel {
		private String licence;
		private String file_number;
		private String realname;
		private String zjcx;
		private String effective_date;

		public String getLicence() {
			return licence;
		}

		public String getFile_number() {
			return file_number;
		}

		public String getRealname() {
			return realname;
		}

		public String getZjcx() {
			return zjcx;
		}

		public String getEffective_date() {
			return effective_date;
		}
	}
}
