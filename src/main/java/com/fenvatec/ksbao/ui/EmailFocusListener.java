package com.fenvatec.ksbao.ui;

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
    String str = "" + this.owner.passInput.getText();
    int emailValid = this.owner.enableCustomTitle();
    if (this.owner.passInput.getText().toString().equals(""))
      UIRegisterPass.setTipText("", -16777216, this.owner.passLabel);
    else if (emailValid == 0)
      UIRegisterPass.setTipText("请使用邮箱地址", -65536, this.owner.passLabel);
    if (this.owner.passInput.hasFocus()) {
      this.owner.clearPassButton.setVisibility(0);
    } else {
      this.owner.clearPassButton.setVisibility(8);
    }
  }
}
