// Stand-in for the app's backend, used by tests and the start: the city shell's calls (Constant.TESTIP systemapi_v38, Constant.IP ucenter/weather/book/news channels, 203.0.113.10:2203 channel lists).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class CityApi {
	static final String TESTIP = "api.city.example/";
	static final String IP = "city.example/";
	static final String OLDIP = "203.0.113.10:2203/";

	private final Store store;

	CityApi(Store store) {
		this.store = store;
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		routes.put(TESTIP + "systemapi_v38/loadingimg/info", this::loadingImg);
		routes.put(TESTIP + "systemapi_v38/appconf/index", this::appConf);
		routes.put(TESTIP + "systemapi_v38/ucmodule/getmymodule", this::getMyModule);
		routes.put(TESTIP + "systemapi_v38/ucmodule/savemodule", this::saveModule);
		routes.put(TESTIP + "systemapi_v38/ad/info", this::adInfo);
		routes.put(TESTIP + "systemapi_v38/stat/module", this::statModule);
		routes.put(IP + "ucenter/user/getuserinfo", this::userInfo);
		routes.put(IP + "serviceapi/weather/citys", r -> Reply.ok(list("list", store.cities)));
		routes.put(IP + "urecord/weather/selectcity", this::selectCity);
		routes.put(IP + "urecord/weather/createcity", this::createCity);
		routes.put(IP + "urecord/weather/deletecity", this::deleteCity);
		routes.put(IP + "book/index.php/bookapi/getbookversion", this::bookVersion);
		routes.put(IP + "serviceapi/opennews/channel",
				r -> Reply.ok(store.channels.get("2".equals(r.param("type")) ? "video" : "news")));
		routes.put(OLDIP + "wateraffair/news/main/channellist", r -> Reply.ok(store.channels.get("water")));
		routes.put(OLDIP + "electricity/news/main/channellist", r -> Reply.ok(store.channels.get("electricity")));
	}

	/** The splash images whose begin..end holds today. */
	private Reply loadingImg(Request r) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JsonArray list = new JsonArray();
		for (JsonElement e : store.splash) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			String begin = o.remove("begin").getAsString();
			String end = o.remove("end").getAsString();
			if (begin.compareTo(today) <= 0 && end.compareTo(today) >= 0) {
				list.add(o);
			}
		}
		return Reply.ok(list("dataList", list));
	}

	private Reply appConf(Request r) {
		String platform = r.param("platform", "1");
		if (!platform.equals("1") && !platform.equals("2")) {
			return Reply.error("1", "不支持的平台");
		}
		JsonObject version = store.config.getAsJsonObject("version").deepCopy();
		version.addProperty("platform", platform);
		boolean older = compareVersions(r.param("version", ""), version.get("version").getAsString()) < 0;
		// an app older than the oldest still supported must update
		version.addProperty("forced_update", compareVersions(r.param("version", ""), store.config.get("min_version").getAsString()) < 0 ? "1" : "0");
		JsonObject config = new JsonObject();
		config.add("index", store.config.get("index").deepCopy());
		JsonObject dataList = new JsonObject();
		dataList.addProperty("need_update", older ? "1" : "0");
		dataList.add("version", version);
		dataList.add("config", config);
		JsonObject data = new JsonObject();
		data.add("lastTime", store.config.get("lastTime"));
		data.add("dataList", dataList);
		return Reply.ok(data);
	}

	/** Dotted numbers compared part by part; a blank or unreadable version counts as current. */
	static int compareVersions(String a, String b) {
		if (!a.matches("[0-9]+(\\.[0-9]+)*")) {
			return 0;
		}
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/** "u" + uid when signed in, else "d" + deviceid; null when neither is sent. */
	private static String owner(Request r) {
		String uid = r.param("uid", "0");
		if (!uid.equals("0")) {
			return "u" + uid;
		}
		String device = r.param("deviceid", "");
		return device.length() > 0 ? "d" + device : null;
	}

	private List<String> comApp(String owner) {
		List<String> ids = owner == null ? null : store.myModules.get(owner);
		return ids != null ? ids : store.defaultComApp;
	}

	private Reply getMyModule(Request r) {
		List<String> ids = comApp(owner(r));
		JsonArray com = new JsonArray();
		JsonArray other = new JsonArray();
		for (String id : ids) {
			com.add(store.module(id));
		}
		for (JsonElement e : store.modules) {
			if (!ids.contains(e.getAsJsonObject().get("id").getAsString())) {
				other.add(e);
			}
		}
		JsonObject dataList = new JsonObject();
		dataList.add("com_app", com);
		dataList.add("other_app", other);
		return Reply.result(0, "", list("dataList", dataList));
	}

	/** ico_data is the first seven ids of the edited grid, comma separated; the rest of the seven is filled in seed order. */
	private Reply saveModule(Request r) {
		String owner = owner(r);
		if (owner == null) {
			return Reply.error(1, "缺少用户或设备标识");
		}
		String icoData = r.param("ico_data", "");
		if (icoData.length() == 0) {
			return Reply.error(1, "缺少参数ico_data");
		}
		List<String> ids = new ArrayList<String>();
		for (String id : icoData.split(",")) {
			id = id.trim();
			if (store.module(id) != null && !ids.contains(id) && ids.size() < 7) {
				ids.add(id);
			}
		}
		if (ids.isEmpty()) {
			return Reply.error(2, "模块不存在");
		}
		for (String id : store.defaultComApp) {
			if (ids.size() < 7 && !ids.contains(id)) {
				ids.add(id);
			}
		}
		for (JsonElement e : store.modules) {
			String id = e.getAsJsonObject().get("id").getAsString();
			if (ids.size() < 7 && !ids.contains(id)) {
				ids.add(id);
			}
		}
		store.myModules.put(owner, ids);
		return Reply.result(0, "", list("com_app", Reply.GSON.toJsonTree(ids)));
	}

	/** Ads of one mid by position; pos6 (the feed) is paged by page and pagesize, later pages hold only pos6. */
	private Reply adInfo(Request r) {
		String mid = r.param("mid", "");
		if (mid.length() == 0) {
			return Reply.error(1, "缺少参数mid");
		}
		JsonObject byPos = store.ads.getAsJsonObject(mid);
		JsonObject data = new JsonObject();
		if (byPos == null) {
			data.add("dataList", new JsonArray());
			return Reply.result(0, "", data);
		}
		int page = Math.max(1, r.intParam("page", 1));
		int size = Math.max(1, r.intParam("pagesize", 10));
		JsonObject dataList = new JsonObject();
		for (Map.Entry<String, JsonElement> e : byPos.entrySet()) {
			if (page > 1 && !e.getKey().equals("pos6")) {
				continue;
			}
			JsonArray items = e.getValue().getAsJsonArray();
			int from = 0, to = items.size();
			if (e.getKey().equals("pos6")) {
				from = Math.min((page - 1) * size, to);
				to = Math.min(from + size, to);
			}
			JsonArray out = new JsonArray();
			for (int i = from; i < to; i++) {
				JsonObject o = items.get(i).getAsJsonObject().deepCopy();
				o.addProperty("mid", mid);
				o.addProperty("pos", e.getKey().substring(3));
				out.add(o);
			}
			dataList.add(e.getKey(), out);
		}
		data.add("dataList", dataList);
		data.addProperty("page", page);
		int feed = byPos.has("pos6") ? byPos.getAsJsonArray("pos6").size() : 0;
		data.addProperty("totalpage", (feed + size - 1) / size);
		return Reply.result(0, "", data);
	}

	private Reply statModule(Request r) {
		String id = r.param("module", "");
		if (store.module(id) == null) {
			return Reply.error(1, "模块不存在");
		}
		Integer n = store.moduleOpens.get(id);
		store.moduleOpens.put(id, n == null ? 1 : n + 1);
		JsonObject data = new JsonObject();
		data.addProperty("module", id);
		data.addProperty("count", store.moduleOpens.get(id));
		return Reply.result(0, "", data);
	}

	/** An error reply when uid names no user, else null. */
	private Reply noUser(Request r) {
		String uid = r.param("uid", "0");
		if (uid.equals("0")) {
			return Reply.error("2", "请先登录");
		}
		return store.users.containsKey(uid) ? null : Reply.error("1", "用户不存在");
	}

	private Reply userInfo(Request r) {
		Reply err = noUser(r);
		return err != null ? err : Reply.ok(store.users.get(r.param("uid", "")));
	}

	private Reply selectCity(Request r) {
		Reply err = noUser(r);
		return err != null ? err : Reply.ok(store.userCities.get(r.param("uid", "")));
	}

	private Reply createCity(Request r) {
		Reply err = noUser(r);
		if (err != null) {
			return err;
		}
		String code = r.param("city_code", "");
		String name = r.param("city_name", "");
		if (code.length() == 0 || name.length() == 0) {
			return Reply.error("3", "缺少城市");
		}
		List<JsonObject> list = store.userCities.get(r.param("uid", ""));
		for (JsonObject c : list) {
			if (c.get("city_code").getAsString().equals(code)) {
				return Reply.error("4", "城市已添加");
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("city_name", name);
		c.addProperty("city_code", code);
		list.add(c);
		return Reply.ok(list);
	}

	private Reply deleteCity(Request r) {
		Reply err = noUser(r);
		if (err != null) {
			return err;
		}
		String code = r.param("city_code", "");
		List<JsonObject> list = store.userCities.get(r.param("uid", ""));
		if (!list.removeIf(c -> c.get("city_code").getAsString().equals(code))) {
			return Reply.error("3", "城市不存在");
		}
		return Reply.ok(list);
	}

	private Reply bookVersion(Request r) {
		JsonObject result = new JsonObject();
		result.add("version", store.config.get("book_version"));
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", "0");
		o.add("result", result);
		return Reply.json(o);
	}

	private static JsonObject list(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value.deepCopy());
		return o;
	}
}
