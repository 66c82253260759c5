package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The question-bank update (UpdateRequest.checkUpdate, FileSizeTask, DownloadTask): post_check_update
 * answers from the client's max_batchid with the packages of QuestionBank (type 6 full bank, then
 * type 1 increment), in its own form {"status","message","update_list"} (CheckUpdateCallback; status
 * 0 = a list, empty = up to date). The packages are served at
 * update_package/&lt;subject code&gt;/&lt;file&gt; (the app saves them under the URL's last
 * segment): a plain GET answers the whole file with its Content-Length (the size probe), a
 * "Range: bytes=N-" GET answers 206 with the rest.
 */
public final class UpdateApi implements Api {
	public static final String PACKAGE = "update_package";

	/** Built packages by "&lt;code&gt;/&lt;file&gt;", kept for the JVM (building takes a while). */
	private static final Map<String, byte[]> packages = new HashMap<>();

	/** Whether the increment batch is published (offered once the client holds the full batch). */
	public boolean incrementPublished = true;
	/** Tests: every package request fails with HTTP 500 while set. */
	public boolean broken;
	/** Tests: when &gt;= 0, the next package download (a Range GET) sends only this many bytes. */
	public int cutNext = -1;
	/** The Range headers of the package requests, in order ("" for none). */
	public final List<String> ranges = new ArrayList<>();
	/** The max_batchid of each post_check_update. */
	public final List<Integer> checks = new ArrayList<>();

	public void register(StubServer server) {
		server.route("post_check_update", this::check);
		server.route(PACKAGE, this::download);
	}

	private Reply check(Request req) throws JSONException {
		JSONObject json = req.json();
		String code = json.optString("app_ename");
		int max = json.optInt("max_batchid", -1);
		checks.add(max);
		String url = StubServer.baseUrl() + "api/" + PACKAGE + "/" + code + "/";
		QuestionBank bank = QuestionBank.get();
		JSONObject reply = new JSONObject();
		reply.put("status", 0);
		reply.put("message", "题库更新");
		reply.put("update_list", bank.updateList(max, incrementPublished, url + code + "_full.zip",
				url + code + "_" + bank.latestBatchId(true) + ".db"));
		return Reply.json(reply);
	}

	private Reply download(Request req) throws IOException {
		String range = req.header("Range");
		ranges.add(range == null ? "" : range);
		if (broken)
			return Reply.envelope(500, "package unavailable", null).status(500);
		byte[] data = build(req.arg(0), req.arg(1));
		if (data == null)
			return Reply.envelope(404, "no package " + req.arg(1), null).status(404);
		int from = 0;
		if (range != null && range.startsWith("bytes=") && range.endsWith("-"))
			from = Integer.parseInt(range.substring(6, range.length() - 1).trim());
		int to = data.length;
		if (cutNext >= 0 && range != null) {
			to = Math.min(data.length, from + cutNext);
			cutNext = -1;
		}
		// A range past the end is ignored (the whole file, 200), as HTTP allows.
		if (from <= 0 || from >= data.length)
			return Reply.bytes(cut(data, 0, to), "application/octet-stream");
		return Reply.bytes(cut(data, from, to), "application/octet-stream").status(206)
				.header("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + data.length);
	}

	private static byte[] cut(byte[] data, int from, int to) {
		byte[] part = new byte[to - from];
		System.arraycopy(data, from, part, 0, part.length);
		return part;
	}

	/** The package file of this subject code, or null for another name. */
	static byte[] build(String code, String file) throws IOException {
		synchronized (packages) {
			String key = code + "/" + file;
			if (!packages.containsKey(key)) {
				File dir = Files.createTempDirectory("stubbank").toFile();
				File built;
				if (file.equals(code + "_full.zip"))
					built = QuestionBank.buildFullPackage(code, dir);
				else if (file.equals(code + "_" + QuestionBank.get().latestBatchId(true) + ".db"))
					built = QuestionBank.buildIncrementPackage(code, dir);
				else
					return null;
				packages.put(key, Files.readAllBytes(built.toPath()));
				built.delete();
				dir.delete();
			}
			return packages.get(key);
		}
	}
}
