package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class StubServerTest {

	private static JSONObject get(String path) throws Exception {
		StubServer.start();
		try (InputStream in = new URL(StubServer.baseUrl() + path).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void subjectsComeGroupedByProvinceFromTheSeed() throws Exception {
		JSONObject reply = get("api/get_subjects/zhichengyingyu");
		assertEquals(200, reply.getInt("Status"));
		JSONArray body = reply.getJSONArray("Body");
		int subjects = 0;
		for (int i = 0; i < body.length(); i++) {
			JSONArray quotes = body.getJSONObject(i).getJSONArray("QuoteDetails");
			assertNotEquals("无分类", body.getJSONObject(i).getString("Province"));
			for (int j = 0; j < quotes.length(); j++, subjects++) {
				assertTrue(quotes.getJSONObject(j).getString("Value").startsWith("ZCYY_"));
				Integer.parseInt(quotes.getJSONObject(j).getString("Count"));
				quotes.getJSONObject(j).getString("Key");
			}
		}
		int seeded = 0;
		for (State.Subject s : StubServer.start().state().subjects)
			seeded += s.category.equals("zhichengyingyu") ? 1 : 0;
		assertEquals(seeded, subjects);
		assertEquals(400, get("api/get_subjects/nocategory").getInt("Status"));
	}

	@Test
	public void keywordSearchMatchesSubjectNames() throws Exception {
		JSONArray body = get("api/get_subjects_by_keyword/%E5%8D%AB%E7%94%9F").getJSONArray("Body"); // 卫生
		assertEquals(3, body.length());
		for (int i = 0; i < body.length(); i++) {
			assertTrue(body.getJSONObject(i).getString("Key").contains("卫生"));
			assertEquals("zhichengyingyu", body.getJSONObject(i).getString("QuoteEName"));
		}
	}
}
