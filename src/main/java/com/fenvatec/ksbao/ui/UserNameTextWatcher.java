package com.fenvatec.ksbao.ui;

import android.text.Editable;

final class UserNameTextWatcher implements android.text.TextWatcher {
    UserNameTextWatcher(UILogin login) {
        this.login = login;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        login.passwordInput.setText("");
        login.enableCustomTitle();
    }

    final UILogin login;
}
