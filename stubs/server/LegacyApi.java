// Stand-in for the app's backend, used by tests and the start: the old yqtv screens' calls on the old API (Constant.URL = IP + "Json", method=...): profile update, the mailbox (messages, replies, comment replies), seeded from legacy.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class LegacyApi {
	static final String IP = CityApi.IP;

	private final Store store;
	private final UserApi user;
	/** uid -> the user's mailbox. */
	private final Map<String, List<JsonObject>> notices = new HashMap<String, List<JsonObject>>();
	/** relateId -> comments sent as replies in that thread, {userId, comment, type, relatedOrder}. */
	private final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
	private int nextId = 1000;
	/** Articles of the old news API, for the offline download. */
	private final List<JsonObject> offline = new ArrayList<JsonObject>();

	LegacyApi(Store store, UserApi user) throws IOException {
		this.store = store;
		this.user = user;
		JsonObject seed = store.read("legacy.json").getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("notices").entrySet()) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement n : e.getValue().getAsJsonArray()) {
				JsonObject o = n.getAsJsonObject();
				if (o.has("replies")) {
					for (JsonElement reply : o.getAsJsonArray("replies")) {
						reply.getAsJsonObject().addProperty("noticeId", nextId++);
					}
				}
				list.add(o);
			}
			notices.put(e.getKey(), list);
		}
		for (JsonElement e : seed.getAsJsonArray("offline")) {
			offline.add(e.getAsJsonObject());
		}
		settings = seed.getAsJsonObject("settings");
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		final Function<Request, Reply> other = routes.get(IP + "json");
		routes.put(IP + "json", r -> {
			String method = r.param("method", "");
			if (method.equals("UpdateUserProfile")) {
				return updateProfile(r);
			} else if (method.equals("GetMessageById")) {
				return message(r);
			} else if (method.equals("SaveNoticeFromUser")) {
				return replyNotice(r);
			} else if (method.equals("SaveComent")) {
				return replyComment(r);
			} else if (method.equals("GetNewsListByChannelId")) {
				return newsList(r);
			}
			return other != null ? other.apply(r) : Reply.failure(404, "接口不存在: " + method);
		});
		for (final JsonObject n : offline) {
			routes.put(IP + "news/clientview/" + n.get("newsId").getAsString() + ".html", r -> new Reply(200,
					"text/html; charset=utf-8", ("<html><head><title>" + n.get("title").getAsString() + "</title></head><body><h1>"
							+ n.get("title").getAsString() + "</h1>" + n.get("body").getAsString() + "</body></html>")
							.getBytes(StandardCharsets.UTF_8)));
		}
		addSettingsRoutes(routes);
	}

	/** One page of a channel's articles, numPerPage a page. */
	private Reply newsList(Request r) {
		String channel = r.param("channelId", "");
		int page = Math.max(1, r.intParam("requiredPage", 1));
		int per = Math.max(1, r.intParam("numPerPage", 20));
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject n : offline) {
			if (n.get("channelId").getAsString().equals(channel)) {
				all.add(n);
			}
		}
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
			JsonObject item = new JsonObject();
			item.add("newsId", all.get(i).get("newsId"));
			item.add("title", all.get(i).get("title"));
			JsonObject image = new JsonObject();
			image.addProperty("src", IP + "img/news_" + all.get(i).get("newsId").getAsString() + ".jpg");
			item.add("image", image);
			list.add(item);
		}
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", 0);
		o.addProperty("errorMessage", "");
		o.addProperty("totalCount", all.size());
		o.add("list", list);
		return Reply.json(o);
	}

	/** The user of "userId", or null; 0 and unknown ids are refused by the callers. */
	private JsonObject user(Request r) {
		return store.users.get(r.param("userId", "0"));
	}

	private static Reply result(String errorCode, String errorMessage) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", errorCode);
		o.addProperty("errorMessage", errorMessage);
		return Reply.json(o);
	}

	/** Sets the nickname and the password (MD5, as the login sends it) that the request carries. */
	private Reply updateProfile(Request r) {
		JsonObject u = user(r);
		if (u == null) {
			return result("1", "用户不存在，请重新登录");
		}
		String nickname = r.param("nickname", "");
		String password = r.param("password", "");
		if (nickname.length() == 0 && password.length() == 0) {
			return result("2", "没有要修改的内容");
		}
		if (nickname.length() > 0) {
			u.addProperty("uname", nickname);
		}
		if (password.length() > 0) {
			user.passwords.put(u.get("uid").getAsString(), password);
		}
		return result("0", "");
	}

	private JsonObject notice(String uid, String noticeId) {
		List<JsonObject> list = notices.get(uid);
		if (list != null) {
			for (JsonObject n : list) {
				if (n.get("noticeId").getAsString().equals(noticeId)) {
					return n;
				}
			}
		}
		return null;
	}

	/** One message: the thread of replies, or for a reply to the user's comment that reply and the user's latest comment. */
	private Reply message(Request r) {
		JsonObject u = user(r);
		JsonObject n = u == null ? null : notice(u.get("uid").getAsString(), r.param("noticeId", ""));
		if (n == null) {
			return result("1", "信件不存在");
		}
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", "0");
		o.addProperty("errorMessage", "");
		JsonObject list = new JsonObject();
		list.add("noticeId", n.get("noticeId"));
		list.add("title", n.get("title"));
		list.add("content", n.get("content"));
		o.add("list", list);
		if (n.has("comment")) {
			JsonObject list2 = new JsonObject();
			JsonObject comment = n.getAsJsonObject("comment");
			list2.add("newComment", comment);
			JsonObject mine = new JsonObject();
			String text = n.get("myComment").getAsString();
			List<JsonObject> sent = comments.get(comment.get("relateId").getAsString());
			if (sent != null) {
				for (JsonObject c : sent) {
					if (c.get("userId").getAsString().equals(u.get("uid").getAsString())) {
						text = c.get("comment").getAsString();
					}
				}
			}
			mine.addProperty("comment", text);
			list2.add("myComment", mine);
			o.add("list2", list2);
		} else {
			o.add("list2", n.getAsJsonArray("replies"));
		}
		return Reply.json(o);
	}

	private Reply replyNotice(Request r) {
		JsonObject u = user(r);
		JsonObject n = u == null ? null : notice(u.get("uid").getAsString(), r.param("baseId", ""));
		String content = r.param("content", "");
		if (n == null || !n.has("replies")) {
			return result("1", "信件不存在");
		}
		if (content.length() == 0) {
			return result("2", "内容不能为空");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("type", "1");
		reply.addProperty("noticeId", nextId++);
		reply.addProperty("content", content);
		n.getAsJsonArray("replies").add(reply);
		return result("0", "");
	}

	private Reply replyComment(Request r) {
		JsonObject u = user(r);
		String relateId = r.param("relateId", "");
		String comment = r.param("comment", "");
		if (u == null) {
			return result("1", "用户不存在，请重新登录");
		}
		if (relateId.length() == 0 || comment.length() == 0) {
			return result("2", "内容不能为空");
		}
		JsonObject c = new JsonObject();
		c.add("userId", u.get("uid"));
		c.addProperty("comment", comment);
		c.addProperty("type", r.param("type", ""));
		c.addProperty("relatedOrder", r.param("relatedOrder", ""));
		comments.computeIfAbsent(relateId, k -> new ArrayList<JsonObject>()).add(c);
		return result("0", "");
	}

	// ---- settings screens: mail list, push binding and rich media pushes, skins, app recommendations ----

	private JsonObject settings;
	/** uid/noticeId of the letters that were opened. */
	private final java.util.Set<String> read = new java.util.HashSet<String>();
	/** Baidu push user_id -> the binding the app sent. */
	private final Map<String, Map<String, String>> bindings = new HashMap<String, Map<String, String>>();

	private void addSettingsRoutes(Map<String, Function<Request, Reply>> routes) {
		final Function<Request, Reply> other = routes.get(IP + "json");
		routes.put(IP + "json", r -> {
			String method = r.param("method", "");
			if (method.equals("GetMyNotice")) {
				return myNotice(r);
			} else if (method.equals("GetRichmediaPushList")) {
				return richMediaList();
			} else if (method.equals("GetMessageById") && user(r) != null) {
				read.add(user(r).get("uid").getAsString() + "/" + r.param("noticeId", ""));
			}
			return other.apply(r);
		});
		routes.put(IP + "ucenter/push/bind", r -> {
			if (r.param("channel_id", "").length() == 0 || r.param("user_id", "").length() == 0) {
				return result("1", "参数不全");
			}
			bindings.put(r.param("user_id"), new HashMap<String, String>(r.params));
			return result("0", "");
		});
		routes.put(IP + "mcenter/push/cancelbind", r -> {
			String uid = r.param("uid", "");
			bindings.values().removeIf(b -> uid.equals(b.get("uid")));
			return result("0", "");
		});
		for (JsonElement e : settings.getAsJsonArray("richmedia")) {
			final JsonObject p = e.getAsJsonObject();
			routes.put(IP + "news/clientview/" + p.get("pId").getAsString() + ".html", r -> {
				StringBuilder body = new StringBuilder("<html><head><title>" + p.get("title").getAsString() + "</title></head><body><h1>"
						+ p.get("title").getAsString() + "</h1>" + p.get("body").getAsString());
				for (JsonElement l : p.getAsJsonArray("links")) {
					JsonObject link = l.getAsJsonObject();
					body.append("<p><a href=\"http://" + IP + "news/viewRichMedia?aciton=Phone&id=" + link.get("id").getAsString() + "&type="
							+ link.get("type").getAsString() + "&title=" + java.net.URLEncoder.encode(link.get("title").getAsString(), StandardCharsets.UTF_8)
							+ "\">" + link.get("title").getAsString() + "</a></p>");
				}
				return html(body.append("</body></html>").toString());
			});
		}
		routes.put(IP + "api/bike/skin/checkskinstatus", r -> new Reply(200, "text/plain; charset=utf-8",
				settings.get("skinStatus").getAsString().getBytes(StandardCharsets.UTF_8)));
		routes.put(IP + "api/bike/skin/getskinlist", this::skinList);
		routes.put(IP + "api/bike/skin/getskinprogram", this::skinProgram);
		routes.put(IP + "main/apprecommend.html", r -> {
			StringBuilder body = new StringBuilder("<html><head><title>应用推荐</title></head><body>");
			for (JsonElement e : settings.getAsJsonArray("apps")) {
				JsonObject app = e.getAsJsonObject();
				body.append("<p><a href=\"http://" + IP + "download/" + app.get("apk").getAsString() + "\">" + app.get("name").getAsString()
						+ "</a> " + app.get("intro").getAsString() + "</p>");
			}
			return html(body.append("</body></html>").toString());
		});
		for (JsonElement e : settings.getAsJsonArray("apps")) {
			final String apk = e.getAsJsonObject().get("apk").getAsString();
			// The download body is only the APK's file name as UTF-8 bytes under the package
			// content type, so an installer cannot open it, unlike a real download link, which
			// sends the package file itself.
			routes.put(IP + "download/" + apk, r -> new Reply(200, "application/vnd.android.package-archive", apk.getBytes(StandardCharsets.UTF_8)));
		}
	}

	private static void colour(JsonObject o, String[] rgba) {
		o.addProperty("red", rgba[0]);
		o.addProperty("green", rgba[1]);
		o.addProperty("blue", rgba[2]);
		o.addProperty("alpha", rgba[3]);
	}

	private static Reply html(String page) {
		return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	/** One page of the user's letters, newest first, with the unread and total counts. */
	private Reply myNotice(Request r) {
		JsonObject u = user(r);
		if (u == null) {
			return result("1", "请先登录");
		}
		String uid = u.get("uid").getAsString();
		List<JsonObject> all = notices.getOrDefault(uid, new ArrayList<JsonObject>());
		int page = Math.max(1, r.intParam("requiredPage", 1));
		int per = Math.max(1, r.intParam("numPerPage", 20));
		JsonArray list = new JsonArray();
		int unread = 0;
		for (int i = 0; i < all.size(); i++) {
			JsonObject n = all.get(all.size() - 1 - i);
			boolean seen = read.contains(uid + "/" + n.get("noticeId").getAsString());
			unread += seen ? 0 : 1;
			if (i >= (page - 1) * per && i < page * per) {
				JsonObject item = new JsonObject();
				item.add("noticeId", n.get("noticeId"));
				item.add("title", n.get("title"));
				item.addProperty("status", seen ? "1" : "0");
				list.add(item);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", "0");
		o.addProperty("errorMessage", "");
		o.add("list", list);
		JsonObject list2 = new JsonObject();
		list2.addProperty("noreadCount", unread);
		if (r.intParam("isRetrunTotalCount", 0) == 1) {
			list2.addProperty("totalCount", all.size());
		}
		o.add("list2", list2);
		return Reply.json(o);
	}

	private Reply richMediaList() {
		JsonArray list = new JsonArray();
		for (JsonElement e : settings.getAsJsonArray("richmedia")) {
			JsonObject item = new JsonObject();
			item.add("pId", e.getAsJsonObject().get("pId"));
			item.add("title", e.getAsJsonObject().get("title"));
			list.add(item);
		}
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", 0);
		o.addProperty("errorMessage", "");
		o.add("list", list);
		return Reply.json(o);
	}

	/** The skins, each with its preview in the size of "hvga" (1, 2 or 3). */
	private Reply skinList(Request r) {
		String hvga = r.param("hvga", "1");
		JsonArray program = new JsonArray();
		for (JsonElement e : settings.getAsJsonArray("skins")) {
			JsonObject skin = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.add("pid", skin.get("pid"));
			item.add("name", skin.get("name"));
			item.addProperty("image", "http://" + IP + "skin/" + hvga + "/" + skin.get("pid").getAsString() + "/preview.png");
			program.add(item);
		}
		JsonObject o = new JsonObject();
		o.addProperty("errormessage", "");
		o.add("program", program);
		return Reply.json(o);
	}

	/** One skin: its background and an icon with text colour for every module of the home grid. */
	private Reply skinProgram(Request r) {
		String hvga = r.param("hvga", "1");
		JsonObject skin = null;
		for (JsonElement e : settings.getAsJsonArray("skins")) {
			if (e.getAsJsonObject().get("pid").getAsString().equals(r.param("pid", ""))) {
				skin = e.getAsJsonObject();
			}
		}
		JsonObject o = new JsonObject();
		if (skin == null) {
			o.addProperty("errormessage", "皮肤不存在");
			return Reply.json(o);
		}
		String dir = "http://" + IP + "skin/" + hvga + "/" + skin.get("pid").getAsString() + "/";
		String[] rgba = skin.get("color").getAsString().split(",");
		JsonObject bg = new JsonObject();
		bg.addProperty("image4", dir + "background4.png");
		bg.addProperty("image5", dir + "background5.png");
		JsonArray icons = new JsonArray();
		for (JsonElement t : settings.getAsJsonArray("modules")) {
			JsonObject icon = new JsonObject();
			icon.addProperty("image", dir + "icon_" + icons.size() + ".png");
			icon.add("title", t);
			icons.add(icon);
		}
		colour(bg, rgba);
		for (JsonElement i : icons) {
			colour(i.getAsJsonObject(), rgba);
		}
		JsonArray background = new JsonArray();
		background.add(bg);
		o.addProperty("errormessage", "");
		o.add("background", background);
		o.add("icon", icons);
		return Reply.json(o);
	}
}
