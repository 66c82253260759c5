/*
 * Flips the night-mode checkbox when its row is clicked. The change reaches the box's check-change
 * listener through setChecked.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class SecondCheckToggleListener
  implements View.OnClickListener
{
  final UISoftwareSetup setup;

  SecondCheckToggleListener(UISoftwareSetup setup)
  {
    this.setup = setup;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.setup.nightModeCheckBox.isChecked())
      this.setup.nightModeCheckBox.setChecked(false);
    else
      this.setup.nightModeCheckBox.setChecked(true);
  }
}
