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
    String str1 = this.center.getCurrentUser().getCode() + ",";
    System.out.println("aadddddfffffffd" + this.checkBox.isChecked());
    // When checked, the subject code is appended to a non-empty "Time" value, so "A," with code
    // "B" gives "A,B,". A null or empty value stores the code alone. Unchecked changes nothing.
    if (this.checkBox.isChecked())
    {
      if ((this.center.getApp().getConfig("Time") != null) && (!this.center.getApp().getConfig("Time").equals("")))
        this.center.getApp().setConfig("Time", this.center.getApp().getConfig("Time") + str1);
      else
        this.center.getApp().setConfig("Time", str1);
    }
  }
}
