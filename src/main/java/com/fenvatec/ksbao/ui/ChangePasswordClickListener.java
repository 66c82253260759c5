package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * Submits a password change once the old, new and confirm fields all pass their checks.
 */
final class ChangePasswordClickListener implements View.OnClickListener {
    final UIChangePassword changePassword;

    ChangePasswordClickListener(UIChangePassword paramUIChangePassword) {
        this.changePassword = paramUIChangePassword;
    }

    public final void onClick(View paramView) {
        // Any failed flag blocks submission; only empty fields get a message here, each checked on
        // its own, so several may show.
        if ((!this.changePassword.oldOk) || (!this.changePassword.newOk)  || (!this.changePassword.confirmOk) )
        {
        	// Concatenating with "" avoids calling toString on null text.
        	if ((""+ this.changePassword.oldPassword.getText()).equals(""))
            {
            	UIChangePassword.showInputError("                              *旧密码不能为空",
                    R.drawable.transparent, this.changePassword.oldPasswordTip, this.changePassword.oldPassword);
            }    
            if ((""+ this.changePassword.newPassword.getText()).equals(""))
            {
            	UIChangePassword.showInputError("                              *新密码不能为空                ",
                        R.drawable.transparent, this.changePassword.newPasswordTip, this.changePassword.newPassword);
            }
            if ((""+ this.changePassword.confirmPassword.getText()).equals(""))
            {
            	UIChangePassword.showInputError("                              *确认密码不能为空",
                        R.drawable.transparent, this.changePassword.confirmPasswordTip, this.changePassword.confirmPassword);
            }
            return;
        }
        // The progress dialog is created before the request is sent.
        this.changePassword.progressDialog = DialogHelper.showLoadingDialog(this.changePassword);
        this.changePassword.presenter.changePassword(this.changePassword.userId, this.changePassword.oldPassword.getText()
                .toString(), this.changePassword.newPassword.getText().toString());
    }
}
