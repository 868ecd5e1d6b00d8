/*
 * Holds the favorite lines and stations read back from the server as two lists of small nested
 * serializable classes that expose only getters.
 */
package com.jalrolia.yqtv.bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器上保存的公交收藏：线路和站点
 */
public class BusRecordModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Either list is null when the data carried none, so callers should check before iterating.
	 */
	private List<Line> line;
	private List<Station> station;

	public List<Line> getLine() {
		return line;
	}

	public List<Station> getStation() {
		return station;
	}

	/**
	 * A favorite line with its name, guid and start.
	 */
	public static class Line implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String guid;
		private String start;

		public String getName() {
			return name;
		}

		public String getGuid() {
			return guid;
		}

		public String getStart() {
			return start;
		}
	}

	public static class Station implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String guid;

		public String getName() {
			return name;
		}

		public String getGuid() {
			return guid;
		}
	}
}
