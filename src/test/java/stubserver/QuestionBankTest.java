package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatec.ksbao.util.ZipExtractor;
import com.fenvatec.security.crypto.CipherUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The update packages the stub serves unpack and decrypt the way the app reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionBankTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** ExamDatabase.decryptToJson: version 3 drops 5 characters of cipher text and key. */
	private static JSONObject decrypt(String cipher, float version, String key) throws Exception {
		if (version == 3) {
			cipher = cipher.substring(5);
			key = key.substring(5);
		}
		return new JSONObject(CipherUtil.decrypt(cipher, CipherUtil.createKey(key, "")));
	}

	@Test
	public void fullPackageUnzipsWithGbkNamesAndEveryQuestionDecrypts() throws Exception {
		File zip = QuestionBank.buildFullPackage("zcyy", tmp.newFolder("server"));
		File data = tmp.newFolder("data");
		File images = new File(tmp.getRoot(), "zcyy_Imgs");
		File local = new File(data, zip.getName());
		Files.copy(zip.toPath(), local.toPath());

		// FileUtils.extractAll: the package next to the download, then the image zip into the image dir
		ZipExtractor.unzip(local.getPath(), data.getPath(), "GBK");
		ZipExtractor.unzip(new File(data, "ImgDir_zcyy.zip").getPath(), images.getPath(), "GBK");
		byte[] png = Files.readAllBytes(new File(images, "示意图.png").toPath());
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));

		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(data, "zcyy.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor version = db.rawQuery("select id, version, Time from DBVersion order by id asc", null);
		assertTrue(version.moveToFirst());
		Cursor tests = db.rawQuery("select AID, PID, Type, TestContent from Test", null);
		QuestionBank bank = QuestionBank.get();
		assertEquals(bank.fullQuestions.size(), tests.getCount());
		while (tests.moveToNext()) {
			assertEquals(0, tests.getInt(1));
			JSONObject q = decrypt(tests.getString(3), version.getFloat(1), version.getString(2));
			QuestionBank.Question seed = bank.fullQuestions.get(tests.getPosition());
			assertEquals(seed.aid, tests.getInt(0));
			assertEquals(seed.content.toString(), q.toString());
			if (tests.getString(2).equals("BTEST"))
				assertTrue(q.getJSONArray("ChoiseItems").length() > 0 && q.getJSONArray("Items").length() > 1);
		}
		Cursor chapter = db.rawQuery("select Content from OtherContent where Type = 'Chapter'", null);
		assertTrue(chapter.moveToFirst());
		JSONObject group = new JSONObject(chapter.getString(0)).getJSONArray("Body").getJSONObject(0);
		JSONObject paper = group.getJSONArray("Childs").getJSONObject(0).getJSONArray("Childs").getJSONObject(0);
		assertEquals(bank.questionsOf(paper.getInt("ID")).size(), paper.getInt("Total"));
		db.close();
	}

	@Test
	public void incrementDecryptsWithItsVersion3KeyAndListsDeletions() throws Exception {
		File file = QuestionBank.buildIncrementPackage("zcyy", tmp.newFolder("server"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor version = db.rawQuery("select version, Time, BatchID from DBVersion order by id desc limit 1", null);
		assertTrue(version.moveToFirst());
		assertEquals(3, version.getInt(0));
		Cursor tests = db.rawQuery("select AID, TestContent from Test", null);
		while (tests.moveToNext())
			assertEquals(QuestionBank.get().question(tests.getInt(0)).content.toString(),
					decrypt(tests.getString(1), 3, version.getString(1)).toString());
		Cursor deleted = db.rawQuery("select aid from test_delete", null);
		assertTrue(deleted.moveToFirst());
		assertEquals(QuestionBank.get().deleted.get(0).intValue(), deleted.getInt(0));
		db.close();
	}

	@Test
	public void sessionsListEachTypeWithItsIdKeysAndUpdatesFollowTheClientBatch() throws Exception {
		QuestionBank bank = QuestionBank.get();
		JSONArray sessions = bank.sessions(bank.currentQuestions(), Arrays.asList(1009)).getJSONArray("Sessions");
		assertEquals(bank.types.size(), sessions.length());
		for (int i = 0; i < sessions.length(); i++) {
			JSONObject s = sessions.getJSONObject(i);
			QuestionBank.Type t = bank.type(s.getString("Type"));
			for (String id : s.getString(t.idKey()).split(","))
				assertEquals(t.name, bank.question(Integer.parseInt(id)).type);
			assertEquals(t.name.equals("BTEST") ? "1009" : "", s.getString(t.markKey()));
		}
		assertEquals(6, bank.updateList(-1, true, "f", "i").getJSONObject(0).getInt("packe_type"));
		assertEquals(1, bank.updateList(bank.latestBatchId(false), true, "f", "i").getJSONObject(0).getInt("packe_type"));
		assertEquals(0, bank.updateList(bank.latestBatchId(false), false, "f", "i").length());
	}
}
