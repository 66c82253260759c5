/*
 * Guards email registration on UIRegisterPass. Checks run in order: empty email, a pending
 * tipMessage, empty password, passwordTip, empty confirm field, and confirmTip. The first check
 * that fails is toasted and ends the click. Only when all of them pass is checkEmail's result
 * handed to requestRegister.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class RegisterPassSubmitListener
  implements View.OnClickListener
{
  final UIRegisterPass owner;

  RegisterPassSubmitListener(UIRegisterPass owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    if (("" + this.owner.emailInput.getText()).equals(""))
    {
      DialogHelper.showToast(this.owner.getAppContext(), "通行证不能为空");
      return;
    }
    if ((this.owner.tipMessage != null) && (!this.owner.tipMessage.equals("")))
    {
      DialogHelper.showToast(this.owner.getAppContext(), this.owner.tipMessage);
      return;
    }

    if (("" + this.owner.passwordInput.getText()).equals(""))
    {
      DialogHelper.showToast(this.owner.getAppContext(), "密码不能为空");
      return;
    }
    // passwordTip and confirmTip are set by PasswordWatcher and ConfirmPassWatcher, so this step
    // reuses their last result instead of revalidating.
    if (this.owner.passwordTip != "")
    {
      DialogHelper.showToast(this.owner.getAppContext(), this.owner.passwordTip);
      return;
    }
    if (("" + this.owner.confirmPassInput.getText()).equals(""))
    {
      DialogHelper.showToast(this.owner.getAppContext(), "确认密码不能为空");
      return;
    }
    if (this.owner.confirmTip != "")
    {
      DialogHelper.showToast(this.owner.getAppContext(), this.owner.confirmTip);
      return;
    }

    // checkEmail is evaluated again at submit time, and its int result is what requestRegister
    // receives.
    int emailValid = this.owner.checkEmail();
    this.owner.requestRegister(emailValid);
  }
}
