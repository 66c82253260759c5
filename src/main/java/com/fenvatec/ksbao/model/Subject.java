package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * 科目信息
 * 
 */
public final class Subject implements Serializable {

	/**
	 * Serializable holder for one subject. Ids and URLs are kept as plain strings and are not
	 * checked.
	 */
	private String id;
	private String name;
	private String cover;
	private String coverSmall;
	private String icon;
	private String url;
	/**
	 * visible and locked have setters but no getters in this class.
	 */
	private boolean visible;
	private boolean locked;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getCoverSmall() {
		return coverSmall;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final void setCoverSmall(String coverSmall) {
		this.coverSmall = coverSmall;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

}
