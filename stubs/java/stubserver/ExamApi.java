/*
 * Serves the practice and exam routes from QuestionBank's current questions, and keeps
 * submissions, bookmarks and wrong-question records in this instance's maps, keyed by user id.
 * That id is 0 when no account is logged in, except in post_submit_test, which falls back to
 * UsersID. post_submit_test is the only route that fills submissions and wrongs: each wrong,
 * non-empty answer raises that question's count and sets its time from now(), which reads the
 * settable clock whenever it is 0 or more. The redo lists then group wrong questions by the parent
 * chapter of their exercise, by whole days since the last wrong answer, or by count capped at
 * three. Rankings add up counts over all users and keep the top 100. Statistics use each user's
 * latest non-empty answer per question. Paged redo and collection replies give Body null past the
 * last page of 20.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Practice and exam calls (ExamRequest, RankingApi, StatisticsRequest): papers from the seed bank
 * (QuestionBank; the app reads the question texts from its downloaded bank, the server sends ids),
 * submitted answers, bookmarks, and what is derived from them: wrong questions (by chapter,
 * forgetting curve, frequency), rankings over all users, statistics. State is per user: the
 * logged-in account of the request (cookie), else the UsersID a submission names, else 0.
 */
public final class ExamApi implements Api {
	static final int PAGE = 20;
	public static final long DAY = 24L * 3600 * 1000;
	/** Forgetting-curve rows (get_wrong_redo_curve_list): last wrong answer at most this many days ago. */
	static final String[] CURVE = { "1天内", "2天内", "4天内", "7天内", "15天内", "15天以上" };
	static final int[] CURVE_DAYS = { 1, 2, 4, 7, 15, Integer.MAX_VALUE };
	/** Frequency rows (get_wrong_redo_freq_list). */
	static final String[] FREQ = { "错1次", "错2次", "错3次及以上" };

	/** One answer of a submitted paper. */
	public static final class Answer {
		public final int aid;
		public final String answer;
		public final boolean right;

		Answer(int aid, String answer, boolean right) {
			this.aid = aid;
			this.answer = answer;
			this.right = right;
		}
	}

	/** One post_submit_test. */
	public static final class Submission {
		public final int user;
		public final String caption;
		public final int chapter;
		public final int kind;
		public final long time;
		public final List<Answer> answers = new ArrayList<>();

		Submission(int user, String caption, int chapter, int kind, long time) {
			this.user = user;
			this.caption = caption;
			this.chapter = chapter;
			this.kind = kind;
			this.time = time;
		}
	}

	/** A question a user answered wrongly and has not removed from the redo list. */
	static final class Wrong {
		int count;
		long last;
	}

	public final List<Submission> submissions = new ArrayList<>();
	/** Bookmarked AIDs per user, in the order they were added. */
	public final Map<Integer, Set<Integer>> favourites = new LinkedHashMap<>();
	final Map<Integer, Map<Integer, Wrong>> wrongs = new LinkedHashMap<>();
	/** Clock of the server (tests move it to see the forgetting curve). */
	public long now = -1;
	private final Random random = new Random();

