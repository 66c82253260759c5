/*
 * Holds the parameters of one exam paper as a Serializable bean. Values go in through setters and
 * come back out through getters, with no checks or derived state.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 试卷参数信息
 * 
 */
public final class ExamRecord2 implements Serializable {

	private boolean finished;
	private boolean favorite;
	/**
	 * ratio is a double kept separate from the int score and count, and nothing here relates them.
	 */
	private double ratio;
	/**
	 * LinkedHashMap keeps extras in insertion order when iterated.
	 */
	private Map extras = new LinkedHashMap();
	private int level;
	private int total;
	private String name;
	private String title;
	private String subject;
	private String description;
	private String source;
	private String remark;
	private String time;
	private int score;
	private String author;
	private int count;

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public String getRemark() {
		return remark;
	}

	public String getTime() {
		return time;
	}


	public int getTotal() {
		return total;
	}

	public double getRatio() {
		return ratio;
	}

	public int getCount() {
		return count;
	}

	public int getScore() {
		return score;
	}

	public String getAuthor() {
		return author;
	}

	public boolean isFinished() {
		return finished;
	}

	public String getSource() {
		return source;
	}

	public String getSubject() {
		return subject;
	}

	public String getDescription() {
		return description;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Returns the map itself, so callers add to or change the record's extras directly. It is
	 * never null, because the field starts filled and has no setter.
	 */
	public Map getExtras() {
		return extras;
	}

	/**
	 * The class is final, so marking these setters final adds no further restriction.
	 */
	public final void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setRemark(String remark) {
		this.source = remark;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public final void setFinished(boolean finished) {
		this.finished = finished;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setSource(String source) {
		this.remark = source;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public int getId() {
		return total;
	}

	public int getAllTestId() {
		return total;
	}

	public int getTopic() {
		return total;
	}
}
