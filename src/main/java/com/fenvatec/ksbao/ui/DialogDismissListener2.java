/*
 * Dialog button listener that dismisses the clicked dialog and takes no other action on the
 * personal-data screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DialogDismissListener2
  implements DialogInterface.OnClickListener
{
  final UIPersonalDataAccording owner;

  DialogDismissListener2(UIPersonalDataAccording owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
