/*
 * Applies the result of an avatar lookup on the login screen. Code 1 carries an image File to
 * show, -4 hides the avatar view, and any other code carries a String message shown as a toast.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

import java.io.File;

final class LoginAvatarHandler extends Handler {
    LoginAvatarHandler(UILogin login) {
        this.login = login;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1)
        {
            login.headImage.setVisibility(View.VISIBLE);
            // createFromPath returns null when the file cannot be decoded, and setting a null
            // drawable leaves the view empty.
            Drawable drawable = Drawable.createFromPath(((File)msg.obj).getAbsolutePath());
            login.headImage.setImageDrawable(drawable);
        } else
        if(msg.what == -4)
            login.headImage.setVisibility(View.GONE);
        else
            DialogHelper.showToast(login.getAppContext(), (String)msg.obj);
    }

    final UILogin login;
}
