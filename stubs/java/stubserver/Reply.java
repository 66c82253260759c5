package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** What a route answers: HTTP status, content type, bytes and extra headers. */
public final class Reply {
	int httpStatus = 200;
	String contentType;
	byte[] data;
	final List<String[]> headers = new ArrayList<>();

	private Reply(String contentType, byte[] data) {
		this.contentType = contentType;
		this.data = data;
	}

	/** The app's envelope {"Status":200,"Message":"","Body":body}; body may be null, a JSON value, a List or a Map. */
	public static Reply ok(Object body) {
		return envelope(200, "", body);
	}

	public static Reply ok(Object body, String message) {
		return envelope(200, message, body);
	}

	/** A refusal the app shows to the user: {"Status":400,"Message":message,"Body":null} (HTTP 200). */
	public static Reply refuse(String message) {
		return envelope(400, message, null);
	}

	/** The envelope with any Status (HTTP 200); parseResponse gives what -2 for every Status but 200. */
	public static Reply envelope(int status, String message, Object body) {
		try {
			JSONObject json = new JSONObject();
			json.put("Status", status);
			json.put("Message", message == null ? JSONObject.NULL : message);
			json.put("Body", body == null ? JSONObject.NULL : JSONObject.wrap(body));
			return json(json);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** A JSON reply in another form than the envelope (post_check_update, get_order, captcha check...). */
	public static Reply json(Object json) {
		return new Reply("application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	public static Reply text(String text, String contentType) {
		return new Reply(contentType, text.getBytes(StandardCharsets.UTF_8));
	}

	/** Binary content (images, packages). */
	public static Reply bytes(byte[] data, String contentType) {
		return new Reply(contentType, data);
	}

	public Reply status(int httpStatus) {
		this.httpStatus = httpStatus;
		return this;
	}

	public Reply header(String name, String value) {
		headers.add(new String[] { name, value });
		return this;
	}

	/** Sets a cookie on the client, path "/" (e.g. ".ASPXAUTH" after login). */
	public Reply cookie(String name, String value) {
		return header("Set-Cookie", name + "=" + value + "; path=/");
	}
}
