/*
 * A dialog-style screen for editing one note's text. onCreate fills the editor from the content,
 * noteID and topic extras and gets NotePresenter from AppContext. Saving goes through submitNote,
 * which shows a progress dialog and sends the edit with a NotesUpdateHandler. refreshNotes pushes
 * a changed note into UIMyAllNote and UIMyNotes if either is on the ActivityStack.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.NotePresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIDialogNotes extends BaseActivity {
	private Button submitButton;
	private Button cancelButton;
	EditText contentEdit;
	private String content;

	NotePresenter noteManager;
	ProgressDialog progressDialog;
	private Handler handler = new WeakActivityHandler(this);

	private View.OnClickListener submitListener = new NotesSaveListener(this);
	private View.OnClickListener cancelListener = new NotesCancelListener(this);

	String noteId;
	int topic;

	/**
	 * Either screen may be absent, and each one found is updated: UIMyAllNote by note id and
	 * topic, UIMyNotes with the content only.
	 */
	protected static void refreshNotes(int noteID, int topic, String content) {
		UIMyAllNote myAllNotes = (UIMyAllNote) ActivityStack.getInstance().findActivity(UIMyAllNote.class);
		if (myAllNotes != null) {
			myAllNotes.updateNote(noteID, topic, content);
		}
		UIMyNotes myNotes = (UIMyNotes) ActivityStack.getInstance().findActivity(UIMyNotes.class);
		if (myNotes != null) {
			myNotes.updateNoteContent(content);
		}
	}

	// 显示进度框并提交笔记
	static void submitNote(UIDialogNotes notes, String noteId, String text) {
		// The dialog is kept on the activity's progressDialog field; topic is the one read from
		// the launching intent.
		notes.progressDialog = DialogHelper.showModifyingDialog(notes);
		notes.noteManager.submitNote(notes.topic, noteId, text, new NotesUpdateHandler(notes, noteId, text));
	}

	static AppContext appContextOf(UIDialogNotes notes) {
		return (AppContext) notes.getApplicationContext();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate runs.
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_dialog_modify_notes);

		LinearLayout ll = (LinearLayout) findViewById(R.id.linelynote);
		// An alpha of 220 out of 255 makes the background slightly see-through.
		ll.getBackground().setAlpha(220);

		contentEdit = (EditText) findViewById(R.id.edtNoteContent);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(submitListener);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(cancelListener);
		noteManager = (NotePresenter) ((AppContext) getApplicationContext()).getComponent(NotePresenter.class);

		Intent intent = getIntent();
		content = intent.getStringExtra("content"); // 修改笔记的内容
		noteId = intent.getStringExtra("noteID");
		// getInt returns 0 when the topic extra is missing, but getExtras must not be null.
		topic = intent.getExtras().getInt("topic");
		contentEdit.setText(content);
	}

}
