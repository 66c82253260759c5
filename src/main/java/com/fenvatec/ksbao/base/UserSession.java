package com.fenvatec.ksbao.base;

import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.Subject;

import java.io.Serializable;

public final class UserSession implements Serializable {

	/**
	 * Static, so it is shared by every session; setProfile resets it to 0 on each call.
	 */
	public static int version = 0;

	private CatalogEntry profile;

	private Subject user;

	private boolean loggedIn;

	public final CatalogEntry getProfile() {
		return profile;
	}

	public final Subject getUser() {
		return user;
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	public final void setProfile(CatalogEntry profile) {
		this.profile = profile;
		version = 0;
	}

	public final void setUser(final Subject user) {
		this.user = user;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	// The current exam subject, under the other names callers use for it.
	public final CatalogEntry getSubject() {
		return profile;
	}

	public final CatalogEntry getSubjectInfo() {
		return profile;
	}

	public final CatalogEntry getCatalogEntry() {
		return profile;
	}

	public final CatalogEntry getCurrentExam() {
		return profile;
	}

	public final CatalogEntry getAppInfo() {
		return profile;
	}

	public final CatalogEntry getConfig() {
		return profile;
	}

	public final void setSubject(CatalogEntry profile) {
		setProfile(profile);
	}

	// The logged-in user, under the other names callers use for it.
	public final void setSubject(Subject user) {
		setUser(user);
	}

	public final Subject getAccount() {
		return user;
	}

	public final Subject getCurrentUser() {
		return user;
	}

	public final boolean isLogin() {
		return loggedIn;
	}

	/**
	 * Whether the user chose to remember the password (set with Subject.setVisible).
	 */
	public final boolean isRemembered() {
		return user != null && user.isVisible();
	}
}
