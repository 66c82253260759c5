/*
 * Serializable bean for a subject that also serves as a user record. The user accessors read and
 * write the same fields as the subject ones, so the two views share storage.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

/**
 * 科目信息
 * 
 */
public final class Subject implements Serializable {

	private String id;
	private String name;
	private String cover;
	private String coverSmall;
	private String icon;
	private String url;
	/**
	 * locked has a setter but no getter in this class.
	 */
	private boolean visible;
	private boolean locked;
	private String area;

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

	public boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}
	/**
	 * As the session user: name is the login name, icon the password, id the server ID,
	 * coverSmall the server UserName and cover the nickname.
	 */
	public String getUserName() {
		// getUserName and getPassport both return name, so they always agree.
		return name;
	}

	public String getPassport() {
		return name;
	}

	public String getPassword() {
		return icon;
	}

	/**
	 * Writes icon, so getIcon returns the password afterwards.
	 */
	public final void setPassword(String password) {
		this.icon = password;
	}

	public String getUserId() {
		return id;
	}

	public String getAccount() {
		return coverSmall;
	}

	public String getNickName() {
		return cover;
	}

	/**
	 * Writes cover, so getCover returns the nickname afterwards.
	 */
	public final void setNickname(String nickname) {
		this.cover = nickname;
	}

	public String getArea() {
		return area;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	/**
	 * setArea, setProvince and setCity all write area, so the last call wins. For example, calling
	 * setProvince and then setCity leaves getArea returning the city.
	 */
	public final void setProvince(String province) {
		this.area = province;
	}

	public final void setCity(String city) {
		this.area = city;
	}
}
