/*
 * Shows the name icon only while the name field holds focus, checking the field's own hasFocus
 * instead of the callback flag.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class UserNameFocusListener implements android.view.View.OnFocusChangeListener {
    UserNameFocusListener(UILogin login) {
        this.login = login;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(login.nameInput.hasFocus())
            login.nameIcon.setVisibility(View.VISIBLE);
        else
            login.nameIcon.setVisibility(View.GONE);
    }

    final UILogin login;
}
