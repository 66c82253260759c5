package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notes and replies (NoteRequest), feedback and wrong-question reports (FeedbackRequest, the
 * feedback chat page of UIFeedback), the dictionary's feedback page (FeedBack), online lecture
 * handouts (ListRequest, SiteInfoRequest).
 * Notes, replies and feedback are kept here while the server runs; the user is the account of the
 * request's .ASPXAUTH cookie. Lecture texts come from stubs/seed/lectures_online.txt.
 */
public final class NotesApi implements Api {
	/** Notes per page of get_mynote / get_user_note_list; a page past the end gives the last page. */
	public static final int PAGE = 10;
	static final String TIME = "yyyy/MM/dd HH:mm:ss";

	/** A note or a reply (content "ReplyID:&lt;note or reply id&gt;|text"). */
	public static final class Note {
		public int id;
		public int uid;
		public String userName;
		public String subject;
		public int allTestId;
		public String time;
		public String content;

		boolean isReply() {
			return content.contains("ReplyID");
		}
	}

	/** One post_feedback: general (Client-Type android_zcyy) or wrong-question report (Entitled_Revised_Wrong). */
	public static final class Feedback {
		public int id;
		public int uid;
		public String userName;
		public String clientType;
		public String appCName;
		public String appEName;
		public String content;
		public String starNum;
		public String time;
	}

	public final List<Note> notes = new ArrayList<>();
	public final List<Feedback> feedback = new ArrayList<>();
	/** What the dictionary's feedback page (/reply/) was sent, oldest first. */
	public final List<Feedback> dictionaryFeedback = new ArrayList<>();
	private State state;

	@Override
	public void register(StubServer server) {
		server.route("get_mynote", this::everyoneNotes);
		server.route("get_user_note_list", this::userNotes);
		server.route("get_user_note", this::userNote);
		server.route("post_mynote", this::addNotes);
		server.route("post_modifynote", this::modifyNote);
		server.route("get_note_detele", this::deleteNote);
		server.route("post_feedback", this::postFeedback);
		server.route("get_feedback_record", this::feedbackRecords);
		server.route("get_feedback_delete", this::deleteFeedback);
		server.route("feedback/iPhoneFeedbackChat.aspx", this::feedbackPage);
		server.route("reply", this::replyPage);
		server.route("get_the_list_of", this::lectureList);
		server.route("get_teaching_web", this::lecture);
	}

	/** Adds a note (or a reply, by its content) of the account; the id is new. */
	public Note add(State.Account a, String subject, int allTestId, String content, String time) {
		Note n = new Note();
		n.id = state().nextId();
		n.uid = a.id;
		n.userName = a.userName;
		n.subject = subject;
		n.allTestId = allTestId;
		n.content = content;
		n.time = time == null || time.isEmpty() ? now() : time;
		notes.add(n);
		return n;
	}

	public Note note(int id) {
		for (Note n : notes) {
			if (n.id == id)
				return n;
		}
		return null;
	}

	private State state() {
		if (state == null)
			state = StubServer.start().state();
		return state;
	}

