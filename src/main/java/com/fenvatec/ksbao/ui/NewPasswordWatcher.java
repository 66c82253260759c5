/*
 * Validates the new-password field of UIChangePassword on each text change. It sets newPasswordOk
 * and updates the field's hint text and icon through UIChangePassword.showError. The before and
 * after callbacks are empty.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class NewPasswordWatcher implements TextWatcher {
    final UIChangePassword owner;
    
    NewPasswordWatcher(UIChangePassword owner) {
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
        // The text is read from the EditText rather than from charSequence; appending "" turns the
        // Editable into a String for the emptiness check.
        if((this.owner.newPasswordEdit.getText() + "").equals("")) {
            // This branch clears the hint and marks the new password as not set.
            this.owner.newPasswordOk = false;
            UIChangePassword.showError("", R.drawable.transparent, this.owner.newPasswordLabel, this.owner.newPasswordEdit);
        } else if(this.owner.newPasswordEdit.getText().length() >= 6) {
            this.owner.newPasswordOk = true;
            UIChangePassword.showError("", R.drawable.can_regeist, this.owner.newPasswordLabel, this.owner.newPasswordEdit);
        } else {
            this.owner.newPasswordOk = false;
            UIChangePassword.showError("                              *密码长度应不小于6个字符", R.drawable.transparent, this.owner.newPasswordLabel, this.owner.newPasswordEdit);
        }
        
    }
}
