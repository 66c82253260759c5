package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class DialogDismissListener2
  implements DialogInterface.OnClickListener
{
  final UIPersonalDataAccording owner;

  DialogDismissListener2(UIPersonalDataAccording paramUIPersonalDataAccording)
  {
    this.owner = paramUIPersonalDataAccording;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
