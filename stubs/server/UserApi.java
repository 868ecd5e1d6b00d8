// Stand-in for the app's backend, used by tests and the start: the personal centre's calls (Constant.IP ucenter/user, the password host app2.portal.example, push binding on Constant.TESTIP, the old Json?method= help and feedback API) and the SMS gateway's outbox that holds the codes it would send.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

final class UserApi {
	static final String IP = CityApi.IP;
	static final String PWDHOST = "app2.portal.example/";
	static final String SMS = "sms.example/";

	private final Store store;
	private final JsonObject help;
	/** uid -> MD5 of the password, as the app sends it at login. */
	final Map<String, String> passwords = new HashMap<String, String>();
	/** mobile -> the last code sent to it. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Integer> avatars = new HashMap<String, Integer>();
	private final Map<String, JsonObject> pushBindings = new HashMap<String, JsonObject>();
	private final List<JsonObject> feedback = new ArrayList<JsonObject>();
	private final Random random = new Random();

	UserApi(Store store) throws IOException {
		this.store = store;
		help = store.read("user_help.json").getAsJsonObject();
		for (JsonElement e : store.read("user_accounts.json").getAsJsonArray()) {
			JsonObject a = e.getAsJsonObject();
			passwords.put(a.get("uid").getAsString(), md5(a.get("password").getAsString()));
		}
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		routes.put(IP + "ucenter/user/login", this::login);
		routes.put(IP + "ucenter/user/getverifycode", this::verifyCode);
		routes.put(IP + "ucenter/user/register", this::register);
		routes.put(IP + "ucenter/user/updateuserinfo", this::updateUserInfo);
		routes.put(IP + "ucenter/user/avatar", this::avatar);
		routes.put(PWDHOST + "systemapi_v38/unionucenter/editpwd", this::editPwd);
		routes.put(CityApi.TESTIP + "systemapi_v38/ucenter/bind_push_device", this::bindPush);
		routes.put(IP + "html/agreement.html", r -> page("agreement.html"));
		routes.put(IP + "html/findpwd.html", r -> page("findpwd.html"));
		routes.put(IP + "download/city.apk", r -> new Reply(200, "application/vnd.android.package-archive",
				("city apk " + store.config.getAsJsonObject("version").get("version").getAsString()).getBytes(StandardCharsets.UTF_8)));
		routes.put(SMS + "outbox", r -> {
			String code = codes.get(r.param("mobile", ""));
			return code == null ? Reply.error("1", "没有短信") : Reply.ok(code);
		});
		// the old API: one address, the method parameter names the call; other methods go to the route already there
		final Function<Request, Reply> other = routes.get(IP + "json");
		routes.put(IP + "json", r -> {
			String method = r.param("method", "");
			if (method.equals("SaveFeedback")) {
				return saveFeedback(r);
			} else if (method.equals("GetHelpList")) {
				return helpList(r);
			} else if (method.equals("GetHelpDetailById")) {
				return helpDetail(r);
			}
			return other != null ? other.apply(r) : Reply.failure(404, "接口不存在: " + method);
		});
	}

	/**
	 * {errorCode, errorMsg[, data]}: the ucenter calls name the message errorMsg; a refusal of what the
	 * user entered is errorCode "0" with a message, as the app reads it.
	 */
	private static Reply msg(Object errorCode, String errorMsg, Object data) {
		JsonObject o = new JsonObject();
		o.add("errorCode", Reply.GSON.toJsonTree(errorCode));
		o.addProperty("errorMsg", errorMsg);
		if (data != null) {
			o.add("data", Reply.GSON.toJsonTree(data));
		}
		return Reply.json(o);
	}

	private static JsonObject person(JsonObject user) {
		JsonObject p = new JsonObject();
		p.add("uid", user.get("uid"));
		p.add("uname", user.get("uname"));
		p.add("avatar", user.get("avatar"));
		return p;
	}

	/** The account is the user's mobile number or name. */
	private Reply login(Request r) {
		String account = r.param("account", "");
		for (JsonObject user : store.users.values()) {
			if (account.equals(user.get("mobile").getAsString()) || account.equals(user.get("uname").getAsString())) {
				if (!r.param("password", "").equals(passwords.get(user.get("uid").getAsString()))) {
					return msg(1, "密码错误", null);
				}
				return msg(0, "", person(user));
			}
		}
		return msg(2, "账号不存在", null);
	}

	private Reply verifyCode(Request r) {
		String mobile = r.param("mobile", "");
		if (!mobile.matches("1\\d{10}")) {
			return msg("0", "手机号码格式错误", null);
		}
		if (userByMobile(mobile) != null) {
			return msg("0", "该手机号已注册", null);
		}
		codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
		return msg("0", "", null);
	}

	private Reply register(Request r) {
		String mobile = r.param("mobile", "");
		String pwd = r.param("pwd1", "");
		String code = codes.get(mobile);
		if (userByMobile(mobile) != null) {
			return msg("0", "该手机号已注册", null);
		}
		if (code == null || !code.equals(r.param("verifycode", ""))) {
			return msg("0", "验证码错误", null);
		}
		if (pwd.length() == 0 || !pwd.equals(r.param("pwd2", ""))) {
			return msg("0", "两次密码不一致", null);
		}
		int max = 0;
		for (String uid : store.users.keySet()) {
			max = Math.max(max, Integer.parseInt(uid));
		}
		String uid = "" + (max + 1);
		JsonObject user = new JsonObject();
		user.addProperty("uid", uid);
		user.addProperty("uname", "用户" + mobile.substring(7));
		user.addProperty("avatar", "http://" + IP + "img/avatar_" + uid + ".png");
		user.addProperty("mobile", mobile);
		user.addProperty("mobilecheck", "1");
		user.addProperty("user_currency", "0");
		for (String key : new String[] { "gender", "realname", "idcard", "byear", "bmonth", "bday", "vocation", "vocation_id" }) {
			user.addProperty(key, "");
		}
		store.users.put(uid, user);
		store.userCities.put(uid, new ArrayList<JsonObject>());
		passwords.put(uid, pwd);
		codes.remove(mobile);
		return msg("0", "", person(user));
	}

