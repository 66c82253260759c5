/*
 * Holds one question's type, number, text, answer and analysis as a Serializable bean with plain
 * getters and setters.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * 问题参数
 * 
 */
public final class Question2 implements Serializable {

	/**
	 * Section.hasTypeSixQuestion looks for the value 6 here to decide whether a section is
	 * required.
	 */
	private int type;
	/**
	 * answered stays false until setAnswered is called.
	 */
	private boolean answered;
	private String answer;
	private int number;
	private String analysis;
	private String content;

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getAnalysis() {
		return analysis;
	}

	public String getAnswer() {
		return answer;
	}

	public int getNumber() {
		return number;
	}

	public boolean isAnswered() {
		return answered;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public final void setAnswered(boolean answered) {
		this.answered = answered;
	}

	public final void setNumber(int number) {
		this.number = number;
	}

	public final void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Returns the answer field, the same value as getAnswer.
	 */
	public String getDescription() {
		return answer;
	}

	/**
	 * The package is keyed by its download address (packege_url).
	 */
	public String getId() {
		return content;
	}

	/**
	 * Where the package is saved locally.
	 */
	public String getUrl() {
		return analysis;
	}
}
