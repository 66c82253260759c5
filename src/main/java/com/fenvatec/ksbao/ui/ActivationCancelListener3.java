/*
 * Dialog button listener for UIActivation that cancels the clicked dialog and then finishes the
 * owning activity, closing the activation screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ActivationCancelListener3
  implements DialogInterface.OnClickListener
{
  final UIActivation owner;

  ActivationCancelListener3(UIActivation paramUIActivation)
  {
    this.owner = paramUIActivation;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    this.owner.finish();
  }
}
