package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class TimeAppendDialogListener
  implements DialogInterface.OnClickListener
{
  final UISubjectCenter center;
  private final CheckBox checkBox;

  TimeAppendDialogListener(UISubjectCenter paramUISubjectCenter, CheckBox paramCheckBox)
  {
    this.center = paramUISubjectCenter;
    this.checkBox = paramCheckBox;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The current subject's code, followed by a comma, is what "Time" keeps (see containsCode).
    String str1 = this.center.getCurrentUser().getCode() + ",";
    // With the box checked, the code is appended to a non-empty "Time" value or stored alone.
    // For example, "A," with code "B" gives "A,B,". An unchecked box leaves "Time" unchanged.
    if (this.checkBox.isChecked())
      try
      {
        if ((!this.center.getApp().getConfig("Time").equals(null)) && (!this.center.getApp().getConfig("Time").equals("")))
        {
          this.center.getApp().setConfig("Time", this.center.getApp().getConfig("Time") + str1);
        }
        else
        {
          this.center.getApp().setConfig("Time", str1);
        }
      }
      catch (Exception localException)
      {
        // Any exception while reading "Time" falls back to storing the code alone.
        this.center.getApp().setConfig("Time", str1);
      }
    System.out.println("aadddddfffffffd" + this.checkBox.isChecked());
  }
}
