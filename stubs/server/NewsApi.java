// Stand-in for the app's backend, used by tests and the start: the news API under Constant.NEWSIP (com.news.information), whose requests carry one form field "data" = Base64(JSON of the parameters) and whose replies are Base64(JSON), as AuthcodeUtil encodes them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class NewsApi {
	static final String NEWSIP = "news.city.example";

	private final int pageSize;
	private final JsonObject categories;
	private final JsonObject ads;
	private final JsonArray news;
	/** Comments and replies in the order they were added; a reply's pid is its comment's id. */
	final List<JsonObject> comments = new ArrayList<JsonObject>();
	/** Reports as sent: oid (the comment), uid, tp. */
	final List<JsonObject> reports = new ArrayList<JsonObject>();
	/** Favourites per uid, newest last. */
	final Map<String, List<JsonObject>> favs = new HashMap<String, List<JsonObject>>();
	private int lastId = 0;

	NewsApi(Store store) throws java.io.IOException {
		JsonObject seed = store.read("news.json").getAsJsonObject();
		pageSize = seed.get("pagesize").getAsInt();
		categories = seed.getAsJsonObject("categories");
		ads = seed.getAsJsonObject("ads");
		news = seed.getAsJsonArray("news");
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			comments.add(e.getAsJsonObject());
			lastId = Math.max(lastId, e.getAsJsonObject().get("id").getAsInt());
		}
		for (JsonElement e : seed.getAsJsonArray("favs")) {
			JsonObject f = e.getAsJsonObject();
			f.addProperty("id", "" + (++lastId));
			favsOf(f.get("uid").getAsString()).add(f);
		}
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		routes.put(NEWSIP + "/api/category", r -> encoded(category(params(r))));
		routes.put(NEWSIP + "/api/news/newslist", r -> encoded(newsList(params(r))));
		routes.put(NEWSIP + "/api/ad/info", r -> encoded(adInfo(params(r))));
		routes.put(NEWSIP + "/api/news/newsdetail", r -> encoded(detail(params(r))));
		routes.put(NEWSIP + "/api/comment", r -> encoded(commentList(params(r))));
		routes.put(NEWSIP + "/api/comment/onadd", r -> encoded(addComment(params(r))));
		routes.put(NEWSIP + "/api/report/onadd", r -> encoded(report(params(r))));
		routes.put(NEWSIP + "/api/favs/onadd", r -> encoded(addFav(params(r))));
		routes.put(NEWSIP + "/api/favs/ondel", r -> encoded(delFav(params(r))));
		routes.put(NEWSIP + "/api/favs/oncheck", r -> encoded(checkFav(params(r))));
		routes.put(NEWSIP + "/api/favs/myfavs", r -> encoded(myFavs(params(r))));
		routes.put(NEWSIP + "/api/news/subjectlist", r -> encoded(subject(params(r))));
		routes.put(NEWSIP + "/api/news/getrelationnewsbyid", r -> encoded(related(params(r))));
		routes.put(NEWSIP + "/api/news/addviews", r -> encoded(addViews(params(r))));
		routes.put(NEWSIP + "/news/show", this::page);
	}

	/** The parameters the app packed into "data". */
	static Map<String, String> params(Request r) {
		Map<String, String> p = new HashMap<String, String>();
		String data = r.param("data");
		if (data != null) {
			String json = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
				p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
			}
		}
		return p;
	}

	static Reply encoded(JsonObject o) {
		byte[] json = Reply.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
		return new Reply(200, "text/plain; charset=utf-8", Base64.getEncoder().encode(json));
	}

	static JsonObject result(int errCode, String errMsg, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("errCode", errCode);
		o.addProperty("errMsg", errMsg);
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	static JsonObject ok(JsonElement data) {
		return result(0, "", data);
	}

	private static String get(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private static int page(Map<String, String> p) {
		try {
			return Math.max(1, Integer.parseInt(get(p, "page")));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** A signed-in user's id, or null for uid "0" or none. */
	private static String user(Map<String, String> p) {
		String uid = get(p, "uid");
		return uid.length() == 0 || uid.equals("0") ? null : uid;
	}

	private JsonObject item(String id) {
		for (JsonElement e : news) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** An item as the lists give it. */
	private static JsonObject listItem(JsonObject n) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "title", "news_type", "digest", "views", "pics" }) {
			o.add(k, n.get(k).deepCopy());
		}
		o.addProperty("video_time", n.has("video_time") ? n.get("video_time").getAsString() : "");
		return o;
	}

	private static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
	}

	private JsonObject category(Map<String, String> p) {
		String pid = get(p, "pid");
		if (pid.length() == 0) {
			return result(1, "缺少参数pid", null);
		}
		JsonObject cat = categories.getAsJsonObject(pid);
		JsonObject data = new JsonObject();
		JsonArray clist = new JsonArray();
		if (cat != null) {
			data.add("mtitle", cat.get("mtitle"));
			for (JsonElement e : cat.getAsJsonArray("clist")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("pid", pid);
				clist.add(c);
			}
		}
		data.add("clist", clist);
		return ok(data);
	}

	/** One page of a channel's items; totalpag 0 when the channel is empty. */
	private JsonObject newsList(Map<String, String> p) {
		String cid = get(p, "cid");
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : news) {
			for (JsonElement c : e.getAsJsonObject().getAsJsonArray("cids")) {
				if (c.getAsString().equals(cid)) {
					all.add(e.getAsJsonObject());
				}
			}
		}
		int page = page(p);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
			list.add(listItem(all.get(i)));
		}
		JsonObject data = new JsonObject();
		data.addProperty("pre_page", pageSize);
		data.addProperty("cur_page", page);
		data.addProperty("totalpag", (all.size() + pageSize - 1) / pageSize);
		data.add("list_data", list);
		return ok(data);
	}

	private JsonObject adInfo(Map<String, String> p) {
		JsonObject data = new JsonObject();
		JsonObject byPos = ads.getAsJsonObject(get(p, "cid"));
		data.add("dataList", byPos == null ? new JsonArray() : byPos.deepCopy());
		return ok(data);
	}

	/** Types 1 and 5 give the page link, 2 the pictures, 3 the video; another type than the item's is an error. */
	private JsonObject detail(Map<String, String> p) {
		JsonObject n = item(get(p, "id"));
		if (n == null) {
			return result(1, "新闻不存在", null);
		}
		String type = get(p, "type");
		String has = n.get("news_type").getAsString();
		boolean article = type.equals("1") || type.equals("5");
		if (article ? !(has.equals("1") || has.equals("5")) : !type.equals(has)) {
			return result(2, "新闻类型不符", null);
		}
		String id = n.get("id").getAsString();
		JsonObject d = new JsonObject();
		d.add("title", n.get("title"));
		d.add("can_reply", n.get("can_reply"));
		d.addProperty("sharelink", "http://" + NEWSIP + "/news/show?id=" + id);
		d.add("shareimg", n.getAsJsonArray("pics").get(0));
		if (article) {
			d.add("digest", n.get("digest"));
			d.addProperty("link", "http://" + NEWSIP + "/news/show?id=" + id);
		} else if (type.equals("2")) {
			d.add("content", n.get("content"));
		} else if (type.equals("3")) {
			d.add("news_type", n.get("news_type"));
			d.add("source", n.get("source"));
			d.add("author", n.get("author"));
			d.add("category_id", n.getAsJsonArray("cids").get(0));
			d.add("pics", n.get("pics"));
			d.add("digest", n.get("digest"));
			d.addProperty("city_id", get(p, "city_id"));
			d.addProperty("isshow", "1");
			d.addProperty("tag", "");
			d.addProperty("pass", "1");
			d.add("editor", n.get("author"));
			d.add("release_time", n.get("release_time"));
			d.add("content", n.get("video"));
		} else {
			return result(2, "新闻类型不符", null);
		}
		return ok(d);
	}

	/** The article page the detail's link opens. */
	private Reply page(Request r) {
		JsonObject n = item(r.param("id", ""));
		if (n == null) {
			return new Reply(404, "text/html; charset=utf-8", "<html><body>新闻不存在</body></html>".getBytes(StandardCharsets.UTF_8));
		}
		String html = "<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString() + "</title></head><body><h3>"
				+ n.get("title").getAsString() + "</h3><p>" + n.get("source").getAsString() + " " + n.get("release_time").getAsString()
				+ "</p><img src=\"" + n.getAsJsonArray("pics").get(0).getAsString() + "\" width=\"100%\"><p>"
				+ (n.has("body") ? n.get("body").getAsString() : n.get("digest").getAsString()) + "</p></body></html>";
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** Top-level comments of oid, newest first, a page at a time, each with its replies. */
	private JsonObject commentList(Map<String, String> p) {
		String oid = get(p, "oid");
		List<JsonObject> top = new ArrayList<JsonObject>();
		for (JsonObject c : comments) {
			if (c.get("oid").getAsString().equals(oid) && c.get("pid").getAsString().equals("0")) {
				top.add(0, c);
			}
		}
		int page = page(p);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * pageSize; i < Math.min(top.size(), page * pageSize); i++) {
			JsonObject c = shown(top.get(i));
			JsonArray child = new JsonArray();
			for (JsonObject reply : comments) {
				if (reply.get("pid").getAsString().equals(top.get(i).get("id").getAsString())) {
					child.add(shown(reply));
				}
			}
			c.add("child", child);
			list.add(c);
		}
		JsonObject data = new JsonObject();
		data.addProperty("totalnum", top.size());
		data.addProperty("size", pageSize);
		data.addProperty("page", page);
		data.add("listdata", list);
		return ok(data);
	}

	private static JsonObject shown(JsonObject c) {
		JsonObject o = new JsonObject();
		o.addProperty("id", c.get("id").getAsString());
		o.add("nickname", c.get("nickname"));
		o.addProperty("addtime_str", date(c.get("addtime").getAsLong()));
		o.add("content", c.get("content"));
		o.add("avatar", c.get("avatar"));
		return o;
	}

	private JsonObject comment(String id) {
		for (JsonObject c : comments) {
			if (c.get("id").getAsString().equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** pid "0" comments on oid; another pid must be a comment of oid, and the reply goes under it. */
	private JsonObject addComment(Map<String, String> p) {
		String uid = user(p);
		if (uid == null) {
			return result(1, "请先登录", null);
		}
		String oid = get(p, "oid"), content = get(p, "content"), pid = get(p, "pid");
		if (item(oid) == null) {
			return result(2, "新闻不存在", null);
		}
		if (content.length() == 0) {
			return result(3, "评论内容不能为空", null);
		}
		if (pid.length() == 0) {
			pid = "0";
		}
		if (!pid.equals("0")) {
			JsonObject parent = comment(pid);
			if (parent == null || !parent.get("oid").getAsString().equals(oid)) {
				return result(4, "回复的评论不存在", null);
			}
			if (!parent.get("pid").getAsString().equals("0")) {
				pid = parent.get("pid").getAsString();
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", "" + (++lastId));
		c.addProperty("oid", oid);
		c.addProperty("pid", pid);
		c.addProperty("uid", uid);
		c.addProperty("nickname", get(p, "nickname"));
		c.addProperty("avatar", get(p, "avatar"));
		c.addProperty("content", content);
		c.addProperty("addtime", System.currentTimeMillis() / 1000L);
		comments.add(c);
		return ok(null);
	}

	/** A report names the comment (oid) it is about. */
	private JsonObject report(Map<String, String> p) {
		String uid = user(p);
		if (uid == null) {
			return result(1, "请先登录", null);
		}
		if (comment(get(p, "oid")) == null) {
			return result(2, "评论不存在", null);
		}
		JsonObject o = new JsonObject();
		o.addProperty("oid", get(p, "oid"));
		o.addProperty("uid", uid);
		o.addProperty("tp", get(p, "tp"));
		reports.add(o);
		return ok(null);
	}

	private List<JsonObject> favsOf(String uid) {
		List<JsonObject> list = favs.get(uid);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			favs.put(uid, list);
		}
		return list;
	}

	private JsonObject fav(String uid, String newsId) {
		for (JsonObject f : favsOf(uid)) {
			if (f.get("news_id").getAsString().equals(newsId)) {
				return f;
			}
		}
		return null;
	}

	private JsonObject addFav(Map<String, String> p) {
		String uid = user(p);
		if (uid == null) {
			return result(1, "请先登录", null);
		}
		String newsId = get(p, "news_id");
		if (item(newsId) == null) {
			return result(2, "新闻不存在", null);
		}
		if (fav(uid, newsId) != null) {
			return result(3, "已经收藏过了", null);
		}
		JsonObject f = new JsonObject();
		f.addProperty("id", "" + (++lastId));
		f.addProperty("uid", uid);
		f.addProperty("news_id", newsId);
		f.addProperty("addtime", System.currentTimeMillis() / 1000L);
		favsOf(uid).add(f);
		return ok(null);
	}

	private JsonObject delFav(Map<String, String> p) {
		String uid = user(p);
		if (uid == null) {
			return result(1, "请先登录", null);
		}
		JsonObject f = fav(uid, get(p, "news_id"));
		if (f == null) {
			return result(3, "没有收藏", null);
		}
		favsOf(uid).remove(f);
		return ok(null);
	}

	private JsonObject checkFav(Map<String, String> p) {
		String uid = user(p);
		JsonObject data = new JsonObject();
		data.addProperty("fav", uid != null && fav(uid, get(p, "news_id")) != null ? 1 : 0);
		return ok(data);
	}

	/** The user's favourites, newest first, a page at a time. */
	private JsonObject myFavs(Map<String, String> p) {
		String uid = user(p);
		if (uid == null) {
			return result(1, "请先登录", null);
		}
		List<JsonObject> all = new ArrayList<JsonObject>(favsOf(uid));
		java.util.Collections.reverse(all);
		int page = page(p);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
			JsonObject f = all.get(i);
			JsonObject n = item(f.get("news_id").getAsString());
			JsonObject o = new JsonObject();
			o.add("id", f.get("id"));
			o.add("news_id", f.get("news_id"));
			o.add("title", n.get("title"));
			o.add("news_type", n.get("news_type"));
			o.addProperty("addtime", date(f.get("addtime").getAsLong()));
			o.add("pics", n.get("pics"));
			if (n.has("video_time")) {
				o.add("video_time", n.get("video_time"));
			}
			list.add(o);
		}
		JsonObject data = new JsonObject();
		data.addProperty("total_page", (all.size() + pageSize - 1) / pageSize);
		data.addProperty("cur_page", page);
		data.add("list_data", list);
		return ok(data);
	}

	private JsonObject subject(Map<String, String> p) {
		JsonObject n = item(get(p, "id"));
		if (n == null || !n.has("items")) {
			return result(1, "专题不存在", null);
		}
		JsonArray list = new JsonArray();
		for (JsonElement id : n.getAsJsonArray("items")) {
			list.add(listItem(item(id.getAsString())));
		}
		JsonObject data = new JsonObject();
		data.add("title", n.get("title"));
		data.add("digest", n.get("digest"));
		data.add("headimg", n.get("headimg"));
		data.add("subject_list", list);
		return ok(data);
	}

	/** The other videos. */
	private JsonObject related(Map<String, String> p) {
		String id = get(p, "id");
		JsonArray list = new JsonArray();
		for (JsonElement e : news) {
			JsonObject n = e.getAsJsonObject();
			if (n.get("news_type").getAsString().equals("3") && !n.get("id").getAsString().equals(id)) {
				JsonObject o = listItem(n);
				o.remove("news_type");
				o.addProperty("pic", n.getAsJsonArray("pics").get(0).getAsString());
				o.remove("pics");
				list.add(o);
			}
		}
		return ok(list);
	}

	private JsonObject addViews(Map<String, String> p) {
		JsonObject n = item(get(p, "id"));
		if (n == null) {
			return result(1, "新闻不存在", null);
		}
		n.addProperty("views", "" + (n.get("views").getAsInt() + 1));
		return ok(null);
	}
}
