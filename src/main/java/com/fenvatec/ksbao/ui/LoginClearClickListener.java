/*
 * Shared click handler for the two clear icons on the login form. The view id picks the field to
 * empty, the name or the password, and other ids are ignored.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class LoginClearClickListener implements android.view.View.OnClickListener {
    LoginClearClickListener(UILogin login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId())
        {
        default:
            break;

        case R.id.ivName: 
            login.nameInput.setText("");
            break;

        case R.id.ivPassWord: 
            login.passwordInput.setText("");
            break;
        }
    }

    final UILogin login;
}
