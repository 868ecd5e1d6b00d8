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
}
