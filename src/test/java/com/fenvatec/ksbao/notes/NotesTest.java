/*
 * Exercises notes on a question — the note page of one question, the list of my notes, and
 * everyone's notes — against the stub server, and hosts static helpers that FeedbackLectureTest
 * also imports. Setup creates accounts directly in the server state. It logs one in by setting the
 * session user, the "username" config and an .ASPXAUTH cookie. Helpers simulate taps and then idle
 * the main looper, so posted work runs before assertions, while waitFor polls for asynchronous
 * server replies. Notes are seeded with api.add, and tests read api.notes afterwards; its last
 * element is the newest note or reply.
 */
package com.fenvatec.ksbao.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.Badge;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.request.http.CookieUtils;
import com.fenvatec.ksbao.ui.UIDialogNotes;
import com.fenvatec.ksbao.ui.UIEveryoneNotes;
import com.fenvatec.ksbao.ui.UIMyAllNote;
import com.fenvatec.ksbao.ui.UIMyNotes;
import com.fenvatec.ksbao.ui.UISubjectCenter;
import com.fenvatec.ksbao.ui.UITestPager;
import com.fenvatec.ksbao.ui.adapter.TestPagerAdapter;
import com.fenvatec.ksbao.practice.PracticeBase;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshScrollView;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.NotesApi;
import stubserver.QuestionBank;
import stubserver.State;
import stubserver.StubServer;

/** Notes on a question, my notes, everyone's notes from where the app opens them, against the stub server. */
public class NotesTest extends PracticeBase {
	/**
	 * Question id on which the seeded notes are placed; pager() and the assertions expect this
	 * question to open.
	 */
	static final int Q = 1001;
	NotesApi api;
	State.Account me, other;

	/**
	 * Registers an account in the server state under its name; a second call with the same name
	 * replaces the map entry. The ids come from nextId.
	 */
	static State.Account account(StubServer server, String name) {
		State.Account a = new State.Account();
		a.id = server.state().nextId();
		a.userName = name;
		a.password = "secret1";
		server.state().accounts.put(name, a);
		return a;
	}

	/** The session's user as a stub account, logged in (session + cookie). */
	static State.Account logIn(StubServer server) {
		// The name "zhang" is what FeedbackLectureTest expects in the feedback page URL.
		State.Account a = account(server, "zhang");
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		Subject user = app.getSession().getUser();
		// The session user takes the server account's id, and the cover "小张" is the name the
		// my-notes header shows.
		user.setId(String.valueOf(a.id));
		user.setCover("小张");
		app.setConfig("username", a.userName);
		// openSession gives the token the server maps back to this account. Stored as the
		// .ASPXAUTH cookie, it authenticates the app's later requests.
		CookieUtils.storeCookie(".ASPXAUTH=" + server.state().openSession(a) + "; path=/");
		return a;
	}

	@Before
	public void logInUsers() {
		api = server.api(NotesApi.class);
		me = logIn(server);
		// A second account, the author of the replies and of the other users' notes.
		other = account(server, "li");
	}

	/**
	 * Delegates to the two-argument waitFor with a limit of 10000.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		waitFor(done, 10000);
	}

	/**
	 * Only the latest toast is compared, so an earlier toast with the same text no longer matches
	 * once another has appeared.
	 */
	static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * The latest dialog must be an AlertDialog; idling afterwards runs whatever its click handler
	 * posted.
	 */
	static void clickDialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void clickPopup(int id) {
		// Taps a view inside the popup window the application showed most recently.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void tapRow(ListView list, int i) {
		// A fresh row view is built for the position, and i is passed as both the position and the
		// id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		ShadowLooper.idleMainLooper();
	}

	/** The home screen as the app opens it (bank downloaded, user logged in). */
	static UISubjectCenter home() {
		// setup() takes the activity through create, start and resume. idle(500) lets its startup
		// work settle, and clearing the started activities means later peeks see only activities
		// started by the test's own taps.
		UISubjectCenter home = Robolectric.buildActivity(UISubjectCenter.class, new Intent(RuntimeEnvironment.getApplication(), UISubjectCenter.class)).setup().get();
		idle(500);
		shadowOf(home).clearNextStartedActivities();
		return home;
	}