	@Override
	public void register(StubServer server) {
		server.route("get_chapter_tests", req -> {
			List<QuestionBank.Question> qs = bank().questionsOf(req.argInt(1, -1));
			return qs.isEmpty() ? Reply.refuse("本章节没有试题") : Reply.ok(bank().sessions(qs, favs(user(req))));
		});
		server.route("get_random_test", req -> {
			List<QuestionBank.Question> all = bank().currentQuestions();
			Collections.shuffle(all, random);
			return Reply.ok(bank().sessions(all.subList(0, Math.min(req.argInt(1, PAGE), all.size())), favs(user(req))));
		});
		server.route("get_topic_types", req -> {
			JSONArray body = new JSONArray();
			List<QuestionBank.Question> qs = inChapters(req.arg(1));
			for (int i = 0; i < bank().types.size(); i++) {
				QuestionBank.Type t = bank().types.get(i);
				if (count(qs, t.name) > 0)
					body.put(new JSONObject().put("StyleID", i + 1).put("Style1", t.style).put("Type", t.name));
			}
			return Reply.ok(body);
		});
		server.route("post_virtual_exam", req -> {
			JSONObject json = req.json();
			List<QuestionBank.Question> qs = inChapters(json.optString("Sbjs"));
			List<QuestionBank.Question> paper = new ArrayList<>();
			JSONArray keys = json.optJSONArray("KeyWord");
			for (int i = 0; keys != null && i < keys.length(); i++) {
				int style = Integer.parseInt(keys.getJSONObject(i).getString("Key").trim());
				int n = Integer.parseInt(keys.getJSONObject(i).getString("Value").trim());
				if (style < 1 || style > bank().types.size())
					continue;
				List<QuestionBank.Question> ofType = new ArrayList<>();
				for (QuestionBank.Question q : qs)
					if (q.type.equals(bank().types.get(style - 1).name))
						ofType.add(q);
				Collections.shuffle(ofType, random);
				paper.addAll(ofType.subList(0, Math.min(n, ofType.size())));
			}
			return paper.isEmpty() ? Reply.refuse("所选章节没有试题") : Reply.ok(bank().sessions(paper, favs(user(req))));
		});
		server.route("get_topics_by_ids", req -> Reply.ok(bank().sessions(byIds(req.arg(1)), favs(user(req)))));
		server.route("post_submit_test", req -> {
			JSONObject json = req.json();
			int user = req.account() != null ? req.account().id : json.optInt("UsersID", 0);
			Submission s = new Submission(user, json.optString("Caption"), json.optInt("CptID", -1),
					json.optInt("TestKind", 0), now());
			JSONArray log = json.optJSONArray("ReplyLogArr");
			Map<Integer, Wrong> mine = wrongsOf(user);
			for (int i = 0; log != null && i < log.length(); i++) {
				JSONObject a = log.getJSONObject(i);
				Answer answer = new Answer(a.getInt("AllTestID"), a.optString("Answer"),
						"True".equalsIgnoreCase(a.optString("IsRight")));
				s.answers.add(answer);
				if (!answer.right && !answer.answer.isEmpty()) {
					Wrong w = mine.computeIfAbsent(answer.aid, k -> new Wrong());
					w.count++;
					w.last = s.time;
				}
			}
			submissions.add(s);
			return Reply.ok(true);
		});
		server.route("post_add_favour", req -> {
			favs(user(req)).add(req.json().getInt("AllTestID"));
			return Reply.ok(true);
		});
		server.route("get_cancel_favour", req -> Reply.ok(favs(user(req)).remove(req.argInt(1, -1))));
		server.route("get_look_for_question", req -> {
			JSONObject json = req.json();
			String word = json.optString("Word").trim().toLowerCase();
			List<QuestionBank.Question> found = new ArrayList<>();
			for (QuestionBank.Question q : bank().currentQuestions())
				if (!word.isEmpty() && q.text().toLowerCase().contains(word))
					found.add(q);
			List<QuestionBank.Question> page = page(found, json.optInt("PageIndex", 1), json.optInt("PageSize", PAGE));
			return page.isEmpty() ? Reply.ok(null, "0")
					: Reply.ok(bank().sessions(page, favs(user(req))), String.valueOf(found.size()));
		});
		// 错题重做: by chapter, forgetting curve, frequency
		server.route("get_wrong_redo_chapter", req -> Reply.ok(groups(wrongsOf(user(req)).keySet())));
		server.route("get_wrong_redo_curve_list", req -> Reply.ok(buckets(user(req), CURVE, true)));
		server.route("get_wrong_redo_freq_list", req -> Reply.ok(buckets(user(req), FREQ, false)));
		server.route("get_wrong_redo_chapter_tests", req -> paperReply(req,
				inGroup(wrongsOf(user(req)).keySet(), req.argInt(2, -1))));
		server.route("get_wrong_redo_curve_tests", req -> paperReply(req, inBucket(user(req), req.argInt(2, 0), true)));
		server.route("get_wrong_redo_freq_tests", req -> paperReply(req, inBucket(user(req), req.argInt(2, 0), false)));
		server.route("get_remove_wrong_redo_test", req -> {
			Map<Integer, Wrong> mine = wrongsOf(user(req));
			boolean removed = false;
			for (QuestionBank.Question q : byIds(req.arg(1)))
				removed |= mine.remove(q.aid) != null;
			return Reply.ok(removed);
		});
		// 我的收藏
		server.route("get_my_collection", req -> Reply.ok(groups(favs(user(req)))));
		server.route("get_my_collection_content", req -> paperReply(req.argInt(3, 1),
				inGroup(favs(user(req)), req.argInt(1, -1)), favs(user(req))));
		server.route("get_my_collection_detele", req -> {
			boolean removed = false;
			for (QuestionBank.Question q : byIds(req.arg(1)))
				removed |= favs(user(req)).remove(q.aid);
			return Reply.ok(removed);
		});
		// 试题排行: over all users
		server.route("get_ranking_wrong", req -> Reply.ok(bank().sessions(ranked(wrongTotals()), favs(user(req)))));
		server.route("get_ranking_collection", req -> {
			Map<Integer, Integer> totals = new LinkedHashMap<>();
			for (Set<Integer> set : favourites.values())
				for (Integer aid : set)
					totals.merge(aid, 1, Integer::sum);
			return Reply.ok(bank().sessions(ranked(totals), favs(user(req))));
		});
		// 统计分析: per exercise, the user's latest answer to each question
		server.route("get_statistics", req -> Reply.ok(statistics(user(req))));
		// a question image missing locally (HtmlImageHelper.loadRemoteImage): get_online_image/<subject>/<file>
		server.route("get_online_image", req -> {
			byte[] png = QuestionBank.images().get(req.arg(1));
			return png == null ? Reply.envelope(404, "no image " + req.arg(1), null).status(404) : Reply.bytes(png, "image/png");
		});
	}

