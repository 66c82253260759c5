/*
 * Shows the notes for the ExamRecord2 from the "topic" extra in a list placed inside a
 * pull-to-refresh scroll view, and lets the user reply to a note. onCreate inflates the list
 * layout into the scroll view, wires the reply button, touch and pull listeners, and asks
 * NotePresenter for the first page through NotesInitHandler. showReplyInput copies the tapped
 * row's tag onto the reply button and opens the reply frame. sendReply submits the text through
 * the presenter with a ReplyHandler. A loading dialog is opened in onCreate and kept in
 * progressDialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.NotePresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.ui.adapter.NoteAdapter2;
import com.fenvatec.ksbao.ui.widget.pull.PullToRefreshScrollView;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIEveryoneNotes extends com.fenvatec.ksbao.ui.extend.BaseActivity {

    Button replyButton;
    EditText replyInput;
    String lastNoteIndex;
    View replyFrame;
    ExamRecord2 topic;
    PullToRefreshScrollView scrollRefresh;
    private ScrollView scrollView;
    private View notesView;
    ListView notesList;
    ProgressDialog progressDialog;
    NotePresenter noteService;
    NoteAdapter2 notesAdapter;
    /**
     * Page number passed to loadNotePage. It starts at 1.
     */
    int page = 1;

    public UIEveryoneNotes() {
        lastNoteIndex = "";
    }

    // Sends the typed reply to the given note, then hides the soft keyboard
    static void sendReply(UIEveryoneNotes notes, Question note, int replyId, int targetId) {
        String content = notes.replyInput.getText().toString();
        if (!CommonUtils.isBlank(content)) {
            // For example, replyId 12 with content "ok" gives "ReplyID:12|ok". It is submitted for
            // targetId with "0" as the second argument.
            String reply = "ReplyID:" + replyId + "|" + content;
            notes.noteService.submitNote(targetId, "0", reply, new ReplyHandler(notes, note));
            // The input is cleared and the frame hidden right after submitting, before the result
            // arrives at ReplyHandler.
            notes.replyInput.setText("");
            notes.replyFrame.setVisibility(View.GONE);
        } else {
            DialogHelper.showToast((AppContext) notes.getApplicationContext(),
                    "\u60a8\u8f93\u5165\u7684\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        }
        InputMethodManager inputManager = (InputMethodManager) notes.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The reply is sent for the note or reply on the tapped row's tag.
     */
    public final void showReplyInput(View row) {
        // The tag rides on the button, so its click listener can read which row was tapped.
        replyButton.setTag(row.getTag());
        replyFrame.setVisibility(View.VISIBLE);
        replyInput.requestFocus();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_everyone_notes);
        progressDialog = DialogHelper.showLoadingDialog(this);
        noteService = (NotePresenter) ((AppContext) getApplicationContext()).getComponent(NotePresenter.class);
        topic = (ExamRecord2) getIntent().getSerializableExtra("topic");
        scrollRefresh = (PullToRefreshScrollView) findViewById(R.id.sv_note);
        notesView = LayoutInflater.from(this).inflate(R.layout.pull_everyone_notes, null);
        scrollView = scrollRefresh.getRefreshableView();
        // The list is looked up in the inflated notes layout, not in the activity's own view tree.
        notesList = (ListView) notesView.findViewById(R.id.lv_note);
        replyButton = (Button) findViewById(R.id.btn_reply);
        replyFrame = findViewById(R.id.ll_replyFrame);
        replyInput = (EditText) findViewById(R.id.et_replyContent);
        replyButton.setOnClickListener(new NoteItemClickListener(this));
        scrollView.addView(notesView);
        scrollView.setOnTouchListener(new HidePopupTouchListener(this));
        scrollRefresh.setOnRefreshListener(new NotesPullListener(this));
        // Requests the current page, 1 at this point, for the topic's getTotal value.
        noteService.loadNotePage(topic.getTotal(), page, new NotesInitHandler(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the reply frame first if it is visible. Only a second
        // press finishes the activity. Back is consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (replyFrame.getVisibility() == View.VISIBLE) {
                replyFrame.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        // Repeated back events, with repeat count above 0, are consumed as well but do nothing.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
