/*
 * Shows the confirm-password clear button only while the confirm field holds focus, and hides it
 * otherwise.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class ConfirmPasswordFocusListener
  implements View.OnFocusChangeListener
{
  final UIRegisterPass owner;

  ConfirmPasswordFocusListener(UIRegisterPass owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    // Reads the field's own focus state instead of the hasFocus argument.
    if (this.owner.confirmPassInput.hasFocus()) {
      this.owner.clearConfirmButton.setVisibility(View.VISIBLE);
    } else {
    	this.owner.clearConfirmButton.setVisibility(View.GONE);
    }
  }
}