	static QuestionBank bank() {
		return QuestionBank.get();
	}

	long now() {
		return now >= 0 ? now : System.currentTimeMillis();
	}

	static int user(Request req) {
		return req.account() == null ? 0 : req.account().id;
	}

	public Set<Integer> favs(int user) {
		return favourites.computeIfAbsent(user, k -> new LinkedHashSet<>());
	}

	Map<Integer, Wrong> wrongsOf(int user) {
		return wrongs.computeIfAbsent(user, k -> new LinkedHashMap<>());
	}

	/** The AIDs a user has on the wrong-question list. */
	public Set<Integer> wrongIds(int user) {
		return wrongsOf(user).keySet();
	}

	static int count(List<QuestionBank.Question> qs, String type) {
		int n = 0;
		for (QuestionBank.Question q : qs)
			if (q.type.equals(type))
				n++;
		return n;
	}

	/** The current questions of the given AIDs ("id,id"), in bank order. */
	static List<QuestionBank.Question> byIds(String ids) {
		Set<Integer> wanted = new LinkedHashSet<>();
		for (String s : ids.split("[,/]"))
			if (s.trim().matches("\\d+"))
				wanted.add(Integer.parseInt(s.trim()));
		List<QuestionBank.Question> result = new ArrayList<>();
		for (QuestionBank.Question q : bank().currentQuestions())
			if (wanted.contains(q.aid))
				result.add(q);
		return result;
	}

	/** The questions under the chapters "id,id" (any level). */
	static List<QuestionBank.Question> inChapters(String ids) {
		Set<Integer> leaves = new LinkedHashSet<>();
		for (String s : ids.split(","))
			if (s.trim().matches("\\d+"))
				collect(bank().chapter(Integer.parseInt(s.trim())), leaves);
		List<QuestionBank.Question> result = new ArrayList<>();
		for (QuestionBank.Question q : bank().currentQuestions())
			if (leaves.contains(q.chapter))
				result.add(q);
		return result;
	}

	static void collect(QuestionBank.Chapter c, Set<Integer> into) {
		if (c == null)
			return;
		into.add(c.id);
		for (QuestionBank.Chapter child : c.children)
			collect(child, into);
	}

	/** The second-level chapter (章) a question's exercise belongs to. */
	static QuestionBank.Chapter group(QuestionBank.Question q) {
		QuestionBank.Chapter c = bank().chapter(q.chapter);
		return c == null ? null : bank().chapter(c.parentId);
	}

	/** Body[] {Subject1, Sbjid, TestNum}: the given AIDs counted per chapter. */
	static JSONArray groups(Set<Integer> aids) throws JSONException {
		Map<QuestionBank.Chapter, Integer> counts = new LinkedHashMap<>();
		for (QuestionBank.Question q : bank().currentQuestions())
			if (aids.contains(q.aid) && group(q) != null)
				counts.merge(group(q), 1, Integer::sum);
		JSONArray body = new JSONArray();
		for (Map.Entry<QuestionBank.Chapter, Integer> e : counts.entrySet())
			body.put(new JSONObject().put("Subject1", e.getKey().name).put("Sbjid", String.valueOf(e.getKey().id))
					.put("TestNum", e.getValue()));
		return body;
	}

