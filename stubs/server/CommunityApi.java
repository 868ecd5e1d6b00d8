// Stand-in for the app's backend, used by tests and the start: the community modules' calls (disclosures under Constant.IP serviceapi/disclosure and baoliao/, the live programme API on Constant.IP Json?method=, the weibo circle pages and its Api, events and the phone directory under Constant.TESTIP), seeded from stubs/server/data/community.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class CommunityApi {
	static final String IP = CityApi.IP;
	static final String TESTIP = CityApi.TESTIP;
	static final String SIGN_KEY = "city-sign-key";
	static final int PAGE = 10;

	private final JsonObject seed;
	private final Store store;
	private final List<JsonObject> disclosures = new ArrayList<JsonObject>();
	private final List<JsonObject> comments = new ArrayList<JsonObject>();
	private final List<JsonObject> liveComments = new ArrayList<JsonObject>();
	private final List<JsonObject> weiboComments = new ArrayList<JsonObject>();
	private final Map<String, Integer> stats = new HashMap<String, Integer>();
	private final Map<String, String> phones = new HashMap<String, String>();
	private int uploads;

	CommunityApi(Store store) throws IOException {
		this.store = store;
		seed = store.read("community.json").getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("disclosures")) {
			disclosures.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("disclosure_comments")) {
			comments.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("live_comments")) {
			liveComments.add(e.getAsJsonObject());
		}
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		routes.put(IP + "serviceapi/disclosure/category", r -> msg(0, "", seed.get("disclosure_categories")));
		routes.put(IP + "serviceapi/disclosure/list", this::disclosureList);
		routes.put(IP + "serviceapi/disclosure/show", this::disclosureShow);
		routes.put(IP + "serviceapi/disclosure/comments", this::disclosureComments);
		routes.put(IP + "serviceapi/disclosure/comment", this::disclosureComment);
		routes.put(IP + "serviceapi/disclosure/create", this::disclosureCreate);
		routes.put(IP + "serviceapi/disclosure/update", this::disclosureUpdate);
		routes.put(IP + "serviceapi/disclosure/uploadimage", this::uploadImage);
		routes.put(IP + "baoliao/stat/list", r -> stat("list" + r.param("baoliao_id", "")));
		routes.put(IP + "baoliao/stat/object", r -> stat("object" + r.param("object_id", "")));
		routes.put(IP + "baoliao/hack/updateprofile", r -> {
			phones.put(r.param("uid", ""), r.param("mobile", ""));
			return msg(0, "", null);
		});
		routes.put(IP + "weibo/pageweibolist", this::weiboList);
		routes.put(IP + "weibo/pageemcee", this::weiboList);
		routes.put(IP + "weibo/pageweibodetail", this::weiboDetail);
		routes.put(IP + "weibo/api", this::weiboApi);
		routes.put(TESTIP + "systemapi_v38/huodong/onlist", this::events);
		routes.put(TESTIP + "v1/tel/index/categorys", r -> msg(0, "", seed.get("tel_categories")));
		routes.put(TESTIP + "v1/tel/index/onlist", this::telList);
		// the old API: one address, the method parameter names the call; other methods go to the route already there
		final Function<Request, Reply> other = routes.get(IP + "json");
		routes.put(IP + "json", r -> {
			Reply reply = live(r, r.param("method", ""));
			return reply != null ? reply : other != null ? other.apply(r) : Reply.failure(404, "接口不存在");
		});
	}

	/** {errorCode (a number), errorMsg, errMsg[, data]}: the disclosure replies; a reply's error text is read as errMsg. */
	private static Reply msg(int errorCode, String errorMsg, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", errorCode);
		o.addProperty("errorMsg", errorMsg);
		o.addProperty("errMsg", errorMsg);
		if (data != null) {
			o.add("data", Reply.GSON.toJsonTree(data));
		}
		return Reply.json(o);
	}

	private static boolean signed(Request r, String value) {
		return UserApi.md5(value + SIGN_KEY).equals(r.param("sign", ""));
	}

	private static JsonObject page(List<JsonObject> all, int page) {
		JsonArray list = new JsonArray();
		int from = Math.max(0, (page - 1) * PAGE);
		for (int i = from; i < all.size() && i < from + PAGE; i++) {
			list.add(all.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		data.addProperty("isend", from + PAGE >= all.size() ? 1 : 0);
		return data;
	}

	private Reply stat(String key) {
		stats.merge(key, 1, Integer::sum);
		return msg(0, "", null);
	}

	private JsonObject disclosure(String id) {
		for (JsonObject d : disclosures) {
			if (d.get("disclose_id").getAsString().equals(id)) {
				return d;
			}
		}
		return null;
	}

	/** The stored item with its counts filled in; newest first in lists. */
	private JsonObject shown(JsonObject d) {
		JsonObject o = d.deepCopy();
		int imgs = 0;
		for (int i = 1; i <= 4; i++) {
			if (o.has("img" + i) && o.get("img" + i).getAsString().length() > 0) {
				imgs++;
			}
		}
		int n = 0;
		for (JsonObject c : comments) {
			if (c.get("disclose_id").getAsString().equals(o.get("disclose_id").getAsString())) {
				n++;
			}
		}
		o.addProperty("imgnum", "" + imgs);
		o.addProperty("commentnum", "" + n);
		o.addProperty("share_link", "http://" + IP + "disclosure/" + o.get("disclose_id").getAsString() + ".html");
		return o;
	}

	/** By category, or a user's own when uid is sent (signed with the uid). */
	private Reply disclosureList(Request r) {
		String uid = r.param("uid", null);
		if (uid != null && !signed(r, uid)) {
			return msg(1, "签名错误", null);
		}
		String cateid = r.param("cateid", "");
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (int i = disclosures.size() - 1; i >= 0; i--) {
			JsonObject d = disclosures.get(i);
			if (uid != null ? d.get("uid").getAsString().equals(uid)
					: d.get("cateid").getAsString().equals(cateid) && !"0".equals(d.get("status").getAsString()) ) {
				all.add(shown(d));
			}
		}
		return msg(0, "", page(all, r.intParam("page", 1)));
	}

	private Reply disclosureShow(Request r) {
		JsonObject d = disclosure(r.param("id", ""));
		return d == null ? msg(1, "爆料不存在", null) : msg(0, "", shown(d));
	}

	private Reply disclosureComments(Request r) {
		String id = r.param("disclose_id", "");
		if (disclosure(id) == null) {
			return msg(1, "爆料不存在", null);
		}
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (comments.get(i).get("disclose_id").getAsString().equals(id)) {
				all.add(comments.get(i));
			}
		}
		return msg(0, "", page(all, r.intParam("page", 1)));
	}

	private Reply disclosureComment(Request r) {
		String uid = r.param("uid", "0");
		if (uid.equals("0")) {
			return msg(2, "请先登录", null);
		}
		if (!signed(r, uid)) {
			return msg(1, "签名错误", null);
		}
		String message = r.param("message", "");
		if (message.length() == 0) {
			return msg(3, "评论不能为空", null);
		}
		if (disclosure(r.param("disclose_id", "")) == null) {
			return msg(4, "爆料不存在", null);
		}
		JsonObject c = new JsonObject();
		c.addProperty("cid", "" + (comments.size() + 1));
		c.addProperty("disclose_id", r.param("disclose_id", ""));
		c.addProperty("uid", uid);
		c.addProperty("uname", r.param("uname", ""));
		c.addProperty("message", message);
		c.addProperty("topid", r.param("topid", "0"));
		c.addProperty("dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		comments.add(c);
		return msg(0, "", null);
	}

	private static void putContent(JsonObject d, Request r) {
		d.addProperty("content", r.param("content", ""));
		d.addProperty("title", r.param("content", "").length() > 20 ? r.param("content", "").substring(0, 20) : r.param("content", ""));
		d.addProperty("cateid", r.param("cateid", ""));
		for (int i = 1; i <= 4; i++) {
			d.addProperty("img" + i, r.param("img" + i, ""));
		}
	}

	/** A new item waits for review (status "0"): it shows in the user's own list, not in the category's. */
	private Reply disclosureCreate(Request r) {
		String uid = r.param("uid", "0");
		if (uid.equals("0")) {
			return msg(2, "请先登录", null);
		}
		if (!signed(r, uid)) {
			return msg(1, "签名错误", null);
		}
		if (r.param("content", "").length() == 0 && r.param("img1", "").length() == 0) {
			return msg(3, "请填写爆料内容", null);
		}
		JsonObject d = new JsonObject();
		d.addProperty("disclose_id", "" + (disclosures.size() + 1));
		d.addProperty("uid", uid);
		d.addProperty("uname", r.param("uname", ""));
		putContent(d, r);
		d.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		d.addProperty("status", "0");
		disclosures.add(d);
		return msg(0, "", null);
	}

	/** Only an item still waiting for review can be changed. */
	private Reply disclosureUpdate(Request r) {
		String id = r.param("disclose_id", "");
		JsonObject d = disclosure(id);
		if (d == null || !signed(r, id)) {
			return msg(1, "签名错误", null);
		}
		if (!"0".equals(d.get("status").getAsString())) {
			return msg(5, "已处理的爆料不能修改", null);
		}
		putContent(d, r);
		return msg(0, "", null);
	}

	private Reply uploadImage(Request r) {
		if (!r.body.contains("filename=")) {
			return msg(1, "没有上传文件", null);
		}
		// the file's bytes follow the part's header; a closing boundary right there is an empty file
		int at = r.body.indexOf("\r\n\r\n", r.body.indexOf("filename="));
		if (r.body.startsWith("\r\n--", at + 4)) {
			return msg(2, "上传的图片是空文件", null);
		}
		uploads++;
		JsonObject data = new JsonObject();
		data.addProperty("imgfile", "http://" + IP + "upload/disclosure/u" + uploads + ".jpg");
		return msg(0, "", data);
	}

	// ---- live (Json?method=)

	private List<JsonObject> schedule(String date, int type) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : seed.getAsJsonArray("live_channels")) {
			JsonObject ch = e.getAsJsonObject();
			if (type != 0 && ch.get("type").getAsInt() != type) {
				continue;
			}
			int i = 0;
			for (JsonElement p : ch.getAsJsonArray("programmes")) {
				list.add(programme(ch, p.getAsJsonObject(), date, i++));
			}
		}
		return list;
	}

	private static JsonObject programme(JsonObject ch, JsonObject p, String date, int i) {
		JsonObject o = new JsonObject();
		String id = ch.get("channelId").getAsString() + "-" + date + "-" + i;
		o.addProperty("programScheduleId", id);
		o.addProperty("programId", p.get("columnId").getAsString());
		o.addProperty("columnId", p.get("columnId").getAsString());
		o.addProperty("columnName", p.get("title").getAsString());
		o.addProperty("channelId", ch.get("channelId").getAsString());
		o.addProperty("channelName", ch.get("channelName").getAsString());
		o.addProperty("title", p.get("title").getAsString());
		o.addProperty("src", ch.get("src").getAsString());
		o.addProperty("startDate", date);
		o.addProperty("endDate", date);
		o.addProperty("startTime", p.get("startTime").getAsString());
		o.addProperty("endTime", p.get("endTime").getAsString());
		return o;
	}

	private JsonObject byScheduleId(String id) {
		String[] parts = id == null ? new String[0] : id.split("-", 2);
		if (parts.length < 2 || parts[1].length() < 12) {
			return null;
		}
		String date = parts[1].substring(0, 10);
		for (JsonObject o : schedule(date, 0)) {
			if (o.get("programScheduleId").getAsString().equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static Reply live(Object list) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", "0");
		o.addProperty("errorMessage", "");
		o.add("list", Reply.GSON.toJsonTree(list));
		return Reply.json(o);
	}

	private static Reply liveError(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", "1");
		o.addProperty("errorMessage", message);
		JsonObject list = new JsonObject();
		list.add("schedule", new JsonObject());
		o.add("list", list);
		return Reply.json(o);
	}

	private Reply live(Request r, String method) {
		int type = r.intParam("channelType", 0);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (method.equals("GetProgramScheduleList")) {
			return live(schedule(r.param("date", today), type));
		} else if (method.equals("GetHotProgramList")) {
			// type day, week or month: the comments of the last 1, 7 or 30 days
			long minutes = r.param("type", "day").equals("month") ? 30 * 1440 : r.param("type", "day").equals("week") ? 7 * 1440 : 1440;
			List<JsonObject> hot = schedule(today, type);
			for (JsonObject o : hot) {
				int n = 0;
				for (JsonObject c : comments(o.get("programId").getAsString())) {
					n += minutesAgo(c) < minutes ? 1 : 0;
				}
				o.addProperty("hot", n);
			}
			hot.sort((a, b) -> b.get("hot").getAsInt() - a.get("hot").getAsInt());
			return live(hot);
		} else if (method.equals("SearchProgram")) {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject o : schedule(today, type)) {
				if (o.get("title").getAsString().contains(r.param("keyword", "\u0000"))) {
					found.add(o);
				}
			}
			return live(found);
		} else if (method.equals("GetProgramScheduleById") || method.equals("GetProgramScheduleByColumnId")) {
			JsonObject p = null;
			if (method.equals("GetProgramScheduleById")) {
				p = byScheduleId(r.param("programScheduleId"));
			} else {
				for (JsonObject o : schedule(today, 0)) {
					if (o.get("columnId").getAsString().equals(r.param("columnId", ""))) {
						p = o;
					}
				}
			}
			if (p == null) {
				return liveError("节目不存在");
			}
			return live(detail(p));
		} else if (method.equals("GetColumnInfoById")) {
			for (JsonObject o : schedule(today, 0)) {
				if (o.get("columnId").getAsString().equals(r.param("columnId", ""))) {
					JsonObject col = new JsonObject();
					col.addProperty("title", o.get("title").getAsString());
					JsonObject img = new JsonObject();
					img.addProperty("src", o.get("src").getAsString());
					col.add("image", img);
					return live(col);
				}
			}
			return liveError("栏目不存在");
		} else if (method.equals("SaveComent") && r.param("type", "").equals("2")) {
			// type 2: a programme's comments; other types are the letters' comments
			return saveLiveComment(r);
		} else if (method.equals("GetProgramComment")) {
			List<JsonObject> all = comments(r.param("programid", ""));
			JsonObject o = new JsonObject();
			o.add("data", page(all, r.intParam("page", 1)));
			return Reply.json(o);
		}
		return null;
	}

	private JsonObject detail(JsonObject p) {
		JsonObject s = p.deepCopy();
		s.addProperty("summary", "<p>" + p.get("channelName").getAsString() + "《" + p.get("title").getAsString() + "》</p>");
		for (JsonElement e : seed.getAsJsonArray("live_channels")) {
			JsonObject ch = e.getAsJsonObject();
			if (ch.get("channelId").getAsString().equals(p.get("channelId").getAsString())) {
				String stream = ch.has("radio") ? ch.get("radio").getAsString() : "http://" + IP + "live/" + ch.get("channelId").getAsString() + ".m3u8";
				s.addProperty("videoAndriod64URL", stream);
				s.addProperty("videoAndriod500URL", stream);
			}
		}
		JsonObject img = new JsonObject();
		img.addProperty("src", p.get("src").getAsString());
		s.add("programImage", img);
		JsonObject list = new JsonObject();
		list.add("schedule", s);
		List<JsonObject> cs = comments(p.get("programId").getAsString());
		if (!cs.isEmpty()) {
			JsonObject c = new JsonObject();
			c.addProperty("ip", cs.get(0).get("userName").getAsString());
			long m = Math.max(1, minutesAgo(cs.get(0)));
			c.addProperty("passtime", m < 60 ? m + "分钟" : m < 1440 ? m / 60 + "小时" : m / 1440 + "天");
			c.addProperty("comment", cs.get(0).get("comment").getAsString());
			list.add("comment", c);
		}
		return list;
	}

	private static long minutesAgo(JsonObject comment) {
		LocalDateTime at = LocalDateTime.parse(comment.get("createdDate").getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		return Duration.between(at, LocalDateTime.now()).toMinutes();
	}

	/** Newest first; a reply goes under the comment whose floor (relatedOrder) it names. */
	private List<JsonObject> comments(String programId) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (int i = liveComments.size() - 1; i >= 0; i--) {
			if (liveComments.get(i).get("programId").getAsString().equals(programId)) {
				all.add(liveComments.get(i));
			}
		}
		return all;
	}

	private Reply saveLiveComment(Request r) {
		String comment = r.param("comment", "");
		JsonObject o = new JsonObject();
		JsonObject user = store.users.get(r.param("userId", "0"));
		if (user == null) {
			o.addProperty("errorCode", "2");
			o.addProperty("errorMessage", "请先登录");
			return Reply.json(o);
		}
		if (comment.length() == 0) {
			o.addProperty("errorCode", "3");
			o.addProperty("errorMessage", "评论不能为空");
			return Reply.json(o);
		}
		String name = r.param("username", user.get("uname").getAsString());
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		String floor = r.param("relatedOrder", null);
		JsonObject parent = null;
		if (floor != null) {
			for (JsonObject c : comments(r.param("relateId", ""))) {
				if (c.get("orderid").getAsString().equals(floor)) {
					parent = c;
					break;
				}
			}
			if (parent == null) {
				o.addProperty("errorCode", "4");
				o.addProperty("errorMessage", "回复的评论不存在");
				return Reply.json(o);
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("userName", name);
		c.addProperty("comment", comment);
		c.addProperty("createdDate", date);
		if (parent != null) {
			parent.getAsJsonArray("child").add(c);
		} else {
			c.addProperty("programId", r.param("relateId", ""));
			c.addProperty("orderid", "" + (comments(r.param("relateId", "")).size() + 1));
			c.addProperty("userId", r.param("userId", "0"));
			c.add("child", new JsonArray());
			liveComments.add(c);
		}
		o.addProperty("errorCode", "0");
		o.addProperty("errorMessage", "");
		return Reply.json(o);
	}

	// ---- weibo circle

	private static Reply html(String body) {
		return new Reply(200, "text/html; charset=utf-8",
				("<html><head><meta charset=\"utf-8\"><title>微博圈</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** The list (all, a type, or one emcee's); the page reports its types and how many are newer than compareTime through the onload: pseudo-link. */
	private Reply weiboList(Request r) {
		int typeid = r.intParam("typeid", 0);
		String emcee = r.param("emceename", null);
		long since = Long.parseLong(r.param("compareTime", "" + Long.MAX_VALUE));
		int fresh = 0;
		StringBuilder sb = new StringBuilder();
		for (JsonElement e : seed.getAsJsonArray("weibos")) {
			JsonObject w = e.getAsJsonObject();
			if ((typeid == 0 || w.get("typeid").getAsInt() == typeid) && (emcee == null || emcee.equals(w.get("emcee").getAsString()))) {
				fresh += w.get("time").getAsLong() > since ? 1 : 0;
				String id = w.get("id").getAsString();
				sb.append("<div><a href=\"http://" + IP + "weibo/pageEmcee?emceename=" + w.get("emcee").getAsString() + "\">")
						.append(w.get("emcee").getAsString()).append("</a> <a href=\"http://" + IP + "weibo/pageWeiboDetail?weiboid=" + id + "\">")
						.append(w.get("content").getAsString()).append("</a></div>");
			}
		}
		JsonObject onload = new JsonObject();
		onload.add("list", seed.get("weibo_types"));
		onload.addProperty("time", System.currentTimeMillis() / 1000);
		onload.addProperty("updateNum", fresh);
		sb.append("<script>location.href='onload:'+encodeURIComponent('" + onload + "');</script>");
		return html(sb.toString());
	}

	private Reply weiboDetail(Request r) {
		String id = r.param("weiboid", "");
		for (JsonElement e : seed.getAsJsonArray("weibos")) {
			JsonObject w = e.getAsJsonObject();
			if (w.get("id").getAsString().equals(id)) {
				StringBuilder sb = new StringBuilder("<p>" + w.get("emcee").getAsString() + "：" + w.get("content").getAsString() + "</p>");
				for (JsonObject c : weiboComments) {
					if (c.get("weiboid").getAsString().equals(id)) {
						sb.append("<p>" + c.get("commusername").getAsString() + "：" + c.get("comminfo").getAsString() + "</p>");
					}
				}
				return html(sb.toString());
			}
		}
		return new Reply(404, "text/html; charset=utf-8", "<html><body>微博不存在</body></html>".getBytes(StandardCharsets.UTF_8));
	}

	private Reply weiboApi(Request r) {
		JsonObject o = new JsonObject();
		String method = r.param("method", "");
		if (method.equals("sendComment")) {
			if (r.param("commuserid", "0").equals("0") || r.param("comminfo", "").length() == 0
					|| r.param("weiboid", "").length() == 0) {
				o.addProperty("errorCode", 1);
				o.addProperty("errorMessage", "评论失败");
				return Reply.json(o);
			}
			JsonObject c = new JsonObject();
			c.addProperty("weiboid", r.param("weiboid", ""));
			c.addProperty("comminfo", r.param("comminfo", ""));
			c.addProperty("commusername", r.param("commusername", "网友"));
			weiboComments.add(c);
		} else if (method.equals("acountReportCount")) {
			stats.merge("repost" + r.param("weiboid", ""), 1, Integer::sum);
		} else {
			return Reply.failure(404, "接口不存在: " + method);
		}
		o.addProperty("errorCode", 0);
		o.addProperty("errorMessage", "");
		return Reply.json(o);
	}

	// ---- events, phone directory (TESTIP)

	private Reply events(Request r) {
		JsonArray all = seed.getAsJsonArray("events");
		int per = seed.get("events_per_page").getAsInt();
		int page = r.intParam("page", 1);
		int total = (all.size() + per - 1) / per;
		if (page < 1 || page > total) {
			return msg(1, "没有更多活动", null);
		}
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * per; i < all.size() && i < page * per; i++) {
			list.add(all.get(i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("total_page", total);
		data.addProperty("cur_page", page);
		data.add("listdata", list);
		return msg(0, "", data);
	}

	private Reply telList(Request r) {
		String pid = r.param("pid", "");
		List<JsonElement> all = new ArrayList<JsonElement>();
		for (JsonElement e : seed.getAsJsonArray("tel_numbers")) {
			if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) {
				all.add(e);
			}
		}
		if (all.isEmpty()) {
			return msg(1, "分类不存在", null);
		}
		int per = seed.get("tel_per_page").getAsInt();
		int page = r.intParam("page", 1);
		int total = (all.size() + per - 1) / per;
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * per; i >= 0 && i < all.size() && i < page * per; i++) {
			list.add(all.get(i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("totalnum", all.size());
		data.addProperty("prepage", per);
		data.addProperty("totalpage", total);
		data.addProperty("curpage", page);
		data.add("listdata", list);
		return msg(0, "", data);
	}
}
