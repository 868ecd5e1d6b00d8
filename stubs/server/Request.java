// Stand-in for the app's backend, used by tests and the start: one request as the stand-in server sees it (host, path, parameters).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Request {
	final String method;
	final String host;
	final String path;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final String body;

	Request(HttpExchange ex) throws IOException {
		method = ex.getRequestMethod();
		URI uri = ex.getRequestURI();
		String h = uri.getHost();
		if (h != null) {
			if (uri.getPort() > 0 && uri.getPort() != 80) {
				h += ":" + uri.getPort();
			}
		} else {
			h = ex.getRequestHeaders().getFirst("Host");
			if (h == null) {
				h = "";
			} else if (h.endsWith(":80")) {
				h = h.substring(0, h.length() - 3);
			}
		}
		host = h.toLowerCase(Locale.ROOT);
		path = uri.getPath() == null || uri.getPath().length() == 0 ? "/" : uri.getPath();
		parseForm(uri.getRawQuery());
		body = readBody(ex.getRequestBody());
		if (body.trim().startsWith("{")) {
			parseJson(body);
		} else {
			parseForm(body);
		}
	}

	/** Host and path, lower case, without a trailing slash: the key routes are stored under. */
	String key() {
		String p = path.toLowerCase(Locale.ROOT);
		while (p.length() > 1 && p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return host + p;
	}

	String param(String name) {
		return params.get(name);
	}

	/** The parameter trimmed, or def when it is missing, blank or "null". */
	String param(String name, String def) {
		String v = params.get(name);
		if (v == null || v.trim().length() == 0 || v.equals("null")) {
			return def;
		}
		return v.trim();
	}

	int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name, "" + def));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String readBody(InputStream in) throws IOException {
		byte[] bytes = in.readAllBytes();
		in.close();
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private void parseForm(String s) {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(k), decode(v));
		}
	}

	private void parseJson(String s) {
		try {
			JsonObject o = JsonParser.parseString(s).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				JsonElement v = e.getValue();
				params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
			}
		} catch (RuntimeException e) {
			parseForm(s);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
