/*
 * Shows the password icon only while the password field holds focus, reading hasFocus from the
 * field rather than from the callback argument.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PasswordFocusListener implements android.view.View.OnFocusChangeListener {
    PasswordFocusListener(UILogin login) {
        this.login = login;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(login.passwordInput.hasFocus())
            login.passwordIcon.setVisibility(View.VISIBLE);
        else
            login.passwordIcon.setVisibility(View.GONE);
    }

    final UILogin login;
}
