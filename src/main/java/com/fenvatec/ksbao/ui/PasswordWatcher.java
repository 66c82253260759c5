/*
 * Revalidates both password fields of UIRegisterPass whenever the password text changes. The
 * password is checked in order for emptiness, embedded spaces, length under 6 and length over 20.
 * The first rule that fails sets passwordTip and a red label. The confirm field is then rechecked
 * against the new password, because editing the password can create or resolve a mismatch without
 * the confirm field changing.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class PasswordWatcher
  implements TextWatcher
{
  final UIRegisterPass owner;

  PasswordWatcher(UIRegisterPass owner)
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
    if (this.owner.passwordInput.length() == 0)
    {
      this.owner.confirmTip = "";
      UIRegisterPass.setTipText("", Color.BLACK, this.owner.passwordLabel);
    }
    else if (this.owner.passwordInput.getText().length() != UIRegisterPass.removeSpaces("" + this.owner.passwordInput.getText()).length())
    {
      // Spaces are detected by comparing lengths: "ab c12" has length 6 but only 5 after
      // removeSpaces, so this branch wins before any length check.
      this.owner.passwordTip = "密码中不能有空格";
      UIRegisterPass.setTipText("密码中不能有空格", Color.RED, this.owner.passwordLabel);
    }
    else if ((this.owner.passwordInput.length() > 0) && (this.owner.passwordInput.length() < 6))
    {
      // Lengths 1 to 5 land here, since length 0 was handled by the first branch.
      this.owner.passwordTip = "密码和英文混合的密码长度至少6个字符";
      UIRegisterPass.setTipText("密码和英文混合的密码长度至少6个字符", Color.RED, this.owner.passwordLabel);
    }
    else if (this.owner.passwordInput.length() > 20)
    {
      // For example, a 21-character password with no spaces reaches this branch.
      this.owner.passwordTip = "密码和英文混合的密码长度最长不超过20个字符";
      UIRegisterPass.setTipText("密码和英文混合的密码长度最长不超过20个字符", Color.RED, this.owner.passwordLabel);
    }
    else
    {
      this.owner.passwordTip = "";
      UIRegisterPass.setTipText("", Color.BLACK, this.owner.passwordLabel);
    }
    // This repeats ConfirmPassWatcher's logic, so a confirm tip set before the password changed is
    // brought up to date.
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
      this.owner.confirmTip = "两次输入的密码不一致，请重新输入";
      UIRegisterPass.setTipText("两次输入的密码不一致，请重新输入", Color.RED, this.owner.confirmPassLabel);
    }
  }
}
