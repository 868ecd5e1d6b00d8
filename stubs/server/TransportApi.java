// Stand-in for the app's backend, used by tests and the start: the transport calls (the old Json?method= bus search and real-time API, bus favourites under IP api/bus/collect, the map-bar place search and bus transfer planner under IP api/map/map, Baidu's reverse geocoder, public bicycles under IP api/bike/bike, the metro stations, their times, fares, exits, bus stops and shops, and the banner), seeded from stubs/server/data/transport.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class TransportApi {
	static final String IP = CityApi.IP;
	/** A bus leaves each terminus every HEADWAY stops' time; one stop takes STOP_MINUTES. */
	static final int HEADWAY = 5;
	static final int STOP_MINUTES = 2;

	private final Map<String, JsonObject> stations = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> lines = new LinkedHashMap<String, JsonObject>();
	private final JsonArray pois;
	private final JsonArray bikes;
	private final JsonObject subway;
	private final JsonObject violate;
	/** objections lodged per decision number (JDSBH) */
	private final Map<String, List<JsonObject>> doubts = new HashMap<String, List<JsonObject>>();
	/** favourites per user ("u" + userId) or device ("d" + deviceId): "line"/"station" -> guid -> record */
	private final Map<String, Map<String, Map<String, JsonObject>>> collects = new HashMap<String, Map<String, Map<String, JsonObject>>>();

	TransportApi(Store store) throws IOException {
		JsonObject data = store.read("transport.json").getAsJsonObject();
		for (JsonElement e : data.getAsJsonArray("stations")) {
			stations.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("lines")) {
			lines.put(e.getAsJsonObject().get("guid").getAsString(), e.getAsJsonObject());
		}
		pois = data.getAsJsonArray("pois");
		bikes = data.getAsJsonArray("bikes");
		subway = data.getAsJsonObject("subway");
		violate = data.getAsJsonObject("violate");
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		final Function<Request, Reply> other = routes.get(IP + "json");
		routes.put(IP + "json", r -> {
			String method = r.param("method", "");
			if (method.equals("SearchBusLine")) {
				return searchLine(r);
			} else if (method.equals("SearchBusStation")) {
				return searchStation(r);
			} else if (method.equals("GetBusLineDetail")) {
				return lineDetail(r);
			} else if (method.equals("GetBusStationDetail")) {
				return stationDetail(r);
			}
			return other != null ? other.apply(r) : Reply.failure(404, "接口不存在: " + method);
		});
		String collect = IP + "api/bus/collect/";
		routes.put(collect + "getrecord", this::record);
		routes.put(collect + "createstation", r -> saveCollect(r, "station"));
		routes.put(collect + "createline", r -> saveCollect(r, "line"));
		routes.put(collect + "deletestation", r -> deleteCollect(r, "station"));
		routes.put(collect + "deleteline", r -> deleteCollect(r, "line"));
		routes.put(IP + "api/map/map/getpoinamebykeyword", this::poiByKeyword);
		routes.put("api.map.baidu.com/geocoder/v2", this::geocode);
		routes.put(IP + "api/map/map/getbusbigcity", this::busRoutes);
		routes.put(IP + "api/bike/bike/selectpubicbicyclelist", this::bicycles);
		routes.put(IP + "api/bike/bike/findneartraffic", this::nearTraffic);
		routes.put(IP + "subway/station/getstation", this::subwayStations);
		routes.put(IP + "api/violate/index", this::violate);
		routes.put(IP + "subway/timecard/index", this::subwayTimes);
		routes.put(IP + "subway/price/index", this::subwayPrice);
		String metro = "webservice.metro.example/service/gettraininfo.asmx/";
		routes.put(metro + "getexits", r -> stationNames(r, "exits"));
		routes.put(metro + "getbusstopmessage", r -> stationNames(r, "bus"));
		routes.put(metro + "getshopmessage", r -> stationNames(r, "shops"));
		routes.put(IP + "main/banner/subway", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("errorCode", 0);
			o.add("data", subway.get("banner"));
			return Reply.json(o);
		});
	}

	/** The bus search API's reply: {errorCode, errorMessage, list}; list is there even on errors. */
	private static Reply busReply(String errorCode, String errorMessage, JsonElement list) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", errorCode);
		o.addProperty("errorMessage", errorMessage);
		o.add("list", list);
		return Reply.json(o);
	}

	private Reply searchLine(Request r) {
		String name = r.param("lineName", "");
		if (name.length() == 0) {
			return busReply("1", "请输入线路名称", new JsonArray());
		}
		JsonArray list = new JsonArray();
		for (JsonObject line : lines.values()) {
			if (line.get("name").getAsString().contains(name)) {
				JsonObject o = new JsonObject();
				o.add("Guid", line.get("guid"));
				o.add("LDirection", line.get("direction"));
				o.add("LName", line.get("name"));
				list.add(o);
			}
		}
		return busReply("0", "", list);
	}

	private Reply searchStation(Request r) {
		String name = r.param("standName", "");
		if (name.length() == 0) {
			return busReply("1", "请输入站点名称", new JsonArray());
		}
		JsonArray list = new JsonArray();
		for (JsonObject s : stations.values()) {
			if (s.get("name").getAsString().contains(name)) {
				list.add(stationModel(s));
			}
		}
		return busReply("0", "", list);
	}

	private static JsonObject stationModel(JsonObject s) {
		JsonObject o = new JsonObject();
		o.add("Canton", s.get("canton"));
		o.add("Direct", s.get("direct"));
		o.add("Name", s.get("name"));
		o.add("NoteGuid", s.get("id"));
		o.add("Road", s.get("road"));
		o.add("Sect", s.get("sect"));
		return o;
	}

	private List<String> stops(JsonObject line) {
		List<String> ids = new ArrayList<String>();
		for (JsonElement e : line.getAsJsonArray("stations")) {
			ids.add(e.getAsString());
		}
		return ids;
	}

	private LocalTime clock() {
		return LocalTime.now();
	}

	/** Stops between stop index k and the nearest bus before it (0 = at the stop), or -1 when none is on the way. */
	private int busesAway(int k) {
		int tick = clock().toSecondOfDay() / 60 / STOP_MINUTES;
		int d = ((tick - k) % HEADWAY + HEADWAY) % HEADWAY;
		return k - d < 0 ? -1 : d;
	}

	private String hhmm(int minutesFromNow) {
		LocalTime t = clock().plusMinutes(minutesFromNow);
		return String.format("%02d:%02d", t.getHour(), t.getMinute());
	}

	private Reply lineDetail(Request r) {
		JsonObject line = lines.get(r.param("Guid", ""));
		if (line == null) {
			return busReply("2", "线路不存在", new JsonArray());
		}
		JsonArray info = new JsonArray();
		List<String> ids = stops(line);
		for (int i = 0; i < ids.size(); i++) {
			JsonObject s = stations.get(ids.get(i));
			boolean here = busesAway(i) == 0;
			JsonObject o = new JsonObject();
			o.addProperty("SGuid", line.get("guid").getAsString() + "-" + (i + 1));
			o.add("SName", s.get("name"));
			o.add("SCode", s.get("id"));
			o.addProperty("BusInfo", here ? "1" : "0");
			o.addProperty("InTime", here ? hhmm(0) : "");
			o.addProperty("OutTime", here ? hhmm(1) : "");
			info.add(o);
		}
		JsonObject list = new JsonObject();
		list.add("StandInfo", info);
		return busReply("0", "", list);
	}

	private Reply stationDetail(Request r) {
		JsonObject s = stations.get(r.param("NoteGuid", ""));
		if (s == null) {
			return busReply("2", "站点不存在", new JsonArray());
		}
		JsonArray list = new JsonArray();
		for (JsonObject line : lines.values()) {
			int k = stops(line).indexOf(s.get("id").getAsString());
			if (k < 0) {
				continue;
			}
			int away = busesAway(k);
			JsonObject o = new JsonObject();
			o.add("Guid", line.get("guid"));
			o.add("LDirection", line.get("direction"));
			o.add("LName", line.get("name"));
			o.addProperty("DBusCard", away < 0 ? "" : line.get("name").getAsString() + "-" + (k - away));
			o.addProperty("Distince", away < 0 ? -1 : away + 1);
			o.addProperty("InTime", away < 0 ? "" : hhmm(away * STOP_MINUTES));
			o.add("SName", s.get("name"));
			list.add(o);
		}
		return busReply("0", "", list);
	}

	private Map<String, Map<String, JsonObject>> collectsOf(Request r) {
		String uid = r.param("userId", "0");
		String key = uid.equals("0") ? "d" + r.param("deviceId", "") : "u" + uid;
		Map<String, Map<String, JsonObject>> c = collects.get(key);
		if (c == null) {
			c = new HashMap<String, Map<String, JsonObject>>();
			c.put("line", new LinkedHashMap<String, JsonObject>());
			c.put("station", new LinkedHashMap<String, JsonObject>());
			collects.put(key, c);
		}
		return c;
	}

	private Reply record(Request r) {
		Map<String, Map<String, JsonObject>> c = collectsOf(r);
		JsonObject data = new JsonObject();
		for (String kind : new String[] { "line", "station" }) {
			JsonArray a = new JsonArray();
			for (JsonObject o : c.get(kind).values()) {
				a.add(o);
			}
			data.add(kind, a);
		}
		return Reply.ok(data);
	}

	private Reply saveCollect(Request r, String kind) {
		String guid = r.param("guid", "");
		if (guid.length() == 0) {
			return Reply.error("1", "缺少收藏内容");
		}
		JsonObject o = new JsonObject();
		o.addProperty("name", r.param("name", ""));
		o.addProperty("guid", guid);
		if (kind.equals("line")) {
			o.addProperty("start", r.param("start", ""));
		}
		collectsOf(r).get(kind).put(guid, o);
		return Reply.ok(null);
	}

	/** An empty guid deletes all of that kind. */
	private Reply deleteCollect(Request r, String kind) {
		String guid = r.param("guid", "");
		Map<String, JsonObject> c = collectsOf(r).get(kind);
		if (guid.length() == 0) {
			c.clear();
		} else {
			c.remove(guid);
		}
		return Reply.ok(null);
	}

	/** Places: bus stations and points of interest whose name holds the keyword, strlatlon "lng,lat". */
	private Reply poiByKeyword(Request r) {
		String keyword = r.param("keyword", "");
		JsonArray result = new JsonArray();
		if (keyword.length() > 0) {
			List<JsonObject> all = new ArrayList<JsonObject>(stations.values());
			for (JsonElement e : pois) {
				all.add(e.getAsJsonObject());
			}
			for (JsonObject p : all) {
				if (p.get("name").getAsString().contains(keyword)) {
					JsonObject o = new JsonObject();
					o.add("name", p.get("name"));
					o.addProperty("strlatlon", p.get("lng").getAsDouble() + "," + p.get("lat").getAsDouble());
					o.addProperty("address", p.has("address") ? p.get("address").getAsString()
							: p.get("road").getAsString() + p.get("direct").getAsString());
					result.add(o);
				}
			}
		}
		JsonObject o = new JsonObject();
		o.add("result", result);
		return Reply.json(o);
	}

	/** Baidu's reverse geocoder: the address of the bus stop nearest location "lat,lng" (its road and name). */
	private Reply geocode(Request r) {
		// Unlike Baidu's real reverse geocoder, which requires an ak key and builds the address
		// from its own map data, this stub ignores every parameter but location. Its
		// formatted_address is always the nearest seeded bus stop's road and name followed by
		// "附近", however far away that stop is.
		String[] p = r.param("location", "").split(",");
		JsonObject o = new JsonObject();
		try {
			JsonObject s = nearestStation(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
			JsonObject result = new JsonObject();
			result.addProperty("formatted_address", s.get("road").getAsString() + s.get("name").getAsString() + "附近");
			o.addProperty("status", 0);
			o.add("result", result);
		} catch (RuntimeException e) {
			o.addProperty("status", 2);
			o.addProperty("message", "location 参数错误");
		}
		return Reply.json(o);
	}

	private JsonObject nearestStation(double lat, double lng) {
		JsonObject best = null;
		double bestD = Double.MAX_VALUE;
		for (JsonObject s : stations.values()) {
			double d = km(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
			if (d < bestD) {
				bestD = d;
				best = s;
			}
		}
		return best;
	}

	/**
	 * Plans from the stop nearest orig to the stop nearest dest ("lng,lat" each): every line that
	 * runs from one to the other, then every change between two lines at a shared stop.
	 */
	private Reply busRoutes(Request r) {
		JsonArray result = new JsonArray();
		double[] o = lngLat(r.param("orig", ""));
		double[] d = lngLat(r.param("dest", ""));
		if (o != null && d != null) {
			String from = nearestStation(o[1], o[0]).get("id").getAsString();
			String to = nearestStation(d[1], d[0]).get("id").getAsString();
			if (!from.equals(to)) {
				for (JsonObject line : lines.values()) {
					List<String> ids = stops(line);
					int a = ids.indexOf(from), b = ids.indexOf(to);
					if (a >= 0 && b > a) {
						result.add(plan(new String[] { from, to }, new JsonObject[] { line }, new int[] { b - a }));
					}
				}
				if (result.size() == 0) {
					for (JsonObject l1 : lines.values()) {
						List<String> s1 = stops(l1);
						int a = s1.indexOf(from);
						if (a < 0) {
							continue;
						}
						for (JsonObject l2 : lines.values()) {
							List<String> s2 = stops(l2);
							int b = s2.indexOf(to);
							if (l2 == l1 || b < 0) {
								continue;
							}
							for (int i = a + 1; i < s1.size(); i++) {
								int j = s2.indexOf(s1.get(i));
								if (j >= 0 && j < b) {
									result.add(plan(new String[] { from, s1.get(i), to }, new JsonObject[] { l1, l2 },
											new int[] { i - a, b - j }));
									break;
								}
							}
						}
					}
				}
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("result", result);
		return Reply.json(reply);
	}

	private JsonObject plan(String[] stops, JsonObject[] rides, int[] counts) {
		JsonArray steps = new JsonArray();
		steps.add("从起点步行到" + name(stops[0]));
		for (int i = 0; i < rides.length; i++) {
			steps.add("乘坐" + rides[i].get("name").getAsString() + "路经过" + counts[i] + "站到达" + name(stops[i + 1]));
		}
		steps.add("从" + name(stops[stops.length - 1]) + "步行到客户端");
		StringBuilder detail = new StringBuilder();
		for (JsonElement s : steps) {
			detail.append(s.getAsString()).append("；");
		}
		JsonObject p = new JsonObject();
		p.addProperty("detail", detail.toString().replace("客户端", "终点"));
		p.add("steps", steps);
		return p;
	}

	/** A stop's name as a step names it: "火车站", "人民医院站". */
	private String name(String stationId) {
		String n = stations.get(stationId).get("name").getAsString();
		return n.endsWith("站") ? n : n + "站";
	}

	private static double[] lngLat(String s) {
		String[] parts = s.split(",");
		try {
			return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double rad = Math.PI / 180;
		double a = Math.pow(Math.sin((lat2 - lat1) * rad / 2), 2)
				+ Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.pow(Math.sin((lng2 - lng1) * rad / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static double doubleParam(Request r, String name) {
		try {
			return Double.parseDouble(r.param(name, "x"));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Stations within distance km of Lat/Lng, nearest first, rows startNumber..endNumber. */
	private Reply bicycles(Request r) {
		double lat = doubleParam(r, "Lat"), lng = doubleParam(r, "Lng");
		double max = doubleParam(r, "distance");
		List<JsonObject> found = new ArrayList<JsonObject>();
		if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
			for (JsonElement e : bikes) {
				JsonObject b = e.getAsJsonObject();
				double d = km(lat, lng, b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
				if (Double.isNaN(max) || d <= max) {
					JsonObject o = new JsonObject();
					o.add("bicycleStationName", b.get("name"));
					o.add("bicycleTote", b.get("total"));
					o.addProperty("residueNum", b.get("free").getAsString());
					o.addProperty("imageUrl", "http://" + IP + "images/bike/" + b.get("id").getAsString() + ".png");
					o.add("identifier", b.get("id"));
					o.add("Lat", b.get("lat"));
					o.add("Lng", b.get("lng"));
					o.addProperty("distance", Math.round(d * 1000) / 1000.0);
					found.add(o);
				}
			}
		}
		found.sort((x, y) -> Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
		int start = Math.max(0, r.intParam("startNumber", 0));
		int end = Math.min(found.size(), r.intParam("endNumber", 20));
		JsonArray list = new JsonArray();
		for (int i = start; i < end; i++) {
			found.get(i).addProperty("isNear", i == 0 ? 0 : -1);
			list.add(found.get(i));
		}
		JsonObject o = new JsonObject();
		o.add("pubicBicycleList", list);
		return Reply.json(o);
	}

	/** The bus stop (type "0") or metro station (type "1") nearest Lat/Lng. */
	private Reply nearTraffic(Request r) {
		double lat = doubleParam(r, "Lat"), lng = doubleParam(r, "Lng");
		JsonObject o = new JsonObject();
		if (Double.isNaN(lat) || Double.isNaN(lng)) {
			return Reply.json(o);
		}
		if (r.param("type", "0").equals("1")) {
			JsonObject best = null;
			String bestLine = null;
			double bestD = Double.MAX_VALUE;
			for (Map.Entry<String, JsonElement> line : subway.getAsJsonObject("lines").entrySet()) {
				for (JsonElement e : line.getValue().getAsJsonArray()) {
					JsonObject s = e.getAsJsonObject();
					double d = km(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
					if (d < bestD) {
						bestD = d;
						best = s;
						bestLine = line.getKey();
					}
				}
			}
			o.add("lat", best.get("lat"));
			o.add("lng", best.get("lng"));
			o.add("stationName", best.get("name"));
			o.add("stationId", best.get("station_id"));
			o.addProperty("line", "地铁" + bestLine + "号线");
		} else {
			JsonObject s = nearestStation(lat, lng);
			List<String> names = new ArrayList<String>();
			for (JsonObject line : lines.values()) {
				if (stops(line).contains(s.get("id").getAsString()) && !names.contains(line.get("name").getAsString())) {
					names.add(line.get("name").getAsString());
				}
			}
			o.add("lat", s.get("lat"));
			o.add("lng", s.get("lng"));
			o.add("stationName", s.get("name"));
			o.add("stationId", s.get("id"));
			o.addProperty("line", String.join(",", names) + "路");
		}
		return Reply.json(o);
	}

	/** A metro line's stations with the distance (km) from lat/lng; order "1" nearest first, else farthest first. */
	private Reply subwayStations(Request r) {
		JsonElement line = subway.getAsJsonObject("lines").get(r.param("line_id", ""));
		JsonArray data = new JsonArray();
		if (line != null) {
			double lat = doubleParam(r, "lat"), lng = doubleParam(r, "lng");
			List<JsonObject> list = new ArrayList<JsonObject>();
			int near = -1;
			double nearD = Double.MAX_VALUE;
			for (JsonElement e : line.getAsJsonArray()) {
				JsonObject s = e.getAsJsonObject().deepCopy();
				double d = Double.isNaN(lat) || Double.isNaN(lng) ? 0
						: km(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
				s.addProperty("distance", String.format("%.2f", d));
				s.addProperty("arrive_time", hhmm(list.size() * 3 + 2));
				if (d < nearD) {
					nearD = d;
					near = list.size();
				}
				list.add(s);
			}
			for (int i = 0; i < list.size(); i++) {
				list.get(i).addProperty("is_near", i == near ? 1 : 0);
			}
			final boolean nearFirst = r.param("order", "1").equals("1");
			list.sort((x, y) -> (nearFirst ? 1 : -1) * Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
			for (JsonObject s : list) {
				data.add(s);
			}
		}
		JsonObject o = new JsonObject();
		o.add("data", data);
		return Reply.json(o);
	}

	/** A metro station by id: its line's key and its place on the line, or null. */
	private Object[] metroStation(String id) {
		for (Map.Entry<String, JsonElement> line : subway.getAsJsonObject("lines").entrySet()) {
			JsonArray list = line.getValue().getAsJsonArray();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getAsJsonObject().get("station_id").getAsString().equals(id)) {
					return new Object[] { line.getKey(), i, list.get(i).getAsJsonObject() };
				}
			}
		}
		return null;
	}

	/** A station's first and last train and the next train's time in direction direct ("1" along the line, else back). */
	private Reply subwayTimes(Request r) {
		Object[] s = metroStation(r.param("station_id", ""));
		if (s == null || !s[0].equals(r.param("line_id", ""))) {
			return Reply.error(1, "没有该站点");
		}
		JsonObject station = (JsonObject) s[2];
		int stops = r.param("direct", "1").equals("1") ? (Integer) s[1]
				: subway.getAsJsonObject("lines").getAsJsonArray((String) s[0]).size() - 1 - (Integer) s[1];
		JsonObject data = new JsonObject();
		data.add("start_time", station.get("start_time"));
		data.add("end_time", station.get("end_time"));
		data.addProperty("arrive_time", hhmm(stops * 3 + 2));
		return Reply.result(0, "", data);
	}

	/** The fare between two stations of a line: 2 yuan up to 3 stops, then 1 more for each 3 stops. */
	private Reply subwayPrice(Request r) {
		Object[] a = metroStation(r.param("start_id", "")), b = metroStation(r.param("end_id", ""));
		if (a == null || b == null || !a[0].equals(b[0])) {
			return Reply.error(1, "没有该站点");
		}
		int stops = Math.abs((Integer) a[1] - (Integer) b[1]);
		JsonObject data = new JsonObject();
		data.addProperty("price", "" + (2 + Math.max(0, stops - 1) / 3));
		return Reply.result(0, "", data);
	}

	/** The names a station lists under key (exits, bus stops, shops) as [{name}]. */
	private Reply stationNames(Request r, String key) {
		Object[] s = metroStation(r.param("F_StationID", ""));
		JsonArray list = new JsonArray();
		if (s != null && ((JsonObject) s[2]).has(key)) {
			for (JsonElement e : ((JsonObject) s[2]).getAsJsonArray(key)) {
				JsonObject o = new JsonObject();
				o.add("name", e);
				list.add(o);
			}
		}
		return Reply.json(list);
	}

	/** The violation API: a JSON body {action, module "violate", params}. */
	private Reply violate(Request r) {
		String action = r.param("action", "");
		JsonObject p;
		try {
			p = com.google.gson.JsonParser.parseString(r.param("params", "{}")).getAsJsonObject();
		} catch (RuntimeException e) {
			p = new JsonObject();
		}
		if (action.equals("getAd")) {
			JsonObject o = new JsonObject();
			o.add("list", violate.getAsJsonObject("ads").get(str(p, "position")));
			return Reply.json(o);
		} else if (action.equals("getDLByCode") || action.equals("getDLByRecord")) {
			JsonArray result = new JsonArray();
			for (JsonElement e : violate.getAsJsonArray("licences")) {
				JsonObject l = e.getAsJsonObject();
				if (action.equals("getDLByCode") ? str(l, "ZXBH").equals(str(p, "ZXBH"))
						: str(l, "SFZMHM").equals(str(p, "SFZMHM")) && str(l, "DABH").equals(str(p, "DABH"))) {
					result.add(l);
				}
			}
			return errormsgReply(result.size() == 0 ? "没有找到该驾驶证" : "", result);
		} else if (action.equals("getVLByCode") || action.equals("getVLByRecord")) {
			JsonArray result = new JsonArray();
			for (JsonElement e : violate.getAsJsonArray("vehicles")) {
				JsonObject v = e.getAsJsonObject();
				if (action.equals("getVLByCode") ? str(v, "code").equals(str(p, "ZXBH")) : vehicle(v, p)) {
					JsonObject o = new JsonObject();
					o.add("HPHM", v.get("HPHM"));
					o.add("CLSBDH", v.get("CLSBDH"));
					result.add(o);
				}
			}
			return errormsgReply(result.size() == 0 ? "没有找到该车辆" : "", result);
		} else if (action.equals("searchDriverViolate")) {
			return searchViolate(p);
		} else if (action.equals("getRecord")) {
			JsonElement record = violate.getAsJsonObject("records").get(str(p, "uid"));
			if (str(p, "uid").equals("0") || str(p, "uid").length() == 0) {
				return Reply.error("1", "请先登录");
			}
			if (record == null) {
				record = com.google.gson.JsonParser.parseString("{\"car\":[],\"license\":[]}");
			}
			return Reply.ok(record);
		} else if (action.equals("getAdvInfo")) {
			return Reply.json(violate.get("cards"));
		} else if (action.equals("getDriverDefaultTitles")) {
			return Reply.json(violate.get("titles"));
		} else if (action.equals("getCarModels")) {
			JsonArray models = new JsonArray();
			JsonElement names = violate.getAsJsonObject("carModels").get(str(p, "carid"));
			for (int i = 0; names != null && i < names.getAsJsonArray().size(); i++) {
				JsonObject m = new JsonObject();
				m.add("name", names.getAsJsonArray().get(i));
				m.addProperty("img", "http://" + IP + "images/car/" + str(p, "carid") + "_" + (i + 1) + ".png");
				models.add(m);
			}
			return Reply.json(models);
		} else if (action.equals("getGasStation")) {
			return Reply.json(gasStations(p));
		} else if (action.equals("getDealAddress")) {
			JsonObject o = new JsonObject();
			o.add("result", violate.get("dealAddress"));
			return Reply.json(o);
		} else if (action.equals("searchViolateImage")) {
			JsonObject o = new JsonObject();
			JsonArray images = new JsonArray();
			String xh = str(p, "xh");
			for (JsonElement e : violate.getAsJsonArray("violations")) {
				if (str(e.getAsJsonObject(), "JDSBH").equals(xh)) {
					images.add("http://" + IP + "images/violate/" + xh + "_1.jpg");
					images.add("http://" + IP + "images/violate/" + xh + "_2.jpg");
				}
			}
			o.addProperty("errormsg", images.size() == 0 ? "没有违章图片" : "");
			o.add("images", images);
			return Reply.json(o);
		} else if (action.equals("doubt")) {
			String jdsbh = str(p, "jdsbh");
			boolean known = false;
			for (JsonElement e : violate.getAsJsonArray("violations")) {
				known |= str(e.getAsJsonObject(), "JDSBH").equals(jdsbh);
			}
			if (!known || str(p, "msg").length() == 0 || !str(p, "phone").matches("1\\d{10}")) {
				return new Reply(200, "text/plain; charset=utf-8", "0".getBytes(java.nio.charset.StandardCharsets.UTF_8));
			}
			doubts.computeIfAbsent(jdsbh, k -> new ArrayList<JsonObject>()).add(p);
			return new Reply(200, "text/plain; charset=utf-8", "1".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		return Reply.failure(404, "接口不存在: " + action);
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A vehicle matches its plate (with or without the province) and at least the last six characters of its VIN. */
	private static boolean vehicle(JsonObject v, JsonObject p) {
		String vin = str(p, "CLSBDH");
		String plate = str(v, "HPHM");
		return (plate.equalsIgnoreCase(str(p, "HPHM")) || plate.substring(1).equalsIgnoreCase(str(p, "HPHM"))) && vin.length() >= 6
				&& str(v, "CLSBDH").toUpperCase().endsWith(vin.toUpperCase());
	}

	private static Reply errormsgReply(String errormsg, JsonElement result) {
		JsonObject o = new JsonObject();
		o.addProperty("errormsg", errormsg);
		o.add("result", result);
		return Reply.json(o);
	}

	/**
	 * A driver's (JSZH = ID number, with DABH) or a vehicle's (HPHM, CLSBDH) violations; type 2 all,
	 * 1 paid, 0 unpaid; rows start..end counted from 1; the summary covers every row of the type.
	 */
	private Reply searchViolate(JsonObject p) {
		String who = null;
		boolean byVehicle = str(p, "HPHM").length() > 0;
		if (byVehicle) {
			for (JsonElement e : violate.getAsJsonArray("vehicles")) {
				if (vehicle(e.getAsJsonObject(), p)) {
					who = str(e.getAsJsonObject(), "HPHM");
				}
			}
		} else {
			for (JsonElement e : violate.getAsJsonArray("licences")) {
				JsonObject l = e.getAsJsonObject();
				if (str(l, "SFZMHM").equals(str(p, "JSZH")) && str(l, "DABH").equals(str(p, "DABH"))) {
					who = str(l, "SFZMHM");
				}
			}
		}
		if (who == null) {
			return errormsgReply(byVehicle ? "车牌号或车架号有误" : "驾驶证号或档案编号有误", new JsonObject());
		}
		int type = p.has("type") ? p.get("type").getAsInt() : 2;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		int money = 0, point = 0;
		for (JsonElement e : violate.getAsJsonArray("violations")) {
			JsonObject v = e.getAsJsonObject();
			boolean mine = byVehicle ? str(v, "HPHM").equals(who) : str(v, "driver").equals(who);
			if (mine && (type == 2 || str(v, "JKBJ").equals("" + type))) {
				JsonObject row = v.deepCopy();
				row.remove("driver");
				row.addProperty("image", "http://" + IP + "images/violate/" + str(v, "JDSBH") + "_1.jpg");
				rows.add(row);
				money += Integer.parseInt(str(v, "FKJE"));
				point += Integer.parseInt(str(v, "WFJFS"));
			}
		}
		if (rows.size() == 0) {
			return errormsgReply("暂无违章信息", new JsonObject());
		}
		int start = Math.max(1, p.has("start") ? p.get("start").getAsInt() : 1);
		int end = Math.min(rows.size(), p.has("end") ? p.get("end").getAsInt() : rows.size());
		JsonArray info = new JsonArray();
		for (int i = start; i <= end; i++) {
			info.add(rows.get(i - 1));
		}
		JsonObject summary = new JsonObject();
		summary.addProperty("count", rows.size());
		summary.addProperty("money", "" + money);
		summary.addProperty("point", "" + point);
		JsonObject result = new JsonObject();
		result.add("summary", summary);
		result.add("info", info);
		return errormsgReply("", result);
	}

	/** Gas stations nearest first from lat/lng (the map's starting centre when there is no fix). */
	private JsonArray gasStations(JsonObject p) {
		double lat, lng;
		try {
			lat = Double.parseDouble(str(p, "lat"));
			lng = Double.parseDouble(str(p, "lng"));
		} catch (NumberFormatException e) {
			lat = 0;
			lng = 0;
		}
		if (lat == 0 && lng == 0) {
			lat = 31.298861;
			lng = 120.585319;
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : violate.getAsJsonArray("gasStations")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.add("gasStationName", g.get("name"));
			o.add("gasStationAddress", g.get("address"));
			o.add("oliMoney", g.get("price"));
			o.add("gastypepic", g.get("type"));
			o.addProperty("gasStationDistance",
					String.format("%.3f", km(lat, lng, g.get("lat").getAsDouble(), g.get("lng").getAsDouble())));
			o.addProperty("lat", g.get("lat").getAsString());
			o.addProperty("lng", g.get("lng").getAsString());
			list.add(o);
		}
		list.sort((x, y) -> Double.compare(x.get("gasStationDistance").getAsDouble(), y.get("gasStationDistance").getAsDouble()));
		JsonArray a = new JsonArray();
		for (JsonObject o : list) {
			a.add(o);
		}
		return a;
	}
}
