// Stand-in for the app's backend, used by tests and the start: the other version's article calls (Constant.IP news/ and zhengwu/main/: article JSON, comment count, comment list and post, favourites, photo sets, topics; Clientview pages; the old API's GetComentCount), seeded from oldnews.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class OldNewsApi {
	static final String IP = CityApi.IP;
	static final int PAGE_SIZE = 10;

	private final Store store;
	private final Map<String, JsonObject> articles = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> imageSets = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> subjects = new HashMap<String, JsonObject>();
	/** "news|newstype|newsid" or "zhengwu|newstype|newsid" -> comments, oldest first. */
	private final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
	/** uid -> "newstype|type|newsid" of the user's favourites. */
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();

	OldNewsApi(Store store) throws IOException {
		this.store = store;
		JsonObject seed = store.read("oldnews.json").getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("articles")) {
			articles.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("imagesets")) {
			imageSets.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("subjects")) {
			subjects.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		}
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("comments").entrySet()) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement c : e.getValue().getAsJsonArray()) {
				list.add(c.getAsJsonObject());
			}
			comments.put(e.getKey(), list);
		}
	}

	/** Where an article's JSON is served: the link the lists, topics and pushes give. */
	static String articleLink(String id) {
		return "http://" + IP + "news/content/" + id + ".json";
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		for (final String api : new String[] { "news", "zhengwu" }) {
			routes.put(IP + api + "/main/commentnum", r -> commentNum(api, r));
			routes.put(IP + api + "/main/comment", r -> postComment(api, r));
			routes.put(IP + api + "/main/commentlist", r -> commentList(api, r));
		}
		routes.put(IP + "news/main/iscollect", r -> collect(r, null));
		routes.put(IP + "news/main/collect", r -> collect(r, true));
		routes.put(IP + "news/main/delcollect", r -> collect(r, false));
		routes.put(IP + "news/main/imagenewsdetail", this::imageNews);
		routes.put(IP + "news/main/subjectdetail", this::subject);
		for (final JsonObject a : articles.values()) {
			String id = a.get("id").getAsString();
			routes.put(IP + "news/content/" + id + ".json", r -> article(a));
			routes.put(IP + "news/clientview/" + id + ".html", r -> page(a));
		}
		final Function<Request, Reply> other = routes.get(IP + "json");
		routes.put(IP + "json", r -> {
			String method = r.param("method", "");
			if (method.equals("GetComentCount")) {
				JsonObject o = new JsonObject();
				o.addProperty("errorCode", "0");
				o.addProperty("errorMessage", "");
				o.addProperty("str", "" + list("news|" + r.param("type", "1") + "|" + r.param("relateId", "")).size());
				return Reply.json(o);
			}
			Reply reply = other.apply(r);
			// a news comment sent through the old API counts with the article's comments
			if (method.equals("SaveComent") && new String(reply.body, StandardCharsets.UTF_8).contains("\"errorCode\":\"0\"")) {
				list("news|" + r.param("type", "") + "|" + r.param("relateId", "")).add(comment(store.users.get(r.param("userId", "")), r.param("comment", "")));
			}
			return reply;
		});
	}

	private List<JsonObject> list(String key) {
		return comments.computeIfAbsent(key, k -> new ArrayList<JsonObject>());
	}

	private static String key(String api, Request r) {
		return api + "|" + r.param("newstype", "1") + "|" + r.param("newsid", "");
	}

	private static JsonObject comment(JsonObject user, String message) {
		JsonObject c = new JsonObject();
		c.add("uid", user.get("uid"));
		c.add("uname", user.get("uname"));
		c.addProperty("message", message);
		c.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return c;
	}

	private static Reply error(String code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", code);
		o.addProperty("errorMsg", message);
		return Reply.json(o);
	}

	private static Reply ok(JsonObject data) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", "0");
		o.addProperty("errorMsg", "");
		o.add("data", data);
		return Reply.json(o);
	}

	private Reply commentNum(String api, Request r) {
		JsonObject data = new JsonObject();
		data.addProperty("ct", "" + list(key(api, r)).size());
		return ok(data);
	}

	/** The user comes from uid, checked against its sign; the shown name is the user's own. */
	private Reply postComment(String api, Request r) {
		JsonObject user = store.users.get(r.param("uid", "0"));
		if (user == null || !r.param("sign", "").equals(UserApi.md5(r.param("uid", "0") + CommunityApi.SIGN_KEY))) {
			return error("1", "请先登录");
		}
		String message = r.param("message", "");
		if (message.length() == 0) {
			return error("2", "评论不能为空");
		}
		list(key(api, r)).add(comment(user, message));
		return ok(new JsonObject());
	}

	/** Newest first, PAGE_SIZE a page; isend 1 on the last page. */
	private Reply commentList(String api, Request r) {
		List<JsonObject> all = list(key(api, r));
		int page = Math.max(1, r.intParam("page", 1));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			list.add(all.get(all.size() - 1 - i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("isend", page * PAGE_SIZE >= all.size() ? 1 : 0);
		data.add("list", list);
		return ok(data);
	}

	/** add: true adds, false removes, null only tells whether it is there. */
	private Reply collect(Request r, Boolean add) {
		String uid = r.param("uid", "0");
		if (!store.users.containsKey(uid) || !r.param("sign", "").equals(UserApi.md5(uid + CommunityApi.SIGN_KEY))) {
			return error("1", "请先登录");
		}
		Set<String> mine = favourites.computeIfAbsent(uid, k -> new HashSet<String>());
		String item = r.param("newstype", "") + "|" + r.param("type", "") + "|" + r.param("newsid", "");
		JsonObject data = new JsonObject();
		if (add == null) {
			data.addProperty("iscollect", mine.contains(item) ? 1 : 0);
		} else if (add ? !mine.add(item) : !mine.remove(item)) {
			return error("2", add ? "已经收藏过了" : "没有收藏这条新闻");
		}
		return ok(data);
	}

	private Reply article(JsonObject a) {
		JsonObject o = a.deepCopy();
		o.remove("id");
		o.addProperty("share_link", "http://" + IP + "news/Clientview/" + a.get("id").getAsString() + ".html");
		return Reply.json(o);
	}

	/** The article as a page; its text sits in #contid, whose class news14..news22 sets the font size. */
	private Reply page(JsonObject a) {
		StringBuilder css = new StringBuilder();
		for (int size = 14; size <= 22; size += 2) {
			css.append(".news").append(size).append("{font-size:").append(size).append("px}");
		}
		String html = "<html><head><meta charset=\"utf-8\"><title>" + a.get("title").getAsString() + "</title><style>" + css
				+ "</style></head><body><div id=\"contid\" class=\"news18\"><h1>" + a.get("title").getAsString() + "</h1><p>"
				+ a.get("body").getAsString().replace("</p>", "</p><p>").replaceAll("<!--[A-Z]+#\\d+-->", "") + "</p></div></body></html>";
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private Reply imageNews(Request r) {
		JsonObject set = imageSets.get(r.param("newsid", ""));
		if (set == null) {
			JsonObject o = new JsonObject();
			o.addProperty("errorCode", 1);
			o.addProperty("errorMsg", "图集不存在");
			return Reply.json(o);
		}
		JsonObject data = new JsonObject();
		data.add("share_link", set.get("share_link"));
		data.add("list", set.get("list"));
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", 0);
		o.add("data", data);
		return Reply.json(o);
	}

	/** A topic and its articles as list rows, each with the link of its JSON. */
	private Reply subject(Request r) {
		JsonObject s = subjects.get(r.param("subjectid", ""));
		JsonObject o = new JsonObject();
		if (s == null) {
			o.addProperty("errorCode", 1);
			o.addProperty("errorMsg", "专题不存在");
			return Reply.json(o);
		}
		JsonArray list = new JsonArray();
		for (JsonElement id : s.getAsJsonArray("articles")) {
			JsonObject a = articles.get(id.getAsString());
			JsonObject row = new JsonObject();
			row.add("news_id", a.get("id"));
			row.add("title", a.get("title"));
			row.addProperty("digest", a.get("body").getAsString().replaceAll("<[^>]*>", "").split("。")[0] + "。");
			row.add("date", a.get("date"));
			row.addProperty("link", articleLink(a.get("id").getAsString()));
			row.addProperty("imgurl", "http://" + IP + "img/news_" + a.get("id").getAsString() + ".jpg");
			row.addProperty("type", 1);
			list.add(row);
		}
		JsonObject data = new JsonObject();
		data.add("title", s.get("title"));
		data.add("digest", s.get("digest"));
		data.add("list", list);
		o.addProperty("errorCode", 0);
		o.add("data", data);
		return Reply.json(o);
	}
}
