package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request. The path is /api/&lt;route&gt;/&lt;arg&gt;/&lt;arg&gt;... ("api/" optional): the URL
 * strings put their format args as path segments (table: stubs/README-api.md), read them with
 * arg(i). A route name may hold '/' (e.g. a literal path of the app); the longest one matches.
 */
public final class Request {
	/** The session cookie the stub sets on login. */
	public static final String AUTH_COOKIE = ".ASPXAUTH";

	public final String method;
	/** The route name, e.g. "get_subjects". */
	public final String name;
	/** The decoded path segments after the route name. */
	public final List<String> args;
	private final Map<String, String> query;
	private final byte[] body;
	private final HttpExchange exchange;
	private final State state;
	private Map<String, String> form;

	Request(HttpExchange exchange, State state, Set<String> routes) throws IOException {
		this.exchange = exchange;
		this.state = state;
		this.method = exchange.getRequestMethod();
		List<String> segments = new ArrayList<>();
		String path = exchange.getRequestURI().getRawPath();
		for (String s : path.substring(1).split("/", -1))
			segments.add(decodeSegment(s));
		if (segments.size() > 1 && segments.get(0).equals("api"))
			segments.remove(0);
		// The longest registered route that starts the path (a route may hold '/'), else segment 1.
		int k = segments.size();
		while (k > 1 && !routes.contains(String.join("/", segments.subList(0, k))))
			k--;
		this.name = String.join("/", segments.subList(0, k));
		this.args = Collections.unmodifiableList(new ArrayList<>(segments.subList(k, segments.size())));
		this.query = parsePairs(exchange.getRequestURI().getRawQuery());
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			this.body = out.toByteArray();
		}
	}

	/** Path argument i (after the route name), "" if absent. */
	public String arg(int i) {
		return i < args.size() ? args.get(i) : "";
	}

	public int argInt(int i, int otherwise) {
		try {
			return Integer.parseInt(arg(i).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** A query-string parameter, or null. */
	public String query(String key) {
		return query.get(key);
	}

	/** A field of an application/x-www-form-urlencoded body, or null. */
	public String form(String key) {
		if (form == null)
			form = parsePairs(body());
		return form.get(key);
	}

	/** The query parameter, else the form field, else null. */
	public String param(String key) {
		String v = query(key);
		return v != null ? v : form(key);
	}

	public byte[] bytes() {
		return body;
	}

	/** The body as UTF-8 text. */
	public String body() {
		return new String(body, StandardCharsets.UTF_8);
	}

	/** The body as a JSON object (the app posts text/json). */
	public JSONObject json() throws JSONException {
		return new JSONObject(body());
	}

	/** The body as a JSON array (post_modifynote). */
	public JSONArray jsonArray() throws JSONException {
		return new JSONArray(body());
	}

	/** A request header (any case), or null. */
	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The SoftID header: the subject code of the app's session profile, or null. */
	public String softId() {
		return header("SoftID");
	}

	/** A cookie sent by the client, or null. */
	public String cookie(String name) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers == null)
			return null;
		for (String h : headers) {
			for (String pair : h.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).trim().equalsIgnoreCase(name))
					return pair.substring(eq + 1).trim();
			}
		}
		return null;
	}

	/** The server's state (accounts, sessions, codes, seed subjects). */
	public State state() {
		return state;
	}

	/** The account logged in with this request's .ASPXAUTH cookie, or null. */
	public State.Account account() {
		String token = cookie(AUTH_COOKIE);
		return token == null ? null : state.sessions.get(token);
	}

	/**
	 * Percent-decodes a path segment as UTF-8 ('+' stays). A request line sent with raw UTF-8 bytes
	 * reaches us as one char per byte, which this turns back into the text.
	 */
	static String decodeSegment(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) > 0xFF)
				return s;
		}
		byte[] raw = s.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < raw.length; i++) {
			if (raw[i] == '%' && i + 2 < raw.length) {
				int hi = Character.digit(raw[i + 1], 16), lo = Character.digit(raw[i + 2], 16);
				if (hi >= 0 && lo >= 0) {
					out.write(hi * 16 + lo);
					i += 2;
					continue;
				}
			}
			out.write(raw[i]);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parsePairs(String text) {
		Map<String, String> map = new LinkedHashMap<>();
		if (text == null || text.isEmpty())
			return map;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				map.put(k, v);
			}
		}
		return map;
	}
}
