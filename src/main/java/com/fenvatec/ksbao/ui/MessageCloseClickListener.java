/*
 * Closes the message screen. When the screen was started with an "action" extra equal to "login",
 * ignoring case, the login screen is opened first; any other action just closes.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.util.CommonUtils;

final class MessageCloseClickListener implements android.view.View.OnClickListener {
    MessageCloseClickListener(UIMessage message) {
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        String action = message.getIntent().getStringExtra("action");
        if(!CommonUtils.isBlank(action) && action.equalsIgnoreCase("login"))
            message.startActivity(new Intent(message, com.fenvatec.ksbao.ui.UILogin.class));
        message.finish();
    }

    final UIMessage message;
}
