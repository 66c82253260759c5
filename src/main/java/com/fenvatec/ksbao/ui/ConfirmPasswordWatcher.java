/*
 * Validates the confirm-password field of UIChangePassword as the user types. It sets
 * confirmPasswordOk and updates the field's hint text and icon through UIChangePassword.showError.
 * Only onTextChanged does work; the other two callbacks are empty.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class ConfirmPasswordWatcher implements TextWatcher {
    final UIChangePassword owner;
    
    ConfirmPasswordWatcher(UIChangePassword owner) {
        this.owner = owner;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
    }
    
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This branch clears the hint and marks confirmValid as not set.
        if((this.owner.confirmPasswordEdit.getText() + "").equals("")) {
            this.owner.confirmPasswordOk = false;
            UIChangePassword.showError("", R.drawable.transparent, this.owner.confirmPasswordLabel, this.owner.confirmPasswordEdit);
        } else if(this.owner.confirmPasswordEdit.getText().toString().equals(this.owner.newPasswordEdit.getText() + "") && this.owner.confirmPasswordEdit.getText().length() >= 6) {
            this.owner.confirmPasswordOk = true;
            UIChangePassword.showError("", R.drawable.can_regeist, this.owner.confirmPasswordLabel, this.owner.confirmPasswordEdit);
        } else {
            this.owner.confirmPasswordOk = false;
            // Any other non-empty text sets the flag false and shows the mismatch message with the
            // transparent icon.
            UIChangePassword.showError("                              *确认密码与新密码不一致，请重新输入     ", R.drawable.transparent, this.owner.confirmPasswordLabel, this.owner.confirmPasswordEdit);
        }
        
    }
}
