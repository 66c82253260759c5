/*
 * Handles the find-password and feedback links on the login screen, opening UIFindPassword or
 * UIRegisterPhone respectively. Both links need a network, which is checked first through the app
 * context's network type.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class LoginLinkClickListener implements android.view.View.OnClickListener {
    LoginLinkClickListener(UILogin login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        // A network type of 0 counts as no connection: no screen opens and a toast is shown
        // instead, whichever view was clicked.
        if(login.getAppContext().getNetworkType() != 0)
            switch(view.getId())
            {
            default:
                break;

            case R.id.tvFindpassword: 
            {
                Intent intent = new Intent();
                intent.setClass(login, com.fenvatec.ksbao.ui.UIFindPassword.class);
                login.startActivity(intent);
                break;
            }

            case R.id.tvFeedback: 
            {
                Intent intent = new Intent();
                intent.setClass(login, com.fenvatec.ksbao.ui.UIRegisterPhone.class);
                login.startActivity(intent);
                break;
            }
            }
        else
            DialogHelper.showToast(login, "没有网络");
    }

    final UILogin login;
}
