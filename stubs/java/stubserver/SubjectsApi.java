package stubserver;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** The subject catalogue (seed stubs/seed/subjects.txt): get_subjects, get_subjects_by_keyword. */
public final class SubjectsApi implements Api {
	/** The Province of the one group sent when a category's subjects have no province. */
	static final String NO_PROVINCE = "无分类";

	@Override
	public void register(StubServer server) {
		server.route("get_subjects", this::subjects);
		server.route("get_subjects_by_keyword", this::byKeyword);
	}

	/**
	 * /api/get_subjects/&lt;category code&gt; - Body [{"Province", "QuoteDetails":[{"Key": name,
	 * "Value": code, "Count": registrations}]}], one group per province in seed order; subjects
	 * without a province form a group "无分类" (first when the category has no provinces at all).
	 */
	Reply subjects(Request req) throws Exception {
		Map<String, JSONArray> groups = new LinkedHashMap<>();
		for (State.Subject s : req.state().subjects) {
			if (!s.category.equalsIgnoreCase(req.arg(0)))
				continue;
			String province = s.province.isEmpty() ? NO_PROVINCE : s.province;
			JSONObject quote = new JSONObject();
			quote.put("Key", s.name);
			quote.put("Value", s.code);
			quote.put("Count", String.valueOf(s.count));
			groups.computeIfAbsent(province, p -> new JSONArray()).put(quote);
		}
		if (groups.isEmpty())
			return Reply.refuse("没有找到该类别的科目");
		// With provinces, a 无分类 group goes last: the app reads a first 无分类 as "no provinces".
		JSONArray rest = groups.size() > 1 ? groups.remove(NO_PROVINCE) : null;
		if (rest != null)
			groups.put(NO_PROVINCE, rest);
		JSONArray body = new JSONArray();
		for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
			JSONObject group = new JSONObject();
			group.put("Province", g.getKey());
			group.put("QuoteDetails", g.getValue());
			body.put(group);
		}
		return Reply.ok(body);
	}

	/**
	 * /api/get_subjects_by_keyword/&lt;keyword&gt; - Body [{"Key": name, "Value": code,
	 * "QuoteEName": category}] of the subjects whose name contains the keyword (each code once).
	 */
	Reply byKeyword(Request req) throws Exception {
		String keyword = req.arg(0).trim().toLowerCase();
		JSONArray body = new JSONArray();
		Set<String> seen = new LinkedHashSet<>();
		for (State.Subject s : req.state().subjects) {
			if (!keyword.isEmpty() && s.name.toLowerCase().contains(keyword) && seen.add(s.code)) {
				JSONObject row = new JSONObject();
				row.put("Key", s.name);
				row.put("Value", s.code);
				row.put("QuoteEName", s.category);
				body.put(row);
			}
		}
		return Reply.ok(body);
	}
}
