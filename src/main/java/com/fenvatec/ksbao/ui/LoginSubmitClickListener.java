/*
 * Checks the login form before submitting: if either the name or the password text contains a
 * space, a toast is shown and login() is not called.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class LoginSubmitClickListener implements android.view.View.OnClickListener {
    LoginSubmitClickListener(UILogin login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        if(login.nameInput.getText().toString().contains(" ") || login.passwordInput.getText().toString().contains(" "))
            DialogHelper.showToast(login.getAppContext(), "不可以有空格");
        else
            login.login();
    }

    final UILogin login;
}
