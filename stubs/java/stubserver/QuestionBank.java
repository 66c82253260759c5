package stubserver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subject's question bank, built from the seed under stubs/seed/bank/ into the SQLite file the
 * app downloads through its update path (decision 5), plus the question lists ("Sessions") the
 * exam routes answer with.
 *
 * Seed (plain text, see each file's header): batches.txt (DBVersion rows: full batch, increment
 * batch), types.txt (question types with Style/Description/Score, in paper order), chapters.txt
 * (three-level chapter tree: group / chapter / exercise), questions.txt (questions of the full
 * batch), increment.txt (changed, new and deleted questions of the increment batch), images.txt
 * (question images, drawn as plain PNGs), guide.txt (exam guide), lectures.txt (handouts).
 *
 * Subject DB (what request/ExamDatabase, DbUpdater and common/ContentCache read):
 *   DBVersion(id, version, Time, BatchID); Test(AID, ID, PID, Type, TestContent);
 *   OtherContent(ID, Type, TID, KeyWord, Content) with Type 'Chapter' ({"Body":[tree]}),
 *   'TestInfo' ({"Body":[{Title, InfoID}]}) and 'TestInfoList' (KeyWord = Title, {"Body": html});
 *   Chapter(chapter, Teachfile, CptID). The increment DB adds test_delete(aid).
 *   Test.PID is 0 for questions of the full package ("原来版本": ExamDatabase then takes the first
 *   DBVersion row); DbUpdater sets the increment's BatchID on the rows it merges.
 *
 * TestContent: the question JSON (ExamPresenter2.parse*Tests) encrypted as CipherUtil decrypts:
 *   DES/ECB/PKCS5Padding with the first 8 UTF-8 bytes of the batch's DBVersion.Time as key, Base64
 *   text. For a batch of version 3 the key is Time without its first 5 characters and the stored
 *   text carries 5 extra leading characters (ExamDatabase.decryptToJson drops both).
 *
 * Packages (UpdateProcessTask / FileUtils / ZipExtractor):
 *   type 6 buildFullPackage: a zip (entry names GBK, no folder entries: ZipExtractor treats a
 *     folder entry as the new base folder) holding "<subjectCode>.db" and "ImgDir_<uid>.zip"
 *     (the images, flat); FileUtils.extractAll unzips it next to the downloaded file and the
 *     image zip into the image folder.
 *   type 1 buildIncrementPackage: the increment SQLite file itself (DbUpdater merges it).
 *   type 3 buildImagePackage: a zip of one batch's images of images_update.txt (flat, GBK names),
 *     unzipped into the image folder over the older ones.
 *   updateList(...) gives the "update_list" entries of the post_check_update reply.
 */
public final class QuestionBank {

	/** One question type of types.txt. */
	public static final class Type {
		public final String name;
		public final String style;
		public final String description;
		public final double score;

		Type(String name, String style, String description, double score) {
			this.name = name;
			this.style = style;
			this.description = description;
			this.score = score;
		}

		/** The Sessions key of its id list, e.g. "ATestid" for ATEST ("A3Testid", "JDTestid"...). */
		public String idKey() {
			return markKey() + "id";
		}

		/** The Sessions key of its marked ids, e.g. "ATest", "A3Test", "XTest". */
		public String markKey() {
			return name.substring(0, name.length() - 4) + "Test";
		}
	}

	/** One node of chapters.txt. */
	public static final class Chapter {
		public final int id;
		public final int parentId;
		public final String name;
		public final List<Chapter> children = new ArrayList<>();

		Chapter(int id, int parentId, String name) {
			this.id = id;
			this.parentId = parentId;
			this.name = name;
		}
	}

	/** One question (a BTEST/A3TEST group counts as one, with its items). */
	public static final class Question {
		/** AllTestID, Test.AID. */
		public final int aid;
		/** ChildTableID (the JSON's ID). */
		public final int id;
		/** The exercise (leaf chapter) it belongs to. */
		public final int chapter;
		public final String type;
		/** The plain question JSON stored (encrypted) in Test.TestContent. */
		public final JSONObject content;

		Question(int aid, int id, int chapter, String type, JSONObject content) {
			this.aid = aid;
			this.id = id;
			this.chapter = chapter;
			this.type = type;
			this.content = content;
		}

