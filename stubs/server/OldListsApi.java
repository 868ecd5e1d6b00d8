// Stand-in for the app's backend, used by tests and the start: the old yqtv video news (news/main/videoNewsList, newsBannerList, searchVideo) and government news (zhengwu/main/channellist, RegularNewsList, the articles their rows link to), seeded from oldlists.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class OldListsApi {
	static final String IP = CityApi.IP;
	/** Rows a page. */
	static final int PAGE_SIZE = 5;

	private final JsonObject seed;

	OldListsApi(Store store) throws IOException {
		seed = store.read("oldlists.json").getAsJsonObject();
	}

	void addRoutes(Map<String, Function<Request, Reply>> routes) {
		routes.put(IP + "zhengwu/main/channellist", r -> {
			JsonElement list = seed.getAsJsonObject("zhengwu_channels").get(r.param("type", ""));
			return list == null ? Reply.error(1, "没有该类频道") : Reply.result(0, "", list);
		});
		routes.put(IP + "zhengwu/main/regularnewslist", r -> page(r, "zhengwu_news", r.param("channelid", "")));
		routes.put(IP + "news/main/videonewslist", r -> page(r, "video_news", r.param("channelid", "")));
		routes.put(IP + "news/main/newsbannerlist", r -> {
			JsonElement list = seed.getAsJsonObject("video_banners").get(r.param("channelId", ""));
			JsonObject o = new JsonObject();
			o.addProperty("errorCode", "0");
			o.addProperty("errorMsg", "");
			o.add("data", list == null ? new JsonArray() : list);
			return Reply.json(o);
		});
		routes.put(IP + "news/main/searchvideo", this::searchVideo);
		for (JsonElement e : seed.getAsJsonArray("zhengwu_news")) {
			final JsonObject n = e.getAsJsonObject();
			routes.put(IP + "zhengwu/content/" + n.get("news_id").getAsString() + ".json", r -> {
				JsonObject o = new JsonObject();
				o.add("title", n.get("title"));
				o.addProperty("source", "政务公开");
				o.add("date", n.get("date"));
				o.add("body", n.get("body"));
				return Reply.json(o);
			});
		}
	}

	/** Page `page` of the channel's rows; isend 1 on the last page. */
	private Reply page(Request r, String kind, String channel) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : seed.getAsJsonArray(kind)) {
			if (e.getAsJsonObject().get("channel_id").getAsString().equals(channel)) {
				all.add(row(kind, e.getAsJsonObject()));
			}
		}
		int page = Math.max(1, r.intParam("page", 1));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			list.add(all.get(i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("isend", page * PAGE_SIZE >= all.size() ? 1 : 0);
		data.add("list", list);
		return Reply.result(0, "", data);
	}

	/** A seed row as the lists read it, with its link and image. */
	private JsonObject row(String kind, JsonObject n) {
		JsonObject o = n.deepCopy();
		o.remove("body");
		if (kind.equals("video_news")) {
			String id = n.get("videonews_id").getAsString();
			o.addProperty("link", "http://" + IP + "video/" + id + ".mp4");
			o.addProperty("imgurl_android", "http://" + IP + "img/video_" + id + ".jpg");
		} else {
			String id = n.get("news_id").getAsString();
			o.addProperty("link", "http://" + IP + "zhengwu/content/" + id + ".json");
			o.addProperty("imgurl", "http://" + IP + "img/zhengwu_" + id + ".jpg");
			o.remove("channel_id");
		}
		return o;
	}

	/** Videos whose title holds the key, each with its channel_id. */
	private Reply searchVideo(Request r) {
		String key = r.param("title", "");
		JsonArray list = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("video_news")) {
			if (key.length() > 0 && e.getAsJsonObject().get("title").getAsString().contains(key)) {
				list.add(row("video_news", e.getAsJsonObject()));
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("isend", 1);
		data.add("list", list);
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", 0);
		o.addProperty("errorMsg", "");
		o.add("data", data);
		return Reply.json(o);
	}
}
