/*
 * Keeps the night-mode setting of UISoftwareSetup in step with a checkbox: each check change
 * updates the mode label and stores the choice as text.
 */
package com.fenvatec.ksbao.ui;

import android.widget.CompoundButton;

final class DayNightCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  final UISoftwareSetup setup;

  DayNightCheckedListener(UISoftwareSetup setup)
  {
    this.setup = setup;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      this.setup.currentNightModeText.setText("当前模式：夜间");
      // Kept as the string "true" or "false" rather than a boolean.
      this.setup.nightMode = "true";
    }
    else
    {
      this.setup.currentNightModeText.setText("当前模式：白天");
      this.setup.nightMode = "false";
    }
  }
}
