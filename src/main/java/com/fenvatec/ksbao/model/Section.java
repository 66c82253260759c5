/*
 * Groups Question2 objects under a title and a status, and decides from them whether the group is
 * required.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 分组信息
 * 
 */
@SuppressWarnings("unchecked")
public final class Section implements Serializable {

	private String title;
	private int status;
	/**
	 * The list is raw, but hasTypeSixQuestion casts each element to Question2. Adding any other
	 * type through getQuestions therefore causes a ClassCastException there.
	 */
	private List questions = new ArrayList();

	public List getQuestions() {
		return questions;
	}

	public boolean hasTypeSixQuestion() {
		// Status 4 counts as required without looking at the questions. Otherwise, the first type
		// 6 question ends the scan with true, and an empty list gives false.
		if (status == 4) {
			return true;
		}
		Iterator iterator = questions.iterator();
		Question2 question;
		do {
			if (!iterator.hasNext())
				return false;
			question = (Question2) iterator.next();
		} while (question.getType() != 6);
		return true;
	}

	public final void addQuestion(Question2 question) {
		questions.add(question);
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final boolean isRequired() {
		return hasTypeSixQuestion();
	}
}
