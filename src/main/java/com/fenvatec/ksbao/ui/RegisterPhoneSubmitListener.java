/*
 * Runs the multi-step phone registration submit on UIRegisterPhone. The step is chosen from the
 * submit button's text and from whether the phone layout is visible. With the phone layout
 * visible, it validates the verification input and phone number, then asks phoneService whether
 * the account is free. With that layout gone, it sends the SMS code to phoneService.checkSmsCode.
 * Otherwise it checks the password fields and calls registerByPhone. Service replies go to
 * RegisterPhoneResultHandler or RegisterPhoneStatusHandler, and each handler is given this
 * listener.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class RegisterPhoneSubmitListener
  implements View.OnClickListener
{
  final UIRegisterPhone owner;

  RegisterPhoneSubmitListener(UIRegisterPhone owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    // Both of the first two steps require empty button text, and the phone layout's visibility
    // tells them apart.
    if ((this.owner.submitButton.getText().toString().equals("")) && (this.owner.phoneLayout.getVisibility() == View.VISIBLE)) {
      if (this.owner.verificationEdit.getText().toString().equals(""))
      {
        UIRegisterPhone.focusEditText(this.owner.verificationEdit);
        UIRegisterPhone.showAlert("");
      }
      else if (this.owner.verificationEdit.getText().length() != UIRegisterPhone.removeSpaces("" + this.owner.verificationEdit.getText()).length())
      {
        // A value whose length drops after removeSpaces contains spaces and is rejected; for
        // example, "12 34" has length 5, or 4 with spaces removed.
        UIRegisterPhone.focusEditText(this.owner.verificationEdit);
        UIRegisterPhone.showAlert("");
      }
      else if (this.owner.phoneEdit.getText().toString() != "")
      {  
        if (this.owner.isPhoneValid())
        {
          // The submitting dialog is kept on owner.progressDialog while the account check runs.
          this.owner.progressDialog = DialogHelper.showSubmittingDialog(this.owner);
          this.owner.phoneService.checkAccountFree("" + this.owner.phoneEdit.getText(), "", new RegisterPhoneResultHandler(this));
          // Returning here skips the alert below, which is reached only when isPhoneValid is
          // false.
          return;
        }
        UIRegisterPhone.focusEditText(this.owner.phoneEdit);
        UIRegisterPhone.showAlert("请使用正确的手机号");
      }
      else if (this.owner.verificationEdit.getText().toString().equals(""))
      {
        UIRegisterPhone.focusEditText(this.owner.verificationEdit);
        UIRegisterPhone.showAlert("验证码不能为空");
      }
      else
      {
        UIRegisterPhone.focusEditText(this.owner.verificationEdit);
        UIRegisterPhone.showAlert("");
      }
    }
    else if ((this.owner.submitButton.getText().toString().equals("")) && (this.owner.phoneLayout.getVisibility() == View.GONE)) {
      if (this.owner.verificationCodeEdit.getText().toString().equals(""))
      {
        UIRegisterPhone.focusEditText(this.owner.confirmPasswordEdit);
        UIRegisterPhone.showAlert("");
      }
      else if (this.owner.verificationCodeEdit.getText().toString().length() <= 5)
      {
        UIRegisterPhone.focusEditText(this.owner.confirmPasswordEdit);
        UIRegisterPhone.showAlert("");
      }
      else if ((this.owner.verificationCodeEdit.getText().toString() != null) && (!this.owner.verificationCodeEdit.getText().toString().equals("")))
      {
        // The result of the SMS code check arrives asynchronously through
        // RegisterPhoneStatusHandler.
        this.owner.phoneService.checkSmsCode(this.owner.verificationCodeEdit.getText().toString(), new RegisterPhoneStatusHandler(this));
      }
    }
    else if (this.owner.passwordEdit.getText().length() < 6) {
      // Length is checked before emptiness, so an empty password already fails here because 0 is
      // less than 6.
      UIRegisterPhone.showAlert("密码和英文混合的密码长度至少6个字符");
    } else if (this.owner.passwordEdit.getText().length() > 20) {
      UIRegisterPhone.showAlert("密码和英文混合的密码长度最长不超过20个字符");
    } else if (("" + this.owner.passwordEdit.getText()).equals("")) {
      DialogHelper.showToast(this.owner, "");
    } else if (this.owner.passwordTip != "") {
      // passwordTip and confirmTip must be empty for the submit to go through, so the owner's last
      // values for them decide this step.
      DialogHelper.showToast(this.owner, this.owner.passwordTip);
    } else if (("" + this.owner.confirmPasswordEdit.getText()).equals("")) {
      DialogHelper.showToast(this.owner, "");
    } else if (this.owner.confirmTip != "") {
      DialogHelper.showToast(this.owner, this.owner.confirmTip);
    }
    else {
      // This is reached only when every password and confirm check has passed.
      this.owner.registerByPhone();
    }
  }
}
