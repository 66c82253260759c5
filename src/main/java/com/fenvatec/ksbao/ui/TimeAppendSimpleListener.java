package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class TimeAppendSimpleListener
  implements DialogInterface.OnClickListener
{
  final UISubjectCenter center;
  private final CheckBox checkBox;

  TimeAppendSimpleListener(UISubjectCenter paramUISubjectCenter, CheckBox paramCheckBox)
  {
    this.center = paramUISubjectCenter;
    this.checkBox = paramCheckBox;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str1 = UISubjectCenter.access$900(this.center).getSession().getUser().getUserName();
    System.out.println("aadddddfffffffd" + this.checkBox.isChecked());
    // When checked, the user name is appended to a non-empty "Time" value, so "x" with user "u"
    // gives "xu". A null or empty value stores the name alone. Unchecked changes nothing.
    if (this.checkBox.isChecked())
    {
      if ((UISubjectCenter.access$900(this.center).getProperty("Time") != null) && (!UISubjectCenter.access$900(this.center).getProperty("Time").equals("")))
        UISubjectCenter.access$900(this.center).setProperty("Time", UISubjectCenter.access$900(this.center).getProperty("Time") + str1);
      else
        UISubjectCenter.access$900(this.center).setProperty("Time", str1);
    }
  }
}
