/*
 * Weather for one city id, split into current conditions, air quality and a list of forecast days,
 * each held in a nested static class. Every nested class is Serializable too, which Java
 * serialization requires for the whole object graph. All values are strings, so callers must parse
 * numbers such as temperature or aqi themselves. The fields now, air and future stay null until
 * filled.
 */
package com.example.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个城市的天气：实况、空气质量和未来几天的预报
 */
public class WeatherModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityid;
	private NowWeatherData now;
	private AirData air;
	private ArrayList<FutureWeatherData> future;

	public String getCityid() {
		return cityid;
	}

	public NowWeatherData getNow() {
		return now;
	}

	public AirData getAir() {
		return air;
	}

	public ArrayList<FutureWeatherData> getFuture() {
		return future;
	}

	public static class NowWeatherData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String cityname;
		private String temperature;
		private String last_update;
		private String day;
		/**
		 * The condition code is kept as a string, and no meaning is attached to it here.
		 */
		private String code;
		private String humidity;
		private String wind;

		public String getCityname() {
			return cityname;
		}

		public String getTemperature() {
			return temperature;
		}

		public String getLast_update() {
			return last_update;
		}

		public String getDay() {
			return day;
		}

		public String getCode() {
			return code;
		}

		public String getHumidity() {
			return humidity;
		}

		public String getWind() {
			return wind;
		}
	}

	public static class AirData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String aqi;
		private String pm25;
		private String pm10;
		private String no2;
		private String so2;
		private String co;
		private String o3;
		/**
		 * Free text stored alongside the pollutant readings.
		 */
		private String suggestion;

		public String getAqi() {
			return aqi;
		}

		public String getPm25() {
			return pm25;
		}

		public String getPm10() {
			return pm10;
		}

		public String getNo2() {
			return no2;
		}

		public String getSo2() {
			return so2;
		}

		public String getCo() {
			return co;
		}

		public String getO3() {
			return o3;
		}

		public String getSuggestion() {
			return suggestion;
		}
	}

	public static class FutureWeatherData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String week;
		private String code;
		private String weatherstate;
		/**
		 * low and high are strings, so parse them before comparing; string order puts "10" before
		 * "9".
		 */
		private String low;
		private String high;

		public String getWeek() {
			return week;
		}

		public String getCode() {
			return code;
		}

		public String getWeatherstate() {
			return weatherstate;
		}

		public String getLow() {
			return low;
		}

		public String getHigh() {
			return high;
		}
	}
}
