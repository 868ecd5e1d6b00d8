// Stand-in for the app's backend, used by tests and the start: the server's store, seeded from stubs/server/data/*.json and changed by what the app sends.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
	final File dir;
	final JsonObject config;
	final JsonArray modules;
	final List<String> defaultComApp = new ArrayList<String>();
	final JsonObject ads;
	final JsonArray splash;
	final JsonArray cities;
	final JsonObject channels;
	final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	final Map<String, List<JsonObject>> userCities = new HashMap<String, List<JsonObject>>();
	/** Module order saved per user ("u" + uid) or device ("d" + deviceid). */
	final Map<String, List<String>> myModules = new HashMap<String, List<String>>();
	final Map<String, Integer> moduleOpens = new HashMap<String, Integer>();

	Store() throws IOException {
		dir = dataDir();
		config = read("config.json").getAsJsonObject();
		JsonObject m = read("modules.json").getAsJsonObject();
		modules = m.getAsJsonArray("modules");
		for (JsonElement id : m.getAsJsonArray("com_app")) {
			defaultComApp.add(id.getAsString());
		}
		ads = read("ads.json").getAsJsonObject();
		splash = read("splash.json").getAsJsonArray();
		cities = read("cities.json").getAsJsonArray();
		channels = read("channels.json").getAsJsonObject();
		for (JsonElement e : read("users.json").getAsJsonArray()) {
			JsonObject user = e.getAsJsonObject();
			String uid = user.get("uid").getAsString();
			List<JsonObject> list = new ArrayList<JsonObject>();
			if (user.has("cities")) {
				for (JsonElement c : user.remove("cities").getAsJsonArray()) {
					list.add(c.getAsJsonObject());
				}
			}
			users.put(uid, user);
			userCities.put(uid, list);
		}
	}

	/** stubs/server/data under the working directory, else the directory named by -Dstandin.data. */
	static File dataDir() {
		File dir = new File("stubs/server/data");
		String prop = System.getProperty("standin.data");
		if (!dir.isDirectory() && prop != null) {
			dir = new File(prop);
		}
		return dir;
	}

	JsonElement read(String name) throws IOException {
		String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
		return JsonParser.parseString(text);
	}

	JsonObject module(String id) {
		for (JsonElement e : modules) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
