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
    int emailValid = this.owner.checkEmail();
    if (this.owner.passInput.getText().toString().equals(""))
      UIRegisterPass.setTipText("", Color.BLACK, this.owner.passLabel);
    else if (emailValid == 0)
      UIRegisterPass.setTipText("请使用邮箱地址", Color.RED, this.owner.passLabel);
    if (this.owner.passInput.hasFocus()) {
      this.owner.clearPassButton.setVisibility(View.VISIBLE);
    } else {
      this.owner.clearPassButton.setVisibility(View.GONE);
    }
  }
}
