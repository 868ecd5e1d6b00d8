/*
 * Response holder whose data list carries the stations of one metro line, each as a read-only
 * StationImp.
 */
package com.jalrolia.yqtv.subway.entity;

import java.util.List;

/**
 * 一条地铁线路的站点（按离当前位置的远近）
 */
public class StationImpData {
	private List<StationImp> data;

	public List<StationImp> getData() {
		return data;
	}

	/**
	 * Field names keep their snake_case form and have only getters, so values come from
	 * deserialization.
	 */
	public static class StationImp {
		private String station_id;
		private String name;
		private String en_name;
		/**
		 * Distance and times are strings as received; coordinates are doubles and is_near an int,
		 * all 0 when absent.
		 */
		private String distance;
		private int is_near;
		private String arrive_time;
		private double lat;
		private double lng;
		private String location;
		private String start_time;
		private String end_time;

		public String getStation_id() {
			return station_id;
		}

		public String getName() {
			return name;
		}

		public String getEn_name() {
			return en_name;
		}

		public String getDistance() {
			return distance;
		}

		public int getIs_near() {
			return is_near;
		}

		public String getArrive_time() {
			return arrive_time;
		}

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}

		public String getLocation() {
			return location;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}
	}
}
