// Stand-in for the app's backend, used by tests and the start: the weather calls of com.example.tianqi (Constant.IP serviceapi/weather/index and hotcitys), seeded from weather.json and cities.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class WeatherApi {
	static final String IP = CityApi.IP;
	/** Weather text by code, 0..22. */
	static final String[] STATES = { "晴", "晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨", "大雨",
			"暴雨", "大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "沙尘暴", "浮尘", "扬沙", "雾", "冻雨" };
	static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private final Store store;
	private final JsonObject weather;

	WeatherApi(Store store) throws IOException {
		this.store = store;
		weather = store.read("weather.json").getAsJsonObject();
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		routes.put(IP + "serviceapi/weather/index", this::index);
		routes.put(IP + "serviceapi/weather/hotcitys", this::hotCitys);
	}

	/** The weather of each known id of "cityids", in the order asked, encoded as the app reads it. */
	private Reply index(Request r) {
		JsonArray list = new JsonArray();
		for (String id : r.param("cityids", "").split(",")) {
			JsonObject city = city(id.trim());
			if (city != null && weather.getAsJsonObject("weather").has(id.trim())) {
				list.add(cityWeather(city, weather.getAsJsonObject("weather").getAsJsonObject(id.trim())));
			}
		}
		JsonObject o = new JsonObject();
		if (list.size() == 0) {
			o.addProperty("errorCode", "1");
			o.addProperty("errorMessage", "没有该城市的天气");
		} else {
			o.addProperty("errorCode", "0");
			o.addProperty("errorMessage", "");
			o.add("data", list);
		}
		String base64 = Base64.getEncoder().encodeToString(Reply.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
		return new Reply(200, "text/plain; charset=utf-8", obfuscate(base64, "5").getBytes(StandardCharsets.UTF_8));
	}

	private Reply hotCitys(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement id : weather.getAsJsonArray("hot")) {
			JsonObject c = city(id.getAsString());
			JsonObject o = new JsonObject();
			o.add("cityid", c.get("cityid"));
			o.add("cityname", c.get("cityname"));
			list.add(o);
		}
		return Reply.ok(list);
	}

	private JsonObject city(String id) {
		for (JsonElement e : store.cities) {
			if (e.getAsJsonObject().get("cityid").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** now, air and future of one city; dates and weekdays from today. */
	private static JsonObject cityWeather(JsonObject city, JsonObject w) {
		Calendar day = Calendar.getInstance();
		JsonObject now = new JsonObject();
		now.add("cityname", city.get("cityname"));
		now.add("temperature", w.get("temperature"));
		now.addProperty("last_update", new SimpleDateFormat("HH:mm", Locale.ROOT).format(day.getTime()));
		now.addProperty("day", new SimpleDateFormat("M月d日", Locale.ROOT).format(day.getTime()) + " "
				+ WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
		now.add("code", w.get("code"));
		now.addProperty("humidity", "湿度 " + w.get("humidity").getAsString() + "%");
		now.add("wind", w.get("wind"));
		JsonArray a = w.getAsJsonArray("air");
		String[] keys = { "aqi", "pm25", "pm10", "no2", "so2", "co", "o3" };
		JsonObject air = new JsonObject();
		for (int i = 0; i < keys.length; i++) {
			air.addProperty(keys[i], a.get(i).getAsString());
		}
		int aqi = a.get(0).getAsInt();
		air.addProperty("suggestion", aqi <= 100 ? "空气不错，适宜户外活动" : aqi <= 200 ? "敏感人群减少户外活动" : "避免户外活动，外出请戴口罩");
		JsonArray future = new JsonArray();
		for (JsonElement e : w.getAsJsonArray("future")) {
			JsonArray f = e.getAsJsonArray();
			JsonObject o = new JsonObject();
			o.addProperty("week", future.size() == 0 ? "今天" : WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
			o.addProperty("code", f.get(0).getAsString());
			o.addProperty("weatherstate", STATES[f.get(0).getAsInt()]);
			o.addProperty("low", f.get(1).getAsString());
			o.addProperty("high", f.get(2).getAsString());
			future.add(o);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		JsonObject o = new JsonObject();
		o.add("cityid", city.get("cityid"));
		o.add("now", now);
		o.add("air", air);
		o.add("future", future);
		return o;
	}

	/** The app's AppUtils.obfuscate: each char XOR the key's chars in turn; applying it twice gives the text back. */
	static String obfuscate(String s, String key) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			sb.append((char) (s.charAt(i) ^ key.charAt(i % key.length())));
		}
		return sb.toString();
	}
}
