/*
 * Negative-button action of the reset-settings dialog. It does nothing, so the settings stay as
 * they are.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ResetCancelListener
  implements DialogInterface.OnClickListener
{
  final ResetSettingsClickListener listener;

  ResetCancelListener(ResetSettingsClickListener listener)
  {
    this.listener = listener;
  }

  /**
   * AlertDialog buttons close the dialog themselves, so no work is needed here.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
