/*
 * Text watcher on the confirm-password field of UIRegisterPass that recomputes the mismatch tip on
 * every edit. It writes the result both to owner.confirmTip, which the submit listener later
 * checks, and to the confirm label through setTipText.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmPassWatcher
  implements TextWatcher
{
  final UIRegisterPass owner;

  ConfirmPassWatcher(UIRegisterPass owner)
  {
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // An empty confirm field clears the tip instead of flagging a mismatch, which leaves the
    // submit listener's own emptiness check to report it.
    if (this.owner.confirmPassInput.length() == 0)
    {
      this.owner.confirmTip = "";
      UIRegisterPass.setTipText("", Color.BLACK, this.owner.confirmPassLabel);
    }
    else if (("" + this.owner.passwordInput.getText()).equals("" + this.owner.confirmPassInput.getText()))
    {
      this.owner.confirmTip = "";
      UIRegisterPass.setTipText("", Color.BLACK, this.owner.confirmPassLabel);
    }
    else
    {
      // For example, password "abc123" and confirm "abc12" reach this branch and set the red
      // mismatch message.
      this.owner.confirmTip = "两次输入的密码不一致，请重新输入";
      UIRegisterPass.setTipText("两次输入的密码不一致，请重新输入", Color.RED, this.owner.confirmPassLabel);
    }
  }
}
