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
}
