/*
 * Routes feedback work from the UI to FeedbackRequest and ExamDatabase. Each request is paired
 * with a callback that posts its result to the caller's Handler: posting uses SubmitCallback,
 * listing uses ExerciseListCallback and deleting uses BooleanCallback. Both collaborators are
 * looked up in attach, so attach must run before any other method or their fields are still null.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.request.ExamDatabase;
import com.fenvatec.ksbao.request.FeedbackRequest;

/**
 * 反馈相关回调
 * 
 */
public class ExamPresenter extends BaseController {

	private ExamDatabase examDatabase;

	private FeedbackRequest feedbackRequest;

	/**
	 * Returns the batch id that examDatabase.getBatchId finds for the given test.
	 */
	public int getBatchId(int testId) {
		return examDatabase.getBatchId(testId);
	}

	public void postFeedback(int businessType, String content, String starNum,
			String model, Handler handler) {
		feedbackRequest.postFeedback(businessType, content, starNum, model,
				new SubmitCallback(this, handler));
	}

	@Override
	public void attach(Context mContext) {
		super.attach(mContext);
		// Components are fetched from the app context on each attach and kept for later calls.
		feedbackRequest = ((FeedbackRequest) getAppContext().getComponent(
				FeedbackRequest.class));
		examDatabase = (ExamDatabase) getAppContext().getComponent(
				ExamDatabase.class);
	}

	public void loadFeedbackRecords(Handler handler) {
		feedbackRequest.getFeedbackRecords(new ExerciseListCallback(this,
				handler));
	}

	public void deleteFeedback(String feedbackId, String questionId,
			final Handler handler) {
		feedbackRequest.deleteFeedback(feedbackId, questionId,
				new BooleanCallback(this, handler));
	}
}
