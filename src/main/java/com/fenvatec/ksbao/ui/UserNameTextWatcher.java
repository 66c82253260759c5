/*
 * On every edit to the user name, clears the password field and calls loadAvatar, so a typed
 * password never carries over to a changed name; the other two callbacks do nothing.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;

final class UserNameTextWatcher implements android.text.TextWatcher {
    UserNameTextWatcher(UILogin login) {
        this.login = login;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        login.passwordInput.setText("");
        login.loadAvatar();
    }

    final UILogin login;
}
