/*
 * Flips the screen-on checkbox when its row is clicked. setChecked fires the box's check-change
 * listener whenever the state changes.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class FirstCheckToggleListener implements View.OnClickListener
{
  final UISoftwareSetup setup;

  FirstCheckToggleListener(UISoftwareSetup setup)
  {
    this.setup = setup;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.setup.changLiangCheckBox.isChecked())
      this.setup.changLiangCheckBox.setChecked(false);
    else
      this.setup.changLiangCheckBox.setChecked(true);
  }
}
