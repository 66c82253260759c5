/*
 * Asks for confirmation before resetting all settings: a click builds a yes/no AlertDialog. "Yes"
 * runs ResetConfirmListener, which calls restoreDefaults, and "No" runs ResetCancelListener, which
 * does nothing.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;

final class ResetSettingsClickListener
  implements View.OnClickListener
{
  final UISoftwareSetup setup;

  ResetSettingsClickListener(UISoftwareSetup setup)
  {
    this.setup = setup;
  }

  @Override
  public final void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.setup);
    builder.setTitle("考试宝典提示您");
    builder.setMessage("确定恢复所有设置为默认吗？");
    // Both button listeners get this instance, so they can reach the setup screen through it.
    builder.setPositiveButton("是", new ResetConfirmListener(this));
    builder.setNegativeButton("否", new ResetCancelListener(this));
    builder.show();
  }
}