	static List<QuestionBank.Question> inGroup(Set<Integer> aids, int chapter) {
		List<QuestionBank.Question> result = new ArrayList<>();
		for (QuestionBank.Question q : bank().currentQuestions())
			if (aids.contains(q.aid) && group(q) != null && group(q).id == chapter)
				result.add(q);
		return result;
	}

	/** Row index (0-based) of a wrong question on the curve or frequency list. */
	int bucket(Wrong w, boolean curve) {
		if (!curve)
			return Math.min(w.count, FREQ.length) - 1;
		long days = (now() - w.last) / DAY;
		for (int i = 0; i < CURVE_DAYS.length; i++)
			if (days < CURVE_DAYS[i])
				return i;
		return CURVE_DAYS.length - 1;
	}

	JSONArray buckets(int user, String[] names, boolean curve) throws JSONException {
		int[] counts = new int[names.length];
		for (Wrong w : wrongsOf(user).values())
			counts[bucket(w, curve)]++;
		JSONArray body = new JSONArray();
		for (int i = 0; i < names.length; i++)
			body.put(new JSONObject().put("Key", names[i]).put("Value", counts[i]));
		return body;
	}

	/** The wrong questions of row sbjId (1-based, as the app numbers the rows). */
	List<QuestionBank.Question> inBucket(int user, int sbjId, boolean curve) {
		Map<Integer, Wrong> mine = wrongsOf(user);
		List<QuestionBank.Question> result = new ArrayList<>();
		for (QuestionBank.Question q : bank().currentQuestions())
			if (mine.containsKey(q.aid) && bucket(mine.get(q.aid), curve) == sbjId - 1)
				result.add(q);
		return result;
	}

	static List<QuestionBank.Question> page(List<QuestionBank.Question> all, int page, int size) {
		int from = (Math.max(page, 1) - 1) * size;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + size, all.size()));
	}

	/** A page (arg 1) of questions, or Body null when that page is empty (the app steps back). */
	Reply paperReply(Request req, List<QuestionBank.Question> all) throws JSONException {
		return paperReply(req.argInt(1, 1), all, favs(user(req)));
	}

	static Reply paperReply(int page, List<QuestionBank.Question> all, Set<Integer> marked) throws JSONException {
		List<QuestionBank.Question> qs = page(all, page, PAGE);
		return qs.isEmpty() ? Reply.ok(null) : Reply.ok(bank().sessions(qs, marked));
	}

	Map<Integer, Integer> wrongTotals() {
		Map<Integer, Integer> totals = new LinkedHashMap<>();
		for (Submission s : submissions)
			for (Answer a : s.answers)
				if (!a.right && !a.answer.isEmpty())
					totals.merge(a.aid, 1, Integer::sum);
		return totals;
	}

	/** The questions with a count, most first (at most 100). */
	static List<QuestionBank.Question> ranked(Map<Integer, Integer> totals) {
		List<QuestionBank.Question> qs = new ArrayList<>();
		for (QuestionBank.Question q : bank().currentQuestions())
			if (totals.containsKey(q.aid))
				qs.add(q);
		qs.sort((a, b) -> totals.get(b.aid) - totals.get(a.aid));
		return qs.subList(0, Math.min(100, qs.size()));
	}

	/** Body[] {Name, PastNum, TestNum, RightNum, ErrorNun} per exercise the bank has. */
	JSONArray statistics(int user) throws JSONException {
		Map<Integer, Boolean> latest = new LinkedHashMap<>();
		for (Submission s : submissions)
			if (s.user == user)
				for (Answer a : s.answers)
					if (!a.answer.isEmpty())
						latest.put(a.aid, a.right);
		JSONArray body = new JSONArray();
		for (QuestionBank.Chapter top : bank().chapters)
			for (QuestionBank.Chapter chapter : top.children)
				for (QuestionBank.Chapter exercise : chapter.children) {
					List<QuestionBank.Question> qs = bank().questionsOf(exercise.id);
					if (qs.isEmpty())
						continue;
					int right = 0, error = 0;
					for (QuestionBank.Question q : qs)
						if (latest.containsKey(q.aid)) {
							if (latest.get(q.aid))
								right++;
							else
								error++;
						}
					body.put(new JSONObject().put("Name", exercise.name).put("PastNum", String.valueOf(right + error))
							.put("TestNum", String.valueOf(qs.size())).put("RightNum", String.valueOf(right))
							.put("ErrorNun", String.valueOf(error)));
				}
		return body;
	}
}
