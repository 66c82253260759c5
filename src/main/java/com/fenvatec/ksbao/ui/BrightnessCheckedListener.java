/*
 * Keeps the screen-on setting of UISoftwareSetup in step with a checkbox: each check change
 * rewrites the status label and stores the choice on the setup screen.
 */
package com.fenvatec.ksbao.ui;

import android.widget.CompoundButton;

final class BrightnessCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final UISoftwareSetup setup;

  BrightnessCheckedListener(UISoftwareSetup setup)
  {
    this.setup = setup;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      this.setup.currentChangLiangText.setText("当前设置为：屏幕常亮");
      // The choice is stored as the text "true" or "false", not as a boolean.
      this.setup.changLiangScreen = "true";
    }
    else
    {
      this.setup.currentChangLiangText.setText("当前设置为：屏幕不常亮");
      this.setup.changLiangScreen = "false";
    }
  }
}