	private JsonObject userByMobile(String mobile) {
		for (JsonObject user : store.users.values()) {
			if (mobile.equals(user.get("mobile").getAsString())) {
				return user;
			}
		}
		return null;
	}

	private JsonObject user(Request r) {
		return store.users.get(r.param("uid", "0"));
	}

	private Reply updateUserInfo(Request r) {
		JsonObject user = user(r);
		if (user == null) {
			return msg("1", "用户不存在", null);
		}
		if (r.param("uname", "").length() == 0) {
			return msg("2", "昵称不能为空", null);
		}
		for (String key : new String[] { "uname", "realname", "gender", "byear", "bmonth", "bday", "idcard" }) {
			if (r.param(key) != null) {
				user.addProperty(key, r.param(key).trim());
			}
		}
		if (r.param("vocationid") != null) {
			user.addProperty("vocation_id", r.param("vocationid"));
			user.addProperty("vocation", r.param("vocationid"));
		}
		return msg("0", "", null);
	}

	/** A multipart form (text parts uid and sign, file part imgFile), read leniently as the app writes it. */
	private Reply avatar(Request r) {
		String boundary = r.body.startsWith("--") ? r.body.substring(0, r.body.indexOf("\r\n")) : "";
		Map<String, String> parts = new HashMap<String, String>();
		if (boundary.length() > 2) {
			for (String part : r.body.split(java.util.regex.Pattern.quote(boundary))) {
				if (part.startsWith("--")) {
					break;
				}
				int name = part.indexOf("name=\"");
				int start = part.indexOf("\r\n\r\n");
				if (name >= 0 && start > name) {
					String value = part.substring(start + 4);
					parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
							value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
				}
			}
		}
		JsonObject user = store.users.get(parts.containsKey("uid") ? parts.get("uid") : "0");
		if (user == null) {
			return msg("1", "用户不存在", null);
		}
		if (parts.get("imgFile") == null || parts.get("imgFile").length() == 0) {
			return msg("2", "没有图片", null);
		}
		String uid = user.get("uid").getAsString();
		int n = avatars.containsKey(uid) ? avatars.get(uid) + 1 : 1;
		avatars.put(uid, n);
		user.addProperty("avatar", "http://" + IP + "img/avatar_" + uid + "_" + n + ".jpg");
		return msg("0", "", null);
	}

	/** The passwords come in plain text here. */
	private Reply editPwd(Request r) {
		String uid = r.param("uid", "0");
		if (!passwords.containsKey(uid)) {
			return msg("1", "用户不存在", null);
		}
		if (!md5(r.param("oldpwd", "")).equals(passwords.get(uid))) {
			return msg("0", "原密码错误", null);
		}
		String pwd = r.param("newpwd1", "");
		if (pwd.length() < 6 || !pwd.equals(r.param("newpwd2", ""))) {
			return msg("0", "新密码不符合要求", null);
		}
		passwords.put(uid, md5(pwd));
		return msg("0", "", null);
	}

	/** Binds a push channel to a user; the app reads a body holding "1" as bound. */
	private Reply bindPush(Request r) {
		if (!store.users.containsKey(r.param("uid", "0")) || r.param("channel_id", "").length() == 0) {
			return Reply.error("2", "参数不全");
		}
		JsonObject b = new JsonObject();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			b.addProperty(e.getKey(), e.getValue());
		}
		pushBindings.put(r.param("uid"), b);
		return Reply.ok(1);
	}

	private Reply page(String name) {
		return new Reply(200, "text/html; charset=utf-8",
				help.getAsJsonObject("pages").get(name).getAsString().getBytes(StandardCharsets.UTF_8));
	}

	private Reply saveFeedback(Request r) {
		String text = r.param("UserFeedback", "");
		if (text.length() == 0) {
			return Reply.error(1, "反馈内容不能为空");
		}
		if (!r.param("PhoneNumber", "").matches("\\d{11}")) {
			return Reply.error(2, "手机号码格式错误");
		}
		JsonObject f = new JsonObject();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			f.addProperty(e.getKey(), e.getValue());
		}
		feedback.add(f);
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", 0);
		o.addProperty("errorMessage", "");
		o.addProperty("feedbackId", feedback.size());
		return Reply.json(o);
	}

	private Reply helpList(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : help.getAsJsonArray("faq")) {
			JsonObject q = new JsonObject();
			q.add("faqId", e.getAsJsonObject().get("faqId"));
			q.add("title", e.getAsJsonObject().get("title"));
			list.add(q);
		}
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", 0);
		o.addProperty("errorMessage", "");
		o.add("list", list);
		return Reply.json(o);
	}

	private Reply helpDetail(Request r) {
		for (JsonElement e : help.getAsJsonArray("faq")) {
			JsonObject q = e.getAsJsonObject();
			if (q.get("faqId").getAsString().equals(r.param("faqId", ""))) {
				JsonObject o = new JsonObject();
				o.addProperty("errorCode", 0);
				o.addProperty("errorMessage", "");
				JsonObject answer = new JsonObject();
				answer.add("title", q.get("title"));
				answer.add("content", q.get("content"));
				o.add("list", answer);
				return Reply.json(o);
			}
		}
		return Reply.error(1, "问题不存在");
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
