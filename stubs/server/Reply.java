// Stand-in for the app's backend, used by tests and the start: one reply of the stand-in server (status, type, bytes).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Reply {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	final int status;
	final String type;
	final byte[] body;

	Reply(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	static Reply json(int status, Object o) {
		return new Reply(status, "application/json; charset=utf-8",
				GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	static Reply json(Object o) {
		return json(200, o);
	}

	/** {errorCode, errorMessage[, data]}; errorCode a string ("0") or a number (0), as each API gives it. */
	static Reply result(Object errorCode, String errorMessage, Object data) {
		JsonObject o = new JsonObject();
		o.add("errorCode", GSON.toJsonTree(errorCode));
		o.addProperty("errorMessage", errorMessage);
		if (data != null) {
			o.add("data", GSON.toJsonTree(data));
		}
		return json(o);
	}

	static Reply ok(Object data) {
		return result("0", "", data);
	}

	static Reply error(Object errorCode, String errorMessage) {
		return result(errorCode, errorMessage, null);
	}

	/** An error reply with an HTTP status other than 200. */
	static Reply failure(int status, String errorMessage) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", "" + status);
		o.addProperty("errorMessage", errorMessage);
		return json(status, o);
	}
}
