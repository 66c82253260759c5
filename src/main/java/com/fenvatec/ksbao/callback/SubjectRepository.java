/*
 * Gives access to subject data: attach obtains the SubjectRequest and ExamDatabase services from
 * the app context, and each fetch method starts a request whose callback posts its result to the
 * caller's Handler. hasSelectedSubject answers from the local exam database instead of the
 * network.
 */
package com.fenvatec.ksbao.callback;

import android.content.Context;
import android.os.Handler;

import com.fenvatec.ksbao.model.ChapterNode;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.request.ExamDatabase;
import com.fenvatec.ksbao.request.SubjectRequest;
import com.fenvatec.ksbao.util.CategoryIcons;

public class SubjectRepository extends BaseController {

	public static final String TAG = SubjectRepository.class.getName();
	
	/**
	 * Builds a tree with an empty root holding one ChapterNode whose name and code are fixed; its
	 * icon is looked up by that same code.
	 */
	public static TreeNode createDefaultSubject() {
		ChapterNode root = new ChapterNode();
		
		ChapterNode topic = new ChapterNode();
		topic.setName("职称英语");
		topic.setCode("zhichengyingyu");
		topic.setIcon(CategoryIcons.getCategoryIcon("zhichengyingyu"));
		
		root.addChild(topic);
		
		return root;
	}

	/**
	 * Must run before any fetch method or hasSelectedSubject, since they use the services set
	 * here.
	 */
	@Override
	public final void attach(Context context) {
		super.attach(context);
		subjectApi = (SubjectRequest) getAppContext().get(SubjectRequest.class);
		examDatabase = (ExamDatabase) getAppContext().get(ExamDatabase.class);
	}

	public final void fetchSubjectList(Handler handler) {
		subjectApi.getDredge(new SubjectListCallback2(this, handler));
	}

	/**
	 * The given node is handed to ProvinceQuoteCallback, which adds the parsed quotes to it as
	 * children.
	 */
	public final void fetchProvinceQuotes(TreeNode subject, Handler handler) {
		subject.getCode();
		subjectApi.getSubjects(subject.getCode(), new ProvinceQuoteCallback(this, subject, handler));
	}

	public final void fetchSubjectDetail(String subject, Handler handler) {
		subjectApi.getSubjectsByKeyword(subject, new SubjectListCallback3(this, handler));
	}

	public final void fetchCurrentSubject(Handler handler) {
		subjectApi.getSubjectInfo(new SubjectInfoCallback(this, handler));
	}
	
	/**
	 * Both conditions must hold: a database that is not ready returns false without the usability
	 * check.
	 */
	public final boolean hasSelectedSubject() {
		if (!examDatabase.isDatabaseReady())
			return false;
		return examDatabase.checkDatabaseUsable();
	}
	
	private SubjectRequest subjectApi;
	private ExamDatabase examDatabase;
}
