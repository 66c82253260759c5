/*
 * Controller for notes and their replies. Each public method sends one NoteRequest call with a
 * callback that parses the response and reports to the caller's Handler. attach must run before
 * them, because it sets the request models. attachReplies holds the shared linking logic that the
 * list and reply callbacks use to hang replies under a note and under the replies it already
 * holds.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.model.Chapter;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Question;
import com.fenvatec.ksbao.request.ExamDatabase;
import com.fenvatec.ksbao.request.NoteRequest;

import java.util.Iterator;
import java.util.List;

/**
 * 笔记相关界面的控制器
 *
 */
public class NotePresenter extends BaseController {
	
	private NoteRequest noteModel;
	private ExamDatabase commentModel;
	
	public final void loadNotePage(int allTestId, int page,final Handler handler){
		noteModel.getMyNotePage(allTestId, page, new NoteListCallback2(this,handler));
	}
	
	/**
	 * 获取全部的笔记
	 * 
	 * @param page
	 * @param handler
	 */
	public final void loadNotes(int page,final Handler handler) {
		noteModel.getUserNoteList(page, new NoteListCallback(this,handler));
	}
	
	/**
	 * 获取笔记的评论回复
	 * 
	 * @param question
	 * @param handler
	 */
	public final void loadReplies(Question question,final Handler handler) {
		noteModel.getUserNote(question.getQuestion().getTotal(), new ReplyListCallback(this,handler,question));
	}
	
	public final void loadNoteForTest(ExamRecord2 record,final Handler handler){
		// Replies and the single note for a test are both fetched by getUserNote with the test's
		// total id; only the callback differs.
		noteModel.getUserNote(record.getTotal(), new NoteForTestCallback(this,handler,record));
	}
	
	/**
	 * 修改笔记
	 * 
	 * @param id
	 * @param newremark
	 * @param handler
	 */
	public final void updateNote(int id, String newremark, final Handler handler) {
		noteModel.postMyNote(id, newremark, new BodyStringCallback(this,handler));
	}
	
	/**
	 * 删除笔记
	 * 
	 * @param id
	 * @param handler
	 */
	public final void deleteNote(String id, final Handler handler) {
		noteModel.deleteNote(id, new DeleteNoteCallback(this,handler));
	}
	
	/**
	 * 提交评论及回复
	 * 
	 * @param allTestId
	 * @param replyId
	 * @param content
	 * @param handler
	 */
	public final void submitNote(int allTestId, String replyId, String content, final Handler handler){
		noteModel.postModifyNote(allTestId, replyId, content, new ValueCallback(this,handler));
	}
	
	@Override
	public final void attach(Context controllerOwner) {
		super.attach(controllerOwner);
		noteModel = (NoteRequest) getAppContext().getComponent(
				NoteRequest.class);

		commentModel = (ExamDatabase) getAppContext().getComponent(
				ExamDatabase.class);
	}
	
	/**
	 * 遍历回复，将其关联到笔记及被回复的评论
	 * 
	 * @param question
	 * @param replies
	 */
	void attachReplies(Question question,List replies){
		// The current user id is compared with numeric ids turned into strings, so that the user's
		// own entries are shown as 我.
		String rid = this.getAppContext().getSession()
				.getUser().getUserId();

		// A type id of 0 is treated like the current user, so the note's author also shows as 我.
		if (question.getTypeId() == 0
				|| rid.equals(question.getTypeId() + ""))
			question.setContent("我");
		// First pass: replies whose content names this note's index are attached to the note.
		// Their ReplyID prefix is then stripped, so they no longer match in the second pass.
		for (Iterator iterator = replies.iterator(); iterator.hasNext();) {
			Chapter reply = (Chapter) iterator.next();
			if (!isReplyTo(question.getIndex(), reply.getImageUrl()))
				continue;
			if (reply.getOrder() == 0 || rid.equals(reply.getOrder() + ""))
				reply.setTitle("我");

			reply.setQuestion(question);
			reply.setImageUrl(stripReplyPrefix(reply.getImageUrl()));
			if (!question.getOptions().contains(reply))
				question.getOptions().add(reply);
		}

		// Second pass: the size is read again on every step, so replies appended during this loop
		// are themselves scanned for replies to them. This follows reply chains of any depth.
		for (int i = 0; i < question.getOptions().size(); i++) {
			Chapter answer = (Chapter) question.getOptions().get(i);
			for (Iterator iterator = replies.iterator(); iterator.hasNext();) {
				Chapter reply = (Chapter) iterator.next();
				if (!isReplyTo(answer.getSectionId(), reply.getImageUrl()))
					continue;

				if (reply.getOrder() == 0
						|| rid.equals(reply.getOrder() + ""))
					reply.setTitle("我");

				reply.setQuestion(question);
				reply.setImageUrl(stripReplyPrefix(reply.getImageUrl()));

				// Each such reply records the title of the entry it answers as its remark.
				reply.setRemark(answer.getTitle());
				if (!question.getOptions().contains(reply))
					question.getOptions().add(reply);
			}
		}
	}
	
	/**
	 * 判断是否是评论回复
	 * 
	 * @param id
	 * @param content
	 * @return
	 */
	private static boolean isReplyTo(int id, String content) {
		// Whole-id match: id 7 matches content "ReplyID:7|text" but not "ReplyID:70|text".
		String key = ("ReplyID:" + id).trim();
		int at = content.indexOf(key);
		// After a partial match the search resumes one character later. For example, the content
		// ReplyID:70|a ReplyID:7 still matches id 7 through its second occurrence.
		while (at != -1) {
			int end = at + key.length();
			if (end == content.length() || !Character.isDigit(content.charAt(end)))
				return true;
			at = content.indexOf(key, at + 1);
		}
		return false;
	}
	
	/**
	 * 去掉评论内容的“ReplyID | ”
	 * 
	 * @param content
	 * @return
	 */
	private static String stripReplyPrefix(String content){
		// Only the text after the first | is kept: ReplyID:7|hello becomes hello, and content
		// without a | is returned unchanged.
		int idx = content.indexOf("|");
		if (idx != -1)
			content = content.substring(idx + 1);
		return content;
	}
}