	/** A home grid cell clicked as the user does. */
	static void cell(UISubjectCenter home, int name) {
		// Finds cells by the Badge level equal to the string resource id. Every matching cell is
		// clicked, and with no match nothing happens, so a later next() times out.
		GridView grid = home.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((Badge) grid.getAdapter().getItem(i)).getLevel() == name)
				grid.performItemClick(null, i, 0);
		ShadowLooper.idleMainLooper();
	}

	/** An item of the home's side menu clicked. */
	static void option(UISubjectCenter home, int name) {
		// Menu items are maps whose "id" holds the string resource; boxing with Integer.valueOf
		// lets equals compare the values.
		ListView options = home.findViewById(R.id.userMenu_lvMore);
		for (int i = 0; i < options.getAdapter().getCount(); i++)
			if (Integer.valueOf(name).equals(((Map) options.getAdapter().getItem(i)).get("id")))
				options.performItemClick(null, i, i);
		ShadowLooper.idleMainLooper();
	}

	/** The screen the activity opens next (waiting for the server's reply). */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// The activity starts only after the server replies, so this waits for the start and then
		// builds it with follow.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from, type);
	}

	static ListView myNoteList(UIMyAllNote all) {
		// The note list sits inside the first child of the pull-to-refresh scroll view.
		return ((PullToRefreshScrollView) all.findViewById(R.id.sv_note)).getRefreshableView().getChildAt(0).findViewById(R.id.lv_note);
	}

	/** The question of the user's first note in the pager, as home → 我的笔记 → tapping the note opens it. */
	static UITestPager pager() throws Exception {
		UISubjectCenter home = home();
		cell(home, R.string.home_my_note);
		UIMyAllNote all = next(home, UIMyAllNote.class);
		ListView list = myNoteList(all);
		// The list fills asynchronously; the first row's noteBlock is tapped only once the list
		// has at least one note.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.noteBlock).performClick();
		return next(all, UITestPager.class);
	}

	static View page(UITestPager pager) {
		ViewPager pages = pager.findViewById(R.id.test_pager);
		// Returns the view of the page currently shown, whose buttons act on that question.
		return ((TestPagerAdapter) pages.getAdapter()).getPageView(pages.getCurrentItem());
	}

	@Test
	public void noteOnQuestion_repliesEditsDeletesAndAdds() throws Exception {
		// Replies are stored as notes whose content is "ReplyID:<note id>|<text>"; this one
		// replies to the user's own note.
		NotesApi.Note mine = api.add(me, "zcyy", Q, "cut down 是削减", "2015/09/01 08:00:00");
		NotesApi.Note reply = api.add(other, "zcyy", Q, "ReplyID:" + mine.id + "|同意", null);
		api.add(other, "zcyy", Q, "put off 是推迟", null);
		// the pager's "笔记" on the question on screen
		UITestPager pager = pager();
		page(pager).findViewById(R.id.btn_t_note).performClick();
		UIMyNotes notes = next(pager, UIMyNotes.class);
		waitFor(() -> ((ListView) notes.findViewById(R.id.lvReplyContent)).getAdapter() != null);
		assertTrue(shown(notes, R.id.noteBlock));
		assertEquals("cut down 是削减", text(notes, R.id.tvNoteContent));
		assertTrue(text(notes, R.id.tvTime).length() > 0);
		ListView replies = notes.findViewById(R.id.lvReplyContent);
		// A reply is shown as the replier's name, " 回复 ：" and the reply text.
		assertEquals("li 回复 ：同意", ((TextView) replies.getAdapter().getView(0, null, replies)).getText().toString());
		// everyone's notes on the question, below
		ListView everyone = (ListView) ((View) ((PullToRefreshScrollView) notes.findViewById(R.id.sv_note)).getRefreshableView().getChildAt(0)).findViewById(R.id.lv_note);
		waitFor(() -> everyone.getAdapter() != null && everyone.getAdapter().getCount() == 2);

		// reply to the reply
		tapRow(replies, 0);
		assertTrue(shown(notes, R.id.replyBlock));
		((EditText) notes.findViewById(R.id.edtReply)).setText("谢谢");
		notes.findViewById(R.id.btnReply).performClick();
		waitFor(() -> toasted("回复成功"));
		assertEquals("ReplyID:" + reply.id + "|谢谢", api.notes.get(api.notes.size() - 1).content);

		// edit through UIDialogNotes
		notes.findViewById(R.id.ib_showPop).performClick();
		clickPopup(R.id.btn_myAllNoteEdit);
		// getNextStartedActivity consumes the started intent, which is then used to build
		// UIDialogNotes by hand.
		Intent edit = shadowOf(notes).getNextStartedActivity();
		assertEquals(UIDialogNotes.class.getName(), edit.getComponent().getClassName());
		UIDialogNotes dialog = Robolectric.buildActivity(UIDialogNotes.class, edit).setup().get();
		assertEquals("cut down 是削减", text(dialog, R.id.edtNoteContent));
		((EditText) dialog.findViewById(R.id.edtNoteContent)).setText("cut down = reduce");
		dialog.findViewById(R.id.btnSubmit).performClick();
		waitFor(dialog::isFinishing);
		assertEquals("cut down = reduce", api.note(mine.id).content);
		// Editing updates both the server copy and the note already on screen.
		assertEquals("cut down = reduce", text(notes, R.id.tvNoteContent));

		// a refused deletion keeps the note; then delete, the add form, add
		mine.uid = other.id; // no longer the user's: the server refuses
		notes.findViewById(R.id.ib_showPop).performClick();
		clickPopup(R.id.btn_myAllNoteDel);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> toasted("删除失败"));
		assertNotNull(api.note(mine.id));
		// After a refused delete, the note stays on screen and the add form stays hidden.
		assertTrue(shown(notes, R.id.noteBlock) && !shown(notes, R.id.addNoteBlock));
		mine.uid = me.id;
		notes.findViewById(R.id.ib_showPop).performClick();
		clickPopup(R.id.btn_myAllNoteDel);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> toasted("删除成功"));
		assertEquals(null, api.note(mine.id));
		assertTrue(shown(notes, R.id.addNoteBlock));
		((EditText) notes.findViewById(R.id.edtNoteContent)).setText("新的笔记");
		notes.findViewById(R.id.btnAddNote).performClick();
		// Adding switches the page back from the add form to the note view.
		waitFor(() -> "新的笔记".equals(text(notes, R.id.tvNoteContent)) && shown(notes, R.id.noteBlock));
		NotesApi.Note added = api.notes.get(api.notes.size() - 1);
		assertEquals(me.id, added.uid);
		assertEquals(Q, added.allTestId);
	}

	@Test
	public void myNotes_replyGoesToItsOwnNoteOnly() throws Exception {
		NotesApi.Note older = api.add(me, "zcyy", Q + 1, "笔记乙", "2015/09/01 08:00:00");
		NotesApi.Note newer = api.add(me, "zcyy", Q, "笔记甲", "2015/09/02 08:00:00");
		// Ids are arranged so that one prefix contains the other, e.g. newer 3 and older 30 give
		// "ReplyID:30", which begins with "ReplyID:3"; the reply must still attach only to the
		// older note.
		older.id = newer.id * 10; // "ReplyID:<older>" begins with "ReplyID:<newer>"
		api.add(other, "zcyy", Q + 1, "ReplyID:" + older.id + "|好", null);
		UISubjectCenter home = home();
		cell(home, R.string.home_my_note);
		UIMyAllNote all = next(home, UIMyAllNote.class);
		ListView list = ((PullToRefreshScrollView) all.findViewById(R.id.sv_note)).getRefreshableView().getChildAt(0).findViewById(R.id.lv_note);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The list is newest first. Each item is a Question whose answer holds the note text and
		// whose options hold its replies, so only the second item has one.
		assertEquals("笔记甲", ((com.fenvatec.ksbao.model.Question) list.getAdapter().getItem(0)).getAnswer());
		assertTrue(((com.fenvatec.ksbao.model.Question) list.getAdapter().getItem(0)).getOptions().isEmpty());
		assertEquals(1, ((com.fenvatec.ksbao.model.Question) list.getAdapter().getItem(1)).getOptions().size());
	}

	@Test
	public void myNotes_pagedWithRepliesMenuAndQuestion() throws Exception {
		// Twelve notes spread over five questions (Q to Q+4). Note 11 lands on Q+1, because 11 % 5
		// = 1.
		for (int i = 0; i < 12; i++)
			api.add(me, "zcyy", Q + i % 5, "笔记" + i, null);
		NotesApi.Note last = api.notes.get(11);
		api.add(other, "zcyy", last.allTestId, "ReplyID:" + last.id + "|好", null);
		UISubjectCenter home = home();
		cell(home, R.string.home_my_note);
		UIMyAllNote all = next(home, UIMyAllNote.class);
		PullToRefreshScrollView sv = all.findViewById(R.id.sv_note);
		View header = sv.getRefreshableView().getChildAt(0);
		ListView list = header.findViewById(R.id.lv_note);
		// The first page holds ten notes. One loadMore brings the last two, and the next finds
		// none and shows a toast.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals("小张", ((TextView) header.findViewById(R.id.tv_userName)).getText().toString());
		sv.loadMore();
		waitFor(() -> list.getAdapter().getCount() == 12);
		sv.loadMore();
		waitFor(() -> toasted("没有数据了"));
		assertEquals(12, list.getAdapter().getCount());

		// the newest note with its reply; reply to the reply
		View row = list.getAdapter().getView(0, null, list);
		// Replies arrive after the list, so the row is rebuilt with the old row as convertView
		// once the first item has any.
		waitFor(() -> !((com.fenvatec.ksbao.model.Question) list.getAdapter().getItem(0)).getOptions().isEmpty());
		row = list.getAdapter().getView(0, row, list);
		assertEquals("笔记11", ((TextView) row.findViewById(R.id.tvNote)).getText().toString());
		// The row's topic title is the Title of the note's question in the bank.
		assertEquals(QuestionBank.get().question(last.allTestId).content.getString("Title"),
				((TextView) row.findViewById(R.id.tvTopicTitle)).getText().toString());
		ListView replies = row.findViewById(R.id.lv_note_reply);
		tapRow(replies, 0);
		assertTrue(shown(all, R.id.ll_replyFrame));
		((EditText) all.findViewById(R.id.et_replyContent)).setText("收到");
		all.findViewById(R.id.btn_reply).performClick();
		waitFor(() -> toasted("回复成功"));
		assertTrue(api.notes.get(api.notes.size() - 1).content.endsWith("|收到"));

		// delete from the row menu
		row.findViewById(R.id.ib_showPop).performClick();
		clickPopup(R.id.btn_myAllNoteDel);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Deleting from the row menu removes the note on the server and drops the list to eleven
		// notes.
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals(null, api.note(last.id));

		// tapping a note opens its question in the pager
		row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.noteBlock).performClick();
		UITestPager pager = next(all, UITestPager.class);
		assertEquals("我的笔记", pager.getIntent().getStringExtra("title"));
		// The pager opens with a paper holding the tapped note's question, whose id is carried as
		// the record's total.
		assertEquals(Q, ((ExamRecord2) ((Paper) pager.getIntent().getSerializableExtra("examPaper")).getQuestions().get(0)).getTotal());
	}

	@Test
	public void everyoneNotes_listAndReply() throws Exception {
		NotesApi.Note n = api.add(other, "zcyy", Q, "put off 是推迟", null);
		NotesApi.Note r = api.add(other, "zcyy", Q, "ReplyID:" + n.id + "|补充", null);
		// The topic passed in names the question by its total, here Q.
		ExamRecord2 topic = new ExamRecord2();
		topic.setTotal(Q);
		UIEveryoneNotes everyone = Robolectric.buildActivity(UIEveryoneNotes.class,
				new Intent(app(), UIEveryoneNotes.class).putExtra("topic", topic)).setup().get();
		ListView list = ((View) ((PullToRefreshScrollView) everyone.findViewById(R.id.sv_note)).getRefreshableView().getChildAt(0)).findViewById(R.id.lv_note);
		// The list shows one entry, although two notes were added on Q, one of them a reply.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		waitFor(() -> !((com.fenvatec.ksbao.model.Question) list.getAdapter().getItem(0)).getOptions().isEmpty());
		row = list.getAdapter().getView(0, row, list);
		// Taps the reply under the note. The new reply must carry the reply's id and be written
		// under the logged-in user's id.
		tapRow((ListView) row.findViewById(R.id.lvNote), 0);
		assertTrue(shown(everyone, R.id.ll_replyFrame));
		((EditText) everyone.findViewById(R.id.et_replyContent)).setText("学习了");
		everyone.findViewById(R.id.btn_reply).performClick();
		waitFor(() -> toasted("回复成功"));
		assertEquals("ReplyID:" + r.id + "|学习了", api.notes.get(api.notes.size() - 1).content);
		assertEquals(me.id, api.notes.get(api.notes.size() - 1).uid);
	}
}
