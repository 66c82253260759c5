/*
 * Click listener that opens UIRegisterPhone from the email registration screen, leaving
 * UIRegisterPass on the back stack.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class RegisterPhoneNavListener
  implements View.OnClickListener
{
  final UIRegisterPass owner;

  RegisterPhoneNavListener(UIRegisterPass owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.owner, UIRegisterPhone.class);
    this.owner.startActivity(intent);
  }
}
