package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ResetCancelListener
  implements DialogInterface.OnClickListener
{
  final ResetSettingsClickListener listener;

  ResetCancelListener(ResetSettingsClickListener paramResetSettingsClickListener)
  {
    this.listener = paramResetSettingsClickListener;
  }

  /**
   * Empty: declining changes nothing, and the dialog closes by itself after any button press.
   */
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