		/** How many pages the app shows for it: the items of a BTEST/A3TEST group, else 1. */
		public int size() {
			JSONArray items = content.optJSONArray("Items");
			return isGroup() && items != null ? items.length() : 1;
		}

		boolean isGroup() {
			return type.equals("BTEST") || type.equals("A3TEST");
		}

		/** All its text (titles, options, answers, explanations), for keyword search. */
		public String text() {
			return content.toString();
		}
	}

	/** One DBVersion row of batches.txt. */
	static final class Batch {
		final int batchId;
		final int version;
		final String time;

		Batch(int batchId, int version, String time) {
			this.batchId = batchId;
			this.version = version;
			this.time = time;
		}
	}

	private static final String GBK = "GBK";

	private static QuestionBank loaded;

	public final List<Type> types = new ArrayList<>();
	/** The top-level groups, each with its children. */
	public final List<Chapter> chapters = new ArrayList<>();
	/** The questions of the full package, in seed order. */
	public final List<Question> fullQuestions = new ArrayList<>();
	/** The questions the increment adds or changes, in seed order. */
	public final List<Question> incrementQuestions = new ArrayList<>();
	/** The AIDs the increment deletes. */
	public final List<Integer> deleted = new ArrayList<>();
	final Batch full;
	final Batch increment;

