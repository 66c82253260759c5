/*
 * Positive-button action of the reset-settings dialog. It restores the defaults on the
 * UISoftwareSetup screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;

final class ResetConfirmListener implements DialogInterface.OnClickListener
{
  final ResetSettingsClickListener listener;

  ResetConfirmListener(ResetSettingsClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The setup screen is reached through the listener that built the dialog.
    this.listener.setup.restoreDefaults();
  }
}