	static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}

	/** /api/get_mynote/&lt;subject&gt;/&lt;AllTestID&gt;/&lt;page&gt; - everyone's notes on a question, with its replies. */
	Reply everyoneNotes(Request req) throws Exception {
		state = req.state();
		List<Note> own = new ArrayList<>();
		for (Note n : notes) {
			if (!n.isReply() && n.subject.equals(req.arg(0)) && n.allTestId == req.argInt(1, -1))
				own.add(0, n);
		}
		if (own.isEmpty())
			return Reply.ok(null, "暂无笔记");
		JSONArray body = page(own, req.argInt(2, 1));
		for (Note n : notes) {
			if (n.isReply() && n.subject.equals(req.arg(0)) && n.allTestId == req.argInt(1, -1))
				body.put(row(n));
		}
		return Reply.ok(body);
	}

	/** /api/get_user_note_list/&lt;subject&gt;/&lt;page&gt; - the user's notes on all questions, newest first, with their replies. */
	Reply userNotes(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		List<Note> own = new ArrayList<>();
		for (Note n : notes) {
			if (!n.isReply() && n.uid == a.id && n.subject.equals(req.arg(0)))
				own.add(0, n);
		}
		if (own.isEmpty())
			return Reply.ok(null, "您还没有笔记");
		JSONArray body = page(own, req.argInt(1, 1));
		// The replies on the page's questions come along (the app attaches them to the notes).
		List<Integer> questions = new ArrayList<>();
		for (int i = 0; i < body.length(); i++)
			questions.add(body.getJSONObject(i).getInt("AllTestID"));
		for (Note n : notes) {
			if (n.isReply() && n.subject.equals(req.arg(0)) && questions.contains(n.allTestId))
				body.put(row(n));
		}
		return Reply.ok(body);
	}

	/** /api/get_user_note/&lt;subject&gt;/&lt;AllTestID&gt; - the user's note on the question and all replies on it. */
	Reply userNote(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		JSONArray body = new JSONArray();
		for (Note n : notes) {
			if (n.subject.equals(req.arg(0)) && n.allTestId == req.argInt(1, -1) && (n.isReply() || n.uid == a.id))
				body.put(row(n));
		}
		return Reply.ok(body.length() == 0 ? null : body);
	}

	/** POST /api/post_mynote/&lt;subject&gt; {"LastSynchroTime","UserNoteArr":[{"NoteTime","UserNoteContent","AllTestID"}]}. */
	Reply addNotes(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		JSONArray arr = req.json().getJSONArray("UserNoteArr");
		JSONArray ids = new JSONArray();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			String text = o.optString("UserNoteContent").trim();
			if (text.isEmpty() || text.contains("ReplyID"))
				return Reply.refuse("笔记内容无效");
			ids.put(add(a, req.arg(0), o.getInt("AllTestID"), text, o.optString("NoteTime")).id);
		}
		return Reply.ok(ids);
	}

	/**
	 * POST /api/post_modifynote/&lt;subject&gt;/&lt;AllTestID&gt; [{"Key","Value"}]: Key "0" adds the reply
	 * Value ("ReplyID:&lt;id&gt;|text", id of a note or reply on that question); Key = a note id of the
	 * user changes its text. Message is the id of the new reply / changed note (the app parses it).
	 */
	Reply modifyNote(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		JSONObject kv = req.jsonArray().getJSONObject(0);
		String key = kv.optString("Key");
		String value = kv.optString("Value");
		int allTestId = req.argInt(1, -1);
		if (key.equals("0")) {
			Note target = value.startsWith("ReplyID:") && value.indexOf('|') > 0
					? note(parseInt(value.substring(8, value.indexOf('|')))) : null;
			if (target == null || target.allTestId != allTestId || !target.subject.equals(req.arg(0)))
				return Reply.refuse("回复的笔记不存在");
			if (value.substring(value.indexOf('|') + 1).trim().isEmpty())
				return Reply.refuse("回复内容不能为空");
			Note reply = add(a, req.arg(0), allTestId, value, null);
			return Reply.ok(true, String.valueOf(reply.id));
		}
		Note n = note(parseInt(key));
		if (n == null || n.isReply())
			return Reply.refuse("笔记不存在");
		if (n.uid != a.id)
			return Reply.refuse("只能修改自己的笔记");
		if (value.trim().isEmpty())
			return Reply.refuse("笔记内容不能为空");
		n.content = value;
		n.time = now();
		return Reply.ok(true, String.valueOf(n.id));
	}

	/** /api/get_note_detele/&lt;note id&gt;/&lt;subject&gt; - Body true when the user's note (and its replies) went. */
	Reply deleteNote(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		Note n = note(req.argInt(0, -1));
		if (a == null || n == null || n.isReply() || n.uid != a.id || !n.subject.equals(req.arg(1)))
			return Reply.ok(false, "只能删除自己的笔记");
		List<Integer> gone = new ArrayList<>();
		gone.add(n.id);
		notes.remove(n);
		// Replies to the note, and replies to those, go with it.
		for (boolean more = true; more;) {
			more = false;
			for (Iterator<Note> it = notes.iterator(); it.hasNext();) {
				Note r = it.next();
				if (r.isReply() && gone.contains(parseInt(r.content.substring(8, Math.max(8, r.content.indexOf('|')))))) {
					gone.add(r.id);
					it.remove();
					more = true;
				}
			}
		}
		return Reply.ok(true);
	}

	/** POST /api/post_feedback {"AppCName","AppEName","AppVersion","Content","StarNum","UserName","MODEL","phone"}. */
	Reply postFeedback(Request req) throws Exception {
		state = req.state();
		JSONObject in = req.json();
		if (in.optString("Content").trim().isEmpty())
			return Reply.refuse("反馈内容不能为空");
		State.Account a = req.account();
		Feedback f = new Feedback();
		f.id = state.nextId();
		f.uid = a == null ? 0 : a.id;
		f.userName = a == null ? in.optString("UserName") : a.userName;
		f.clientType = String.valueOf(req.header("Client-Type"));
		f.appCName = in.optString("AppCName");
		f.appEName = in.optString("AppEName");
		f.content = in.optString("Content");
		f.starNum = in.optString("StarNum");
		f.time = now();
		feedback.add(f);
		return Reply.ok(f.id, "提交成功");
	}

	private boolean isWrongReport(Feedback f) {
		return f.clientType.equals("Entitled_Revised_Wrong");
	}

	/** /api/get_feedback_record - the user's wrong-question reports: [[id, StarNum, Content, AppCName, AppEName]]. */
	Reply feedbackRecords(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		JSONArray body = new JSONArray();
		for (Feedback f : feedback) {
			if (isWrongReport(f) && f.uid == a.id)
				body.put(new JSONArray().put(f.id).put(f.starNum).put(f.content).put(f.appCName).put(f.appEName));
		}
		return Reply.ok(body);
	}

	/** /api/get_feedback_delete/&lt;AppEName&gt;/&lt;id&gt; - Body true when the user's report went. */
	Reply deleteFeedback(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		for (Iterator<Feedback> it = feedback.iterator(); it.hasNext();) {
			Feedback f = it.next();
			if (a != null && f.uid == a.id && isWrongReport(f) && String.valueOf(f.id).equals(req.arg(1))
					&& f.appEName.equals(req.arg(0))) {
				it.remove();
				return Reply.ok(true);
			}
		}
		return Reply.ok(false);
	}

	/** /feedback/iPhoneFeedbackChat.aspx?username=&lt;name&gt;&amp;terminal=... - HTML page of the user's general feedback. */
	Reply feedbackPage(Request req) {
		String user = req.query("username") == null ? "" : req.query("username");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>意见反馈</title></head><body>");
		html.append("<h3>").append(escape(user)).append(" 的意见反馈</h3><ul>");
		int count = 0;
		for (Feedback f : feedback) {
			if (!isWrongReport(f) && f.userName.equals(user)) {
				html.append(item(f));
				count++;
			}
		}
		html.append("</ul>");
		if (count == 0)
			html.append("<p>您还没有提交过意见反馈</p>");
		html.append("</body></html>");
		return Reply.text(html.toString(), "text/html; charset=utf-8");
	}

	/**
	 * /reply/ - the dictionary's feedback page: a message box posting "content" back here, then what
	 * was sent, newest first. A POST keeps its message (an empty one is refused on the page).
	 */
	Reply replyPage(Request req) {
		state = req.state();
		String error = null;
		if (req.method.equals("POST")) {
			String content = req.form("content") == null ? "" : req.form("content").trim();
			if (content.isEmpty()) {
				error = "反馈内容不能为空";
			} else {
				Feedback f = new Feedback();
				f.id = state.nextId();
				f.content = content;
				f.time = now();
				dictionaryFeedback.add(f);
			}
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>意见反馈</title></head><body>");
		html.append("<form method=\"post\" action=\"/reply/\"><textarea name=\"content\" rows=\"5\" cols=\"40\"></textarea><br>");
		html.append("<input type=\"submit\" value=\"提交反馈\"></form>");
		if (error != null)
			html.append("<p>").append(error).append("</p>");
		html.append("<ul>");
		for (int i = dictionaryFeedback.size() - 1; i >= 0; i--) {
			Feedback f = dictionaryFeedback.get(i);
			html.append(item(f));
		}
		html.append("</ul>");
		if (dictionaryFeedback.isEmpty())
			html.append("<p>还没有意见反馈</p>");
		html.append("</body></html>");
		return Reply.text(html.toString(), "text/html; charset=utf-8");
	}

	/** /api/get_the_list_of/&lt;AppEName&gt; - Body [{"Key": id, "Value": title}] of the online handouts. */
	Reply lectureList(Request req) throws Exception {
		JSONArray body = new JSONArray();
		for (String[] f : Seed.rows("lectures_online.txt")) {
			if (f[0].equals("-"))
				body.put(new JSONObject().put("Key", f[1]).put("Value", f[2]));
		}
		return Reply.ok(body);
	}

	/** /api/get_teaching_web/&lt;id&gt; - Body the handout's HTML. */
	Reply lecture(Request req) {
		for (String[] f : Seed.rows("lectures_online.txt")) {
			if (f[1].equals(req.arg(0)))
				return Reply.ok(f[3]);
		}
		return Reply.refuse("讲义不存在");
	}

	private static JSONArray page(List<Note> list, int page) throws Exception {
		int pages = (list.size() + PAGE - 1) / PAGE;
		int p = Math.max(1, Math.min(page, pages));
		JSONArray body = new JSONArray();
		for (Note n : list.subList((p - 1) * PAGE, Math.min(list.size(), p * PAGE)))
			body.put(row(n));
		return body;
	}

	private static JSONObject row(Note n) throws Exception {
		JSONObject o = new JSONObject();
		o.put("ID", n.id);
		o.put("UID", n.uid);
		o.put("UserName", n.userName);
		o.put("NoteTime", n.time);
		o.put("UserNoteContent", n.content);
		if (!n.isReply()) {
			o.put("AllTestID", n.allTestId);
			QuestionBank.Question q = QuestionBank.get().question(n.allTestId);
			o.put("Caption", q == null ? "第" + n.allTestId + "题" : q.content.optString("Title"));
		}
		return o;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** One sent feedback as a list item of the feedback pages: its time, then its escaped text. */
	private static String item(Feedback f) {
		return "<li><small>" + f.time + "</small> " + escape(f.content) + "</li>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