	private QuestionBank() {
		List<String[]> batches = Seed.rows("bank/batches.txt");
		full = batch(batches.get(0));
		increment = batch(batches.get(1));
		for (String[] f : Seed.rows("bank/types.txt"))
			types.add(new Type(f[0].toUpperCase(), f[1], f[2], Double.parseDouble(f[3])));
		Map<Integer, Chapter> byId = new LinkedHashMap<>();
		for (String[] f : Seed.rows("bank/chapters.txt")) {
			Chapter c = new Chapter(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2]);
			byId.put(c.id, c);
			if (c.parentId == 0)
				chapters.add(c);
			else
				byId.get(c.parentId).children.add(c);
		}
		try {
			readQuestions("bank/questions.txt", fullQuestions, null);
			readQuestions("bank/increment.txt", incrementQuestions, deleted);
		} catch (JSONException e) {
			throw new IllegalStateException("bad question seed", e);
		}
	}

	/** The bank of the seed (read once). */
	public static synchronized QuestionBank get() {
		if (loaded == null)
			loaded = new QuestionBank();
		return loaded;
	}

	private static Batch batch(String[] f) {
		return new Batch(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2]);
	}

	private void readQuestions(String file, List<Question> into, List<Integer> deletes) throws JSONException {
		Question group = null;
		for (String[] f : Seed.rows(file)) {
			if (f[0].equals("DELETE")) {
				deletes.add(Integer.parseInt(f[1]));
				continue;
			}
			if (f[0].equals("+")) {
				JSONObject item = new JSONObject();
				item.put("ID", Integer.parseInt(f[1]));
				item.put("Title", f[2]);
				item.put("Answer", f[3]);
				item.put("Explain", f[4]);
				if (group.type.equals("A3TEST"))
					item.put("Items", options(f, 5));
				group.content.getJSONArray("Items").put(item);
				continue;
			}
			String type = f[3].toUpperCase();
			JSONObject json = new JSONObject();
			json.put("ID", Integer.parseInt(f[1]));
			Question q = new Question(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]), type, json);
			if (q.isGroup()) {
				// Shared stem; the items follow on "+" lines.
				json.put("FrontTitle", f[4]);
				json.put("Title", f[4]);
				json.put("Answer", "");
				json.put("Explain", "");
				json.put("Items", new JSONArray());
				if (type.equals("BTEST"))
					json.put("ChoiseItems", options(f, 7));
				group = q;
			} else {
				json.put("Title", f[4]);
				json.put("Answer", f[5]);
				json.put("Explain", f[6]);
				if (!type.equals("JDTEST") && !type.equals("TKTEST"))
					json.put("Items", options(f, 7));
			}
			into.add(q);
		}
	}

	/** Fields "A=text" from index from on, as [{Name, Text}]. */
	private static JSONArray options(String[] f, int from) throws JSONException {
		JSONArray items = new JSONArray();
		for (int i = from; i < f.length; i++) {
			int eq = f[i].indexOf('=');
			items.put(new JSONObject().put("Name", f[i].substring(0, eq).trim()).put("Text", f[i].substring(eq + 1).trim()));
		}
		return items;
	}

	/** The questions after the increment: changed ones replaced, new ones added, deleted ones gone. */
	public List<Question> currentQuestions() {
		Map<Integer, Question> byAid = new LinkedHashMap<>();
		for (Question q : fullQuestions)
			byAid.put(q.aid, q);
		for (Question q : incrementQuestions)
			byAid.put(q.aid, q);
		for (Integer aid : deleted)
			byAid.remove(aid);
		return new ArrayList<>(byAid.values());
	}

	/** The current questions of one exercise (leaf chapter id, the id of get_chapter_tests). */
	public List<Question> questionsOf(int chapterId) {
		List<Question> result = new ArrayList<>();
		for (Question q : currentQuestions())
			if (q.chapter == chapterId)
				result.add(q);
		return result;
	}

	/** The current question of this AID, or null. */
	public Question question(int aid) {
		for (Question q : currentQuestions())
			if (q.aid == aid)
				return q;
		return null;
	}

	/** The chapter node of this id, or null. */
	public Chapter chapter(int id) {
		List<Chapter> todo = new ArrayList<>(chapters);
		while (!todo.isEmpty()) {
			Chapter c = todo.remove(0);
			if (c.id == id)
				return c;
			todo.addAll(c.children);
		}
		return null;
	}

	/** The name of one question type ("ATEST"...), or null. */
	public Type type(String name) {
		for (Type t : types)
			if (t.name.equalsIgnoreCase(name))
				return t;
		return null;
	}

	/**
	 * The Body of a question-list reply: {"Sessions":[…]}, one session per type present, in the order
	 * of types.txt: Type, Style, Description, Score, "&lt;X&gt;Testid" (comma list of AIDs) and
	 * "&lt;X&gt;Test" (the AIDs among marked, comma list, may be empty).
	 */
	public JSONObject sessions(List<Question> questions, Iterable<Integer> marked) throws JSONException {
		List<Integer> marks = new ArrayList<>();
		if (marked != null)
			for (Integer m : marked)
				marks.add(m);
		JSONArray sessions = new JSONArray();
		for (Type t : types) {
			StringBuilder ids = new StringBuilder();
			StringBuilder marks2 = new StringBuilder();
			for (Question q : questions) {
				if (!q.type.equals(t.name))
					continue;
				ids.append(ids.length() == 0 ? "" : ",").append(q.aid);
				if (marks.contains(q.aid))
					marks2.append(marks2.length() == 0 ? "" : ",").append(q.aid);
			}
			if (ids.length() == 0)
				continue;
			JSONObject s = new JSONObject();
			s.put("Type", t.name);
			s.put("Style", t.style);
			s.put("Description", t.description);
			s.put("Score", t.score);
			s.put(t.idKey(), ids.toString());
			s.put(t.markKey(), marks2.toString());
			sessions.put(s);
		}
		return new JSONObject().put("Sessions", sessions);
	}

	/** The newest batch the server has: the increment's when withIncrement, else the full package's. */
	public int latestBatchId(boolean withIncrement) {
		return withIncrement ? increment.batchId : full.batchId;
	}

	/**
	 * The "update_list" entries of the post_check_update reply for a client whose newest local batch
	 * is clientBatchId (-1: no DB): the full package (type 6) when it has none, then, when
	 * withIncrement, the increment (type 1) too, so a fresh install reaches the bank the exam routes
	 * draw from (currentQuestions). fullUrl / incrementUrl are
	 * the download URLs the server serves the files of buildFullPackage / buildIncrementPackage at
	 * (the app names the downloaded file after the URL's last segment).
	 */
	public JSONArray updateList(int clientBatchId, boolean withIncrement, String fullUrl, String incrementUrl)
			throws JSONException {
		JSONArray list = new JSONArray();
		if (clientBatchId < full.batchId) {
			list.put(updateEntry(full.batchId, 6, fullUrl, "完整题库：" + fullQuestions.size() + "道试题"));
		}
		if (withIncrement && clientBatchId < increment.batchId) {
			list.put(updateEntry(increment.batchId, 1, incrementUrl, "题库更新：修改或新增" + incrementQuestions.size()
					+ "道试题，删除" + deleted.size() + "道试题"));
		}
		return list;
	}

	private static JSONObject updateEntry(int batchId, int type, String url, String text) throws JSONException {
		return new JSONObject().put("max_batchid", batchId).put("packe_type", type).put("packege_url", url)
				.put("update_content", text);
	}

	/** Full package with the image zip named after the subject code (ImgDir_&lt;subjectCode&gt;.zip). */
	public static File buildFullPackage(String subjectCode, File workDir) throws IOException {
		return buildFullPackage(subjectCode, subjectCode, workDir);
	}

	/**
	 * Builds workDir/&lt;subjectCode&gt;_full.zip: &lt;subjectCode&gt;.db (the full batch) and
	 * ImgDir_&lt;imageUid&gt;.zip (imageUid = what session.getConfig().getUid() gives in the app).
	 */
	public static File buildFullPackage(String subjectCode, String imageUid, File workDir) throws IOException {
		QuestionBank bank = get();
		workDir.mkdirs();
		File db = new File(workDir, subjectCode + ".db");
		bank.writeDb(db, false);
		File zip = new File(workDir, subjectCode + "_full.zip");
		Map<String, byte[]> entries = new LinkedHashMap<>();
		entries.put(db.getName(), Files.readAllBytes(db.toPath()));
		entries.put("ImgDir_" + imageUid + ".zip", zipBytes(images()));
		try (OutputStream out = new FileOutputStream(zip)) {
			out.write(zipBytes(entries));
		}
		db.delete();
		return zip;
	}

	/** Builds workDir/&lt;subjectCode&gt;_&lt;batch&gt;.db, the increment SQLite file (package type 1). */
	public static File buildIncrementPackage(String subjectCode, File workDir) throws IOException {
		QuestionBank bank = get();
		workDir.mkdirs();
		File db = new File(workDir, subjectCode + "_" + bank.increment.batchId + ".db");
		bank.writeDb(db, true);
		return db;
	}

	/** A zip with entry names in GBK (no UTF-8 flag), like the packages the app unzips. */
	private static byte[] zipBytes(Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes, Charset.forName(GBK))) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write(e.getValue());
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** Writes the subject DB (increment false) or the increment DB (true) to file, replacing it. */
	void writeDb(File file, boolean incrementDb) throws IOException {
		file.delete();
		new File(file.getPath() + "-journal").delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		try {
			db.execSQL("create table DBVersion(id integer primary key autoincrement, version integer, Time text, BatchID integer)");
			db.execSQL("create table Test(AID integer primary key, ID integer, PID integer, Type text, TestContent text)");
			db.execSQL("create table OtherContent(ID integer, Type text, TID integer, KeyWord text, Content text)");
			db.execSQL("create table Chapter(CptID integer, chapter text, Teachfile text)");
			if (incrementDb)
				db.execSQL("create table test_delete(aid integer)");
			db.beginTransaction();
			Batch batch = incrementDb ? increment : full;
			ContentValues v = new ContentValues();
			v.put("version", batch.version);
			v.put("Time", batch.time);
			v.put("BatchID", batch.batchId);
			db.insert("DBVersion", null, v);
			for (Question q : incrementDb ? incrementQuestions : fullQuestions) {
				v = new ContentValues();
				v.put("AID", q.aid);
				v.put("ID", q.id);
				v.put("PID", incrementDb ? batch.batchId : 0);
				v.put("Type", q.type);
				v.put("TestContent", encrypt(q.content.toString(), batch, q.aid));
				db.insert("Test", null, v);
			}
			if (incrementDb) {
				for (Integer aid : deleted) {
					v = new ContentValues();
					v.put("aid", aid);
					db.insert("test_delete", null, v);
				}
			}
			writeOtherContent(db, incrementDb ? currentQuestions() : fullQuestions);
			for (String[] f : Seed.rows("bank/lectures.txt")) {
				v = new ContentValues();
				v.put("CptID", Integer.parseInt(f[0]));
				v.put("chapter", f[1]);
				v.put("Teachfile", f[2]);
				db.insert("Chapter", null, v);
			}
			db.setTransactionSuccessful();
		} catch (JSONException | GeneralSecurityException e) {
			throw new IOException("cannot build the question bank", e);
		} finally {
			if (db.inTransaction())
				db.endTransaction();
			db.close();
		}
	}

	private void writeOtherContent(SQLiteDatabase db, List<Question> questions) throws JSONException {
		int id = 0;
		JSONArray tree = new JSONArray();
		for (int i = 0; i < chapters.size(); i++)
			tree.put(node(chapters.get(i), i + 1, questions));
		insertOther(db, ++id, "Chapter", "", new JSONObject().put("Body", tree).toString());
		JSONArray info = new JSONArray();
		List<String[]> guide = Seed.rows("bank/guide.txt");
		for (String[] f : guide)
			info.put(new JSONObject().put("Title", f[1]).put("InfoID", f[0]));
		insertOther(db, ++id, "TestInfo", "", new JSONObject().put("Body", info).toString());
		for (String[] f : guide)
			if (!f[2].equals("-"))
				insertOther(db, ++id, "TestInfoList", f[1], new JSONObject().put("Body", f[2]).toString());
	}

	private static void insertOther(SQLiteDatabase db, int id, String type, String keyWord, String content) {
		ContentValues v = new ContentValues();
		v.put("ID", id);
		v.put("Type", type);
		v.put("TID", id);
		v.put("KeyWord", keyWord);
		v.put("Content", content);
		db.insert("OtherContent", null, v);
	}

	/** A node of the 'Chapter' tree: ID, ParentID, Name, NodeType, TestNum, Sortid, Enabled, Total, Done, Correctrate, Childs. */
	private static JSONObject node(Chapter c, int sort, List<Question> questions) throws JSONException {
		JSONArray childs = new JSONArray();
		int total = 0;
		for (Question q : questions)
			if (q.chapter == c.id)
				total += q.size();
		for (int i = 0; i < c.children.size(); i++) {
			JSONObject child = node(c.children.get(i), i + 1, questions);
			total += child.getInt("Total");
			childs.put(child);
		}
		JSONObject n = new JSONObject();
		n.put("ID", c.id);
		n.put("ParentID", c.parentId);
		n.put("Name", c.name);
		n.put("NodeType", c.children.isEmpty() ? "3" : c.parentId == 0 ? "1" : "2");
		n.put("TestNum", total);
		n.put("Sortid", sort);
		n.put("Enabled", true);
		n.put("Total", total);
		n.put("Done", 0);
		n.put("Correctrate", 0);
		n.put("Childs", childs);
		return n;
	}

	/** TestContent as CipherUtil decrypts it (see the top of this file). */
	static String encrypt(String plain, Batch batch, int aid) throws GeneralSecurityException {
		String key = batch.time;
		String prefix = "";
		if (batch.version == 3) {
			key = key.substring(5);
			prefix = String.format("%05d", aid % 100000);
		}
		SecretKey secret = SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secret);
		return prefix + Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	/** The question images (images.txt) by file name: the image zip of the package, and get_online_image. */
	public static Map<String, byte[]> images() throws IOException {
		Map<String, byte[]> images = new LinkedHashMap<>();
		for (String[] f : Seed.rows("bank/images.txt"))
			images.put(f[0], png(Integer.parseInt(f[1], 16), Integer.parseInt(f[2]), Integer.parseInt(f[3])));
		return images;
	}

	/** The images of the image packages (images_update.txt, type 3) by batch, oldest batch first. */
	public static Map<Integer, Map<String, byte[]>> imageUpdates() throws IOException {
		Map<Integer, Map<String, byte[]>> batches = new java.util.TreeMap<>();
		for (String[] f : Seed.rows("bank/images_update.txt"))
			batches.computeIfAbsent(Integer.parseInt(f[4]), b -> new LinkedHashMap<>()).put(f[0],
					png(Integer.parseInt(f[1], 16), Integer.parseInt(f[2]), Integer.parseInt(f[3])));
		return batches;
	}

	/** The image package of one batch (type 3): a zip of its images, flat, names in GBK; null for no such batch. */
	public static byte[] buildImagePackage(int batch) throws IOException {
		Map<String, byte[]> images = imageUpdates().get(batch);
		return images == null ? null : zipBytes(images);
	}

	/** A plain w×h PNG of one colour (RGB). */
	static byte[] png(int rgb, int w, int h) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16 & 0xFF);
				raw.write(rgb >> 8 & 0xFF);
				raw.write(rgb & 0xFF);
			}
		}
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
			z.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		int32(ihdr, w);
		int32(ihdr, h);
		ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		int32(out, data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int32(out, (int) crc.getValue());
	}

	private static void int32(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16 & 0xFF);
		out.write(v >>> 8 & 0xFF);
		out.write(v & 0xFF);
	}
}
