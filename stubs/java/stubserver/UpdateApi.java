package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The question-bank update (UpdateRequest.checkUpdate, FileSizeTask, DownloadTask): post_check_update
 * answers from the client's max_batchid with the packages of QuestionBank (type 6 full bank, then
 * type 1 increment; when a test publishes them, type 3 image packages of images_update.txt newer than
 * the client's batch and the type 4 app of app.txt for an older app_version), in its own form
 * {"status","message","update_list"} (CheckUpdateCallback; status 0 = a list, empty = up to date;
 * status 4 = the same list with the app to be installed first). The packages are served at
 * update_package/&lt;subject code&gt;/&lt;file&gt; (the app saves them under the URL's last
 * segment): a plain GET answers the whole file with its Content-Length (the size probe), a
 * "Range: bytes=N-" GET answers 206 with the rest.
 */
public final class UpdateApi implements Api {
	public static final String PACKAGE = "update_package";
	static final String APK = "android-ksbao.apk";

	/** Built packages by "&lt;code&gt;/&lt;file&gt;", kept for the JVM (building takes a while). */
	private static final Map<String, byte[]> packages = new HashMap<>();

	/** Whether the increment batch is published (offered with the full bank, or alone to a client holding it). */
	public boolean incrementPublished = true;
	/** Tests: every package request fails with HTTP 500 while set. */
	public boolean broken;
	/** Tests: when &gt;= 0, the next package download (a Range GET) sends only this many bytes. */
	public int cutNext = -1;
	/** Tests: offer the image packages (type 3) of images_update.txt. */
	public boolean imagesPublished;
	/** Tests: offer the app of app.txt (type 4). */
	public boolean apkPublished;
	/** Tests: answer status 4 (the client then installs the app first). */
	public boolean apkFirst;
	/** The file names of the package downloads (Range GETs), in order. */
	public final List<String> downloads = new ArrayList<>();
	/** The Range headers of the package requests, in order ("" for none). */
	public final List<String> ranges = new ArrayList<>();
	/** The max_batchid of each post_check_update. */
	public final List<Integer> checks = new ArrayList<>();

	public void register(StubServer server) {
		server.route("post_check_update", this::check);
		server.route(PACKAGE, this::download);
	}

	private Reply check(Request req) throws JSONException, IOException {
		JSONObject json = req.json();
		String code = json.optString("app_ename");
		int max = json.optInt("max_batchid", -1);
		checks.add(max);
		String url = StubServer.baseUrl() + "api/" + PACKAGE + "/" + code + "/";
		QuestionBank bank = QuestionBank.get();
		JSONObject reply = new JSONObject();
		reply.put("status", apkFirst ? 4 : 0);
		reply.put("message", "题库更新");
		// listed app first, images newest first, then the bank: the client sorts them (UpdateComparator)
		JSONArray list = new JSONArray();
		String[] app = Seed.rows("bank/app.txt").get(0);
		if (apkPublished && json.optInt("app_version") < Integer.parseInt(app[0]))
			list.put(entry(Integer.parseInt(app[0]), 4, url + APK, app[1]));
		if (imagesPublished)
			for (Map.Entry<Integer, Map<String, byte[]>> e : new TreeMap<>(QuestionBank.imageUpdates()).descendingMap().entrySet())
				if (e.getKey() > max)
					list.put(entry(e.getKey(), 3, url + code + "_img_" + e.getKey() + ".zip",
							"题库图片：" + e.getValue().size() + "张"));
		JSONArray bankList = bank.updateList(max, incrementPublished, url + code + "_full.zip",
				url + code + "_" + bank.latestBatchId(true) + ".db");
		for (int i = 0; i < bankList.length(); i++)
			list.put(bankList.get(i));
		reply.put("update_list", list);
		return Reply.json(reply);
	}

	private static JSONObject entry(int batchId, int type, String url, String text) throws JSONException {
		return new JSONObject().put("max_batchid", batchId).put("packe_type", type).put("packege_url", url)
				.put("update_content", text);
	}

	/** The placeholder "APK" of app.txt's version (the installer is not run under test). */
	public static byte[] apk() {
		return ("placeholder android-ksbao.apk, versionCode " + Seed.rows("bank/app.txt").get(0)[0] + "\n")
				.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	private Reply download(Request req) throws IOException {
		String range = req.header("Range");
		ranges.add(range == null ? "" : range);
		if (range != null)
			downloads.add(req.arg(1));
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

	/** The package file of this subject code (bank, image package or app), or null for another name. */
	static byte[] build(String code, String file) throws IOException {
		if (file.equals(APK))
			return apk();
		synchronized (packages) {
			String key = code + "/" + file;
			if (!packages.containsKey(key) && file.matches(java.util.regex.Pattern.quote(code) + "_img_\\d+\\.zip"))
				packages.put(key, QuestionBank.buildImagePackage(Integer.parseInt(file.substring(code.length() + 5,
						file.length() - 4))));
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
