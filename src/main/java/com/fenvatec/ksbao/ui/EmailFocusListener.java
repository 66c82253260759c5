/*
 * On each focus change of the registration email field, refreshes the email tip and shows or hides
 * the clear button.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.Color;
import android.view.View;

final class EmailFocusListener
  implements View.OnFocusChangeListener
{
  final UIRegisterPass owner;

  EmailFocusListener(UIRegisterPass owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    // checkEmail runs before the emptiness test. A result of 0 on non-empty input sets the red
    // hint, and other results leave the current label as it is.
    int emailValid = this.owner.checkEmail();
    if (this.owner.emailInput.getText().toString().equals(""))
      UIRegisterPass.setTipText("", Color.BLACK, this.owner.emailLabel);
    else if (emailValid == 0)
      UIRegisterPass.setTipText("请使用邮箱地址", Color.RED, this.owner.emailLabel);
    if (this.owner.emailInput.hasFocus()) {
      this.owner.clearEmailButton.setVisibility(View.VISIBLE);
    } else {
      this.owner.clearEmailButton.setVisibility(View.GONE);
    }
  }
}
