/*
 * Lists the user's notes in a pull-to-refresh scroll view whose header shows the session user's
 * cover text and avatar, with a reply frame at the bottom. onCreate gets the avatar, note and exam
 * presenters from AppContext, adds the header to the inner scroll view, wires the listeners and
 * calls loadNotes. The static helpers take the activity as a parameter so that listener and
 * handler classes can send replies, open the delete dialog, clear the loading flag or reach
 * AppContext. The loading flag keeps submitExerciseNote to one request until resetLoading or
 * onRestart clears it. onRestart goes back to page 1 and reloads.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.common.DisplayUtil;
import com.fenvatec.ksbao.callback.AvatarPresenter;
import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.callback.NotePresenter;
import com.fenvatec.ksbao.ui.adapter.NoteAdapter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshScrollView;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 我的笔记列表
 */
public class UIMyAllNote extends BaseActivity {
	NotePresenter replyService;
	private AvatarPresenter avatarService;
	ListView noteList;
	View replyFrame;
	private TextView userNameView;
	PopupWindow popupWindow;
	ProgressDialog progressDialog;
	private ScrollView innerScrollView;
	private Button replyButton;
	private View headerView;
	ImageView userFaceView;
	EditText replyContent;
	/**
	 * Page requested by loadNotes; starts at 1 and onRestart sets it back to 1.
	 */
	int pageIndex = 1;
	NoteAdapter noteAdapter;
	/**
	 * Set by submitExerciseNote and cleared only by resetLoading or onRestart; while true, further
	 * submitExerciseNote calls do nothing.
	 */
	boolean loading;
	String lastNoteIndex = "";
	/**
	 * One listener instance serves the reply button and the popup's edit and delete buttons;
	 * showPopupMenu gives each of them the tapped item's tag.
	 */
	private View.OnClickListener buttonClickListener = new NoteActionClickListener(this);
	PullToRefreshScrollView scrollView;
	private ExamPresenter2 exerciseNoteService;

	/**
	 * Starts two independent requests: the avatar for the stored username and the notes for the
	 * current pageIndex. The header name is set at once from the session user, and the two results
	 * may arrive in either order.
	 */
	private void loadNotes() {
		Subject user = ((AppContext) getApplicationContext()).getSession().getUser();
		userNameView.setText(user.getCover());
		String username = ((AppContext) getApplicationContext()).getConfig("username");
		avatarService.loadAvatar(username, new NoteHeadHandler(this));
		replyService.loadNotes(pageIndex, new NoteListHandler(this));
	}

