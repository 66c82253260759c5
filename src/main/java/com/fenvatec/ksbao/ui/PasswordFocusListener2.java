/*
 * Shows the password clear button only while the password field holds focus, and hides it
 * otherwise.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PasswordFocusListener2
  implements View.OnFocusChangeListener
{
  final UIRegisterPass owner;

  PasswordFocusListener2(UIRegisterPass owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    // Reads the field's own focus state instead of the hasFocus argument.
    if (this.owner.passwordInput.hasFocus()) {
      this.owner.clearPasswordButton.setVisibility(View.VISIBLE);
    } else {
    	this.owner.clearPasswordButton.setVisibility(View.GONE);
    }
  }
}
