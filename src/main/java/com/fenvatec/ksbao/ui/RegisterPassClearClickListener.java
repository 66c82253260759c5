/*
 * Shared click listener for the three clear buttons of UIRegisterPass. It picks the field to empty
 * from the clicked view's id.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class RegisterPassClearClickListener
  implements View.OnClickListener
{
  final UIRegisterPass owner;

  RegisterPassClearClickListener(UIRegisterPass owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.registPass_imgDelPass:
      this.owner.emailInput.setText("");
      break;
    case R.id.registPass_imgDelPassword:
      // Setting empty text fires PasswordWatcher, which resets the password label and rechecks the
      // confirm field.
      this.owner.passwordInput.setText("");
      break;
    case R.id.registPass_imgDelConfirimPass:
      this.owner.confirmPassInput.setText("");
      break;
    default:
      break;
    }
  }
}
