package com.fenvatec.ksbao.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ExamApi;
import stubserver.StubServer;

/** What the stub derives from submitted papers and bookmarks: wrong lists, removal, rankings, statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamApiTest {
	StubServer server;

	@Before
	public void start() {
		server = StubServer.start();
		server.reset();
	}

	static JSONObject call(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "api/" + path).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			return new JSONObject(b.toString("UTF-8"));
		}
	}

	/** A paper of user: each entry "aid:answer:right". */
	static void submit(int user, String... answers) throws Exception {
		JSONArray log = new JSONArray();
		for (String a : answers) {
			String[] f = a.split(":");
			log.put(new JSONObject().put("AllTestID", Integer.parseInt(f[0])).put("Answer", f[1])
					.put("IsRight", Boolean.parseBoolean(f[2]) ? "True" : "False"));
		}
		call("post_submit_test/zcyy", new JSONObject().put("UsersID", user).put("CptID", "111")
				.put("ReplyLogArr", log).toString());
	}

	@Test
	public void wrongAnswersAreListedByChapterCurveAndFrequencyAndRemoved() throws Exception {
		submit(0, "1001:A:false", "1002:C:true", "1005:AB:false");
		submit(0, "1001:C:false");
		JSONArray chapters = call("get_wrong_redo_chapter/zcyy", null).getJSONArray("Body");
		assertEquals(1, chapters.length());
		assertEquals("第一章 词汇选项", chapters.getJSONObject(0).getString("Subject1"));
		assertEquals(2, chapters.getJSONObject(0).getInt("TestNum"));
		JSONArray freq = call("get_wrong_redo_freq_list/zcyy", null).getJSONArray("Body");
		assertEquals(1, freq.getJSONObject(0).getInt("Value"));
		assertEquals(1, freq.getJSONObject(1).getInt("Value"));
		assertEquals(2, call("get_wrong_redo_curve_list/zcyy", null).getJSONArray("Body").getJSONObject(0).getInt("Value"));
		server.api(ExamApi.class).now = System.currentTimeMillis() + 3 * ExamApi.DAY;
		assertEquals(2, call("get_wrong_redo_curve_list/zcyy", null).getJSONArray("Body").getJSONObject(2).getInt("Value"));

		JSONObject page = call("get_wrong_redo_freq_tests/zcyy/1/2", null);
		assertEquals("1001", page.getJSONObject("Body").getJSONArray("Sessions").getJSONObject(0).getString("ATestid"));
		assertTrue(call("get_wrong_redo_chapter_tests/zcyy/2/11", null).isNull("Body"));

		assertTrue(call("get_remove_wrong_redo_test/zcyy/1001,1005", null).getBoolean("Body"));
		assertEquals(0, call("get_wrong_redo_chapter/zcyy", null).getJSONArray("Body").length());
		assertFalse(call("get_remove_wrong_redo_test/zcyy/1001", null).getBoolean("Body"));
	}

	@Test
	public void rankingsCountOverAllUsers() throws Exception {
		submit(7, "1004:A:false", "1001:A:false");
		submit(8, "1004:B:false");
		submit(9, "1002:C:true", "1003::false");
		JSONArray wrong = call("get_ranking_wrong/zcyy", null).getJSONObject("Body").getJSONArray("Sessions");
		assertEquals("1004,1001", wrong.getJSONObject(0).getString("ATestid"));
		server.api(ExamApi.class).favs(7).add(1005);
		server.api(ExamApi.class).favs(8).add(1005);
		server.api(ExamApi.class).favs(8).add(1001);
		JSONArray fav = call("get_ranking_collection/zcyy", null).getJSONObject("Body").getJSONArray("Sessions");
		assertEquals("1001", fav.getJSONObject(0).getString("ATestid"));
		assertEquals("1005", fav.getJSONObject(1).getString("XTestid"));
	}

	@Test
	public void bookmarksAndStatisticsFollowTheUser() throws Exception {
		call("post_add_favour", new JSONObject().put("AllTestID", 1002).toString());
		JSONArray sessions = call("get_chapter_tests/zcyy_QHTGTKB/111", null).getJSONObject("Body").getJSONArray("Sessions");
		assertEquals("1002", sessions.getJSONObject(0).getString("ATest"));
		assertEquals(1, call("get_my_collection/zcyy", null).getJSONArray("Body").getJSONObject(0).getInt("TestNum"));
		assertTrue(call("get_my_collection_detele/zcyy/1002", null).getBoolean("Body"));
		assertTrue(call("get_my_collection_content/zcyy/11/20/1/0", null).isNull("Body"));

		submit(0, "1001:B:true", "1002:A:false");
		JSONObject first = call("get_statistics/zcyy", null).getJSONArray("Body").getJSONObject(0);
		assertEquals("第一节 同义词辨析", first.getString("Name"));
		assertEquals("3", first.getString("TestNum"));
		assertEquals("1", first.getString("RightNum"));
		assertEquals("1", first.getString("ErrorNun"));
	}
}
