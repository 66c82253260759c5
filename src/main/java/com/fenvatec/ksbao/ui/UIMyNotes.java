/*
 * Shows one exam topic's note screen: the user's own note, its reply list, an input to add a note,
 * and everyone's notes in a pull-to-refresh view. onCreate reads the ExamRecord2 passed as the
 * "topic" extra, binds the views, requests the first page of notes, adds everyone's notes layout
 * to the scroll view, loads them and wires the listeners. Results go to handler classes, and the
 * static helpers let those classes and the listeners act on this activity. Each onResume requests
 * the first page again, so a launch makes that request twice.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.common.DisplayUtil;
import com.fenvatec.ksbao.callback.NotePresenter;
import com.fenvatec.ksbao.ui.adapter.NoteAdapter2;
import com.fenvatec.ksbao.ui.adapter.ReplyAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshScrollView;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIMyNotes extends BaseActivity {
	NotePresenter noteService;
	ScrollView noteScrollView;
	private ScrollView innerScrollView;
	TextView timeView, noteContentView;
	EditText noteInput, replyInput;
	private Button addNoteButton;
	Button replyButton;
	RelativeLayout everyoneBlock;
	private ImageButton moreButton;
	private View everyoneNotesView;
	PullToRefreshScrollView pullScrollView;
	ListView noteList, replyList;
	View addNoteBlock, replyBlock, replyFrame;
	ReplyAdapter replyAdapter;
	NoteAdapter2 everyoneAdapter;
	String lastNoteIndex = "";
	/**
	 * Page of notes requested; loadFirstPage always resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Comes from the launching intent; loadFirstPage, saveNote and loadEveryoneNotes all read it,
	 * so it must be non-null.
	 */
	ExamRecord2 topic;
	ProgressDialog progressDialog;
	PopupWindow popupWindow;
	/**
	 * Must be set before updateNoteContent is called with non-blank text, since that call writes
	 * into it.
	 */
	Question currentNote;
	/**
	 * Shared by the add-note button and by the reply, edit and delete buttons wired in
	 * showPopupMenu.
	 */
	private View.OnClickListener clickListener = new NotesButtonClickListener(this);

	// Sends the reply text as "ReplyID:<replyId>|<content>" and hides the reply block
	static void sendReply(UIMyNotes notes, int replyId, int allTestId) {
		// Unlike the add path, a loading dialog is shown while the reply is sent. For replyId 7
		// and text "ok" the body is "ReplyID:7|ok"; blank text only shows a toast.
		String content = notes.replyInput.getText().toString();
		if (!CommonUtils.isBlank(content)) {
			notes.progressDialog = DialogHelper.showLoadingDialog(notes);
			String reply = "ReplyID:" + replyId + "|" + content;
			notes.noteService.submitNote(allTestId, "0", reply, new NotesLoadHandler2(notes));
			notes.replyInput.setText("");
			notes.replyBlock.setVisibility(View.GONE);
		} else {
			DialogHelper.showToast((AppContext) notes.getApplicationContext(), "您输入的内容不能为空");
		}
		// Runs whether or not a reply was sent.
		InputMethodManager inputManager = (InputMethodManager) notes.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The note id is a String here and goes to the confirm listener; cancel goes to
	 * NotesDismissListener.
	 */
	static void showDeleteDialog(UIMyNotes notes, String noteId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(notes);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.alert_title);
		builder.setMessage("您是否确定删除该笔记 吗？");
		builder.setPositiveButton(R.string.sure, new NoteDeleteConfirmListener(notes, noteId));
		builder.setNegativeButton(R.string.cancel, new NotesDismissListener(notes));
		builder.show();
	}

	final void loadFirstPage() {
		// Every call resets to page 1 and requests notes for the topic's total.
		pageIndex = 1;
		noteService.loadNotePage(topic.getTotal(), pageIndex, new NotesRefreshHandler(this));
	}

	final void loadEveryoneNotes() {
		noteService.loadNoteForTest(topic, new NoteDetailHandler(this));
	}

	static AppContext getAppContext(UIMyNotes notes) {
		return (AppContext) notes.getApplicationContext();
	}

	protected final void saveNote() {
		// Blank input shows a toast and sends nothing; otherwise a loading dialog opens and the
		// note is saved for the topic's total.
		String content = noteInput.getText().toString();
		if (!CommonUtils.isBlank(content)) {
			progressDialog = DialogHelper.showLoadingDialog(this);
			noteService.updateNote(topic.getTotal(), content, new NotesAddHandler(this));
		} else {
			DialogHelper.showToast((AppContext) getApplicationContext(), "您输入的笔记内容不能为空");
		}
	}

	public final void updateNoteContent(String content) {
		// Blank content is ignored, so the current note and its text view keep their old value.
		if (!CommonUtils.isBlank(content)) {
			currentNote.setContent(content);
			noteContentView.setText(content);
		}
	}

	public final void showPopupMenu(View itemBlock) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.pop_my_all_note, null);
		// From this call on, the reply button uses the shared clickListener instead of the one set
		// in onCreate. The popup buttons get no tags here.
		replyButton.setOnClickListener(clickListener);
		Button addButton = (Button) popupView.findViewById(R.id.btn_myAllNoteEdit);
		addButton.setOnClickListener(clickListener);
		Button delButton = (Button) popupView.findViewById(R.id.btn_myAllNoteDel);
		delButton.setOnClickListener(clickListener);
		// Same geometry as the all-notes list: 180 x 35 dp, focusable, and placed over the item by
		// the negative offsets below.
		popupWindow = new PopupWindow(popupView, DisplayUtil.dpToPx(this, 180.0F), DisplayUtil.dpToPx(this, 35.0F), true);
		popupWindow.setSplitTouchEnabled(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(itemBlock, -popupWindow.getWidth() + 3, -itemBlock.getHeight() - 4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_my_note);
		noteService = (NotePresenter) ((AppContext) getApplicationContext()).getComponent(NotePresenter.class);

		// Read before loadFirstPage, which dereferences topic.
		topic = (ExamRecord2) getIntent().getSerializableExtra("topic");

		noteScrollView = (ScrollView) findViewById(R.id.noteBlock);
		addNoteBlock = findViewById(R.id.addNoteBlock);
		replyList = (ListView) findViewById(R.id.lvReplyContent);
		replyBlock = findViewById(R.id.replyBlock);
		timeView = (TextView) findViewById(R.id.tvTime);
		noteContentView = (TextView) findViewById(R.id.tvNoteContent);
		noteInput = (EditText) findViewById(R.id.edtNoteContent);
		replyButton = (Button) findViewById(R.id.btnReply);
		replyInput = (EditText) findViewById(R.id.edtReply);
		addNoteButton = (Button) findViewById(R.id.btnAddNote);
		addNoteButton.setOnClickListener(clickListener);
		moreButton = (ImageButton) findViewById(R.id.ib_showPop);
		pullScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_note);
		everyoneNotesView = LayoutInflater.from(this).inflate(R.layout.pull_everyone_notes, null);
		noteList = (ListView) everyoneNotesView.findViewById(R.id.lv_note);
		everyoneBlock = (RelativeLayout) findViewById(R.id.noteEveryone);
		// Requests the first page before the pull view is set up below; the request uses only
		// topic and pageIndex.
		loadFirstPage();

		// everyoneNotesView and noteList are assigned a second time. The layout inflated here is
		// the one added to the scroll view, so noteList then points at the displayed list.
		pullScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_note);
		everyoneNotesView = LayoutInflater.from(this).inflate(R.layout.pull_everyone_notes, null);
		innerScrollView = pullScrollView.getRefreshableView();
		noteList = (ListView) everyoneNotesView.findViewById(R.id.lv_note);
		replyFrame = findViewById(R.id.ll_replyFrame);
		innerScrollView.addView(everyoneNotesView);
		innerScrollView.setOnTouchListener(new PopupTouchListener(this));
		pullScrollView.setOnRefreshListener(new NotesLoadMoreListener(this));

		// Everyone's notes load only once, here; onResume reloads only the first page.
		loadEveryoneNotes();

		// Set after the views exist; showPopupMenu later replaces this listener on the same
		// button.
		replyButton.setOnClickListener(new NoteItemClickListener3(this));
		moreButton.setOnClickListener(new ViewClickListener(this));
		noteScrollView.setOnTouchListener(new TouchHideListener(this));
		replyList.setOnItemClickListener(new NoteItemSelectListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press closes the reply block if it is open, otherwise finishes; repeated
		// back events fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (replyBlock.getVisibility() == View.VISIBLE) {
				replyBlock.setVisibility(View.GONE);
			} else {
				finish();
			}
			return true;
		}
		// Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first page is requested twice on launch.
		loadFirstPage();
	}
}
