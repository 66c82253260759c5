/*
 * Checks the old-password field on every text change against the signed-in user's stored password.
 * It sets the screen's oldPasswordOk flag and updates the field's icon and message through
 * UIChangePassword.showError.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class PasswordTextWatcher implements TextWatcher {
  final UIChangePassword password;

  PasswordTextWatcher(UIChangePassword password) {
   this.password = password;
}

   public final void afterTextChanged(Editable text) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // An empty field clears the flag and shows an empty message with a transparent icon, so no
      // error is displayed.
      if((this.password.oldPasswordEdit.getText() + "").equals("")) {
         this.password.oldPasswordOk = false;
         UIChangePassword.showError("", R.drawable.transparent, this.password.oldPasswordLabel, this.password.oldPasswordEdit);
      } else {
         String storedPassword = UIChangePassword.getAppContext(this.password).getSession().getUser().getPassword();
         // A match shows the can_regeist icon with no text. A mismatch shows the error text with a
         // transparent icon.
         if(this.password.oldPasswordEdit.getText().toString().equals(storedPassword + "")) {
            this.password.oldPasswordOk = true;
            UIChangePassword.showError("", R.drawable.can_regeist, this.password.oldPasswordLabel, this.password.oldPasswordEdit);
         } else {
            this.password.oldPasswordOk = false;
            // The run of leading spaces is part of the displayed message text.
            UIChangePassword.showError("                              *密码错误", R.drawable.transparent, this.password.oldPasswordLabel, this.password.oldPasswordEdit);
         }
      }

   }
}
