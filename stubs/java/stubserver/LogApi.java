package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Crash reports: post_log (ErrorReportListener, the error dialog's "submit report") posts
 * {"AppEName","AppVersion","UserName","Content"} as text/json; the server keeps each report (logs)
 * and prints it.
 */
public final class LogApi implements Api {

	/** the reports received, in order */
	public final List<JSONObject> logs = new ArrayList<>();

	public void register(StubServer server) {
		server.route("post_log", req -> {
			JSONObject log = req.json();
			logs.add(log);
			System.out.println("[stubserver] crash report from " + log.optString("UserName") + ": "
					+ log.optString("Content"));
			return Reply.ok(Boolean.TRUE);
		});
	}
}