	/**
	 * Delete confirmation: the positive button carries noteId to DeleteNoteClickListener, and the
	 * negative button goes to DismissClickListener.
	 */
	static void showDeleteDialog(UIMyAllNote note, int noteId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(note);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.alert_title);
		builder.setMessage("您是否确定删除该笔记吗？");
		builder.setPositiveButton(R.string.sure, new DeleteNoteClickListener(note, noteId));
		builder.setNegativeButton(R.string.cancel, new DismissClickListener(note));
		builder.show();
	}

	// Sends the reply text as "ReplyID:<replyId>|<content>" and hides the reply frame
	static void sendReply(UIMyAllNote note, Question question, int replyId, int allTestId) {
		String content = note.replyContent.getText().toString();
		// For replyId 7 and text "ok" the submitted text is "ReplyID:7|ok". Blank input only shows
		// a toast and leaves the frame open.
		if (!CommonUtils.isBlank(content)) {
			String reply = "ReplyID:" + replyId + "|" + content;
			// The note is submitted against allTestId with "0" as the second argument, and the
			// handler receives the question being replied to.
			note.replyService.submitNote(allTestId, "0", reply, new ReplyNoteHandler(note, question));
			// Input is cleared and the frame hidden right after submitting, without waiting for
			// the result.
			note.replyContent.setText("");
			note.replyFrame.setVisibility(View.GONE);
		} else {
			DialogHelper.showToast((AppContext) note.getApplicationContext(), "您输入的内容不能为空");
		}
		// Runs whether or not a reply was sent, so the soft keyboard is toggled in both cases
		// while the input manager is active.
		InputMethodManager inputManager = (InputMethodManager) note.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	static AppContext getAppContext(UIMyAllNote note) {
		return (AppContext) note.getApplicationContext();
	}

	static void resetLoading(UIMyAllNote note) {
		note.loading = false;
	}

	/**
	 * Forwards the new note values to the list adapter so the visible row changes without a
	 * reload.
	 */
	public final void updateNote(int speciesId, int total, String content) {
		noteAdapter.updateNote(speciesId, total, content);
	}

	public final void submitExerciseNote(ExamRecord2 record) {
		// Guards against a second request while one is pending; the flag stays true until
		// resetLoading runs.
		if (loading==false) {
			loading = true;
			progressDialog = DialogHelper.showLoadingDialog(this);
			// The request describes an exercise-mode paper of type 12 with chapter -1, and its id
			// list is the record total as text (total 345 gives "345").
			Paper shared = new Paper(); 
			shared.setPracticeMode(PracticeMode.Exercise);
			shared.setType(12);
			shared.setChapterId(-1);
			exerciseNoteService.loadTestsByIds(shared, String.valueOf(record.getTotal()),
					new NoteResultHandler(this, shared));
		}
	}

	/**
	 * Builds a new popup on each call. The activity's reply button and the popup's edit and delete
	 * buttons all take the tapped item's tag, so the shared listener acts on that note.
	 */
	public final void showPopupMenu(View itemBlock) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.pop_my_all_note, null);
		replyButton.setTag(itemBlock.getTag());
		replyButton.setOnClickListener(buttonClickListener);
		Button addButton = (Button) popupView.findViewById(R.id.btn_myAllNoteEdit);
		addButton.setTag(itemBlock.getTag());
		addButton.setOnClickListener(buttonClickListener);
		Button delButton = (Button) popupView.findViewById(R.id.btn_myAllNoteDel);
		delButton.setTag(itemBlock.getTag());
		delButton.setOnClickListener(buttonClickListener);
		// Sized 180 x 35 dp and focusable, so it takes input while shown.
		popupWindow = new PopupWindow(popupView, DisplayUtil.dpToPx(this, 180.0F), DisplayUtil.dpToPx(this, 35.0F), true);
		popupWindow.setSplitTouchEnabled(true);
		// A background is set so that taps outside the focusable popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The offset moves the popup left by its own width minus 3 px and up by the item height
		// plus 4 px. With a 360 px wide popup and a 100 px item, the offset is (-357, -104), which
		// places it over the item's right part.
		popupWindow.showAsDropDown(itemBlock, -popupWindow.getWidth() + 3, -itemBlock.getHeight() - 4);
	}

	/**
	 * The send button takes the tag of the button that was pressed, so a later send replies to the
	 * same item; the frame opens with focus in the input.
	 */
	public final void showReplyInput(View replyButton) {
		this.replyButton.setTag(replyButton.getTag());
		replyFrame.setVisibility(View.VISIBLE);
		replyContent.requestFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_my_all_note);
		avatarService = (AvatarPresenter) ((AppContext) getApplicationContext()).getComponent(AvatarPresenter.class);
		replyService = (NotePresenter) ((AppContext) getApplicationContext()).getComponent(NotePresenter.class);
		exerciseNoteService = (ExamPresenter2) ((AppContext) getApplicationContext())
				.getComponent(ExamPresenter2.class);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.sv_note);
		// The header is inflated without a parent and becomes the content of the pull view's inner
		// scroll view, so the note list scrolls inside the header layout.
		headerView = LayoutInflater.from(this).inflate(R.layout.pull_my_all_note, null);
		innerScrollView = scrollView.getRefreshableView();
		userNameView = (TextView) headerView.findViewById(R.id.tv_userName);
		userFaceView = (ImageView) headerView.findViewById(R.id.iv_userFace);
		noteList = (ListView) headerView.findViewById(R.id.lv_note);
		replyFrame = findViewById(R.id.ll_replyFrame);
		replyContent = (EditText) findViewById(R.id.et_replyContent);
		replyButton = (Button) findViewById(R.id.btn_reply);
		replyButton.setOnClickListener(new NoteItemClickListener2(this));
		innerScrollView.addView(headerView);
		innerScrollView.setOnTouchListener(new HideOnTouchListener(this));
		scrollView.setOnRefreshListener(new NoteLoadMoreListener(this));
		// Runs after every view and listener is in place, because its handlers update the header
		// views.
		loadNotes();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes the reply frame if it is open; otherwise it finishes the
		// screen. Repeated back events are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (replyFrame.getVisibility() == View.VISIBLE) {
				replyFrame.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
		// Back is always consumed here; other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Page is reset before loading so a restart shows the first page again; loading is cleared
		// so exercise notes can be opened again.
		pageIndex=1;
		loadNotes();
		loading = false;
	}
}
