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
    // getSession().getUser() must return a user, or this throws before anything is stored.
    String str1 = UISubjectCenter.access$900(this.center).getSession().getUser().getUserName();
    // With the box checked, the user name is appended to a non-empty "Time" value or stored alone.
    // For example, "x" with user "u" gives "xu". An unchecked box leaves "Time" unchanged.
    if (this.checkBox.isChecked())
      try
      {
        if ((!UISubjectCenter.access$900(this.center).getProperty("Time").equals(null)) && (!UISubjectCenter.access$900(this.center).getProperty("Time").equals("")))
        {
          UISubjectCenter.access$900(this.center).setProperty("Time", UISubjectCenter.access$900(this.center).getProperty("Time") + str1);
        }
        else
        {
          UISubjectCenter.access$900(this.center).setProperty("Time", str1);
        }
      }
      catch (Exception localException)
      {
        // Any exception while reading "Time" falls back to storing the user name alone.
        UISubjectCenter.access$900(this.center).setProperty("Time", str1);
      }
    System.out.println("aadddddfffffffd" + this.checkBox.isChecked());
    if (this.checkBox.isChecked())
    {
      if ((UISubjectCenter.access$900(this.center).getProperty("Time") != null) && (!UISubjectCenter.access$900(this.center).getProperty("Time").equals("")))
        UISubjectCenter.access$900(this.center).setProperty("Time", UISubjectCenter.access$900(this.center).getProperty("Time") + str1);
      else
        UISubjectCenter.access$900(this.center).setProperty("Time", str1);
    }
  }
}
