/*
 * Models a configuration response as a tree: a lastTime string and a DataListModel, which holds an
 * update flag, a VersionModel describing a release and a ConfigModel whose IndexModel carries
 * index-page strings. All values are kept as strings, so flags such as need_update and
 * forced_update are not parsed here. The nested classes are inner, not static, so code outside
 * this class needs an existing MainConfigModel to create one, as in config.new DataListModel().
 */
package com.example.model;

public class MainConfigModel {
	/**
	 * Kept as a raw string; no date or time parsing is done in this class.
	 */
	private String lastTime;
	private DataListModel dataList;
	
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public DataListModel getDataList() {
		return dataList;
	}
	public void setDataList(DataListModel dataList) {
		this.dataList = dataList;
	}
	
	/**
	 * Payload under dataList: need_update as a string plus the version and config sub-objects,
	 * each null until set.
	 */
	public class DataListModel {
		private String need_update;
		private VersionModel version;
		private ConfigModel config;
		public String getNeed_update() {
			return need_update;
		}
		public void setNeed_update(String need_update) {
			this.need_update = need_update;
		}
		public VersionModel getVersion() {
			return version;
		}
		public void setVersion(VersionModel version) {
			this.version = version;
		}
		public ConfigModel getConfig() {
			return config;
		}
		public void setConfig(ConfigModel config) {
			this.config = config;
		}
		
	}
	
	/**
	 * Release record with separate iOS and Android download URLs; platform and forced_update are
	 * raw strings not compared anywhere in this class.
	 */
	public class VersionModel {
		private String id;
		private String title;
		private String version;
		private String description;
		private String platform;
		private String forced_update;
		private String ios_url;
		private String andr_url;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getPlatform() {
			return platform;
		}
		public void setPlatform(String platform) {
			this.platform = platform;
		}
		public String getForced_update() {
			return forced_update;
		}
		public void setForced_update(String forced_update) {
			this.forced_update = forced_update;
		}
		public String getIos_url() {
			return ios_url;
		}
		public void setIos_url(String ios_url) {
			this.ios_url = ios_url;
		}
		public String getAndr_url() {
			return andr_url;
		}
		public void setAndr_url(String andr_url) {
			this.andr_url = andr_url;
		}
		
	}
	
	/**
	 * Holds only the index section of the configuration.
	 */
	public class ConfigModel {
		private IndexModel index;
		

		public IndexModel getIndex() {
			return index;
		}

		public void setIndex(IndexModel index) {
			this.index = index;
		}

	}
	
	/**
	 * Index-page settings, each stored as an unparsed string with plain getters and setters.
	 */
	public class IndexModel {
		private String guidaopid;
		private String morebtn;
		private String newstitle;
		private String newsmore;
		private String huandeng;
		private String guangbo;
		
		public String getGuidaopid() {
			return guidaopid;
		}

		public void setGuidaopid(String guidaopid) {
			this.guidaopid = guidaopid;
		}

		public String getMorebtn() {
			return morebtn;
		}

		public void setMorebtn(String morebtn) {
			this.morebtn = morebtn;
		}
		
		public String getNewstitle() {
			return newstitle;
		}

		public void setNewstitle(String newstitle) {
			this.newstitle = newstitle;
		}

		public String getNewsmore() {
			return newsmore;
		}

		public void setNewsmore(String newsmore) {
			this.newsmore = newsmore;
		}

		public String getHuandeng() {
			return huandeng;
		}

		public void setHuandeng(String huandeng) {
			this.huandeng = huandeng;
		}

		public String getGuangbo() {
			return guangbo;
		}

		public void setGuangbo(String guangbo) {
			this.guangbo = guangbo;
		}

	}

}
