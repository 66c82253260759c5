/*
 * Switches the subject center to a chosen catalog entry when the dialog is confirmed, then saves
 * that entry as the default subject or clears the saved one, according to the dialog's checkbox.
 */
package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.fenvatec.ksbao.model.CatalogEntry;

final class CenterSubjectSaveListener
  implements DialogInterface.OnClickListener
{
  final UISubjectCenter center;
  private final CatalogEntry entry;
  private final CheckBox checkBox;

  CenterSubjectSaveListener(UISubjectCenter center, CatalogEntry entry, CheckBox checkBox)
  {
    this.center = center;
    this.entry = entry;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The current subject state is reset before switchSubject loads the new entry.
    this.center.resetSubjectState();
    this.center.switchSubject(this.entry);
    if (this.checkBox.isChecked())
    {
      // Name, code and description are stored under "subject_name", "subject_ename" and
      // "cate_ename" as one set.
      this.center.getApp().setConfig("subject_name", this.entry.getName());
      this.center.getApp().setConfig("subject_ename", this.entry.getCode());
      this.center.getApp().setConfig("cate_ename", this.entry.getDescription());
    }
    else
    {
      // Unchecked, all three keys are removed together.
      this.center.getApp().removeConfig(new String[] { "subject_name", "subject_ename", "cate_ename" });
    }
  }
}
