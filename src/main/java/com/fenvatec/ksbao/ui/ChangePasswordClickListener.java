/*
 * Handles the submit click on the change-password screen. It reads three validity flags from that
 * screen and sends nothing until all three are set, marking each empty field with an error. When
 * all three are set, it shows a loading dialog and passes the old and new passwords to the
 * repository, with the screen's handler as the callback target.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class ChangePasswordClickListener implements View.OnClickListener {
    final UIChangePassword changePassword;

    ChangePasswordClickListener(UIChangePassword changePassword) {
        this.changePassword = changePassword;
    }

    public final void onClick(View view) {
        // If any one flag is false the request is not sent. Errors are drawn only for fields that
        // are empty, so a field with text that failed validation gets no new message here.
        if ((!this.changePassword.oldPasswordOk) || (!this.changePassword.newPasswordOk)  || (!this.changePassword.confirmPasswordOk) )
        {
        	// Prefixing with "" makes a String from the editable text, and a null would become
        	// "null" instead of throwing.
        	if ((""+ this.changePassword.oldPasswordEdit.getText()).equals(""))
            {
            	UIChangePassword.showError("                              *旧密码不能为空",
                    R.drawable.transparent, this.changePassword.oldPasswordLabel, this.changePassword.oldPasswordEdit);
            }    
            if ((""+ this.changePassword.newPasswordEdit.getText()).equals(""))
            {
            	UIChangePassword.showError("                              *新密码不能为空                ",
                        R.drawable.transparent, this.changePassword.newPasswordLabel, this.changePassword.newPasswordEdit);
            }
            if ((""+ this.changePassword.confirmPasswordEdit.getText()).equals(""))
            {
            	UIChangePassword.showError("                              *确认密码不能为空",
                        R.drawable.transparent, this.changePassword.confirmPasswordLabel, this.changePassword.confirmPasswordEdit);
            }
            return;
        }
        // The loading dialog is stored in the screen's progressDialog field before the request is
        // issued.
        this.changePassword.progressDialog = DialogHelper.showLoadingDialog(this.changePassword);
        // Only the old and new values are sent; the confirmation text is used only for the flag
        // and empty checks above.
        this.changePassword.passwordRepository.changePassword(this.changePassword.handler, this.changePassword.oldPasswordEdit.getText()
                .toString(), this.changePassword.newPasswordEdit.getText().toString());
    }
}
