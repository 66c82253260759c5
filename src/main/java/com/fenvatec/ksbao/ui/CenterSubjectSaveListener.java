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

  CenterSubjectSaveListener(UISubjectCenter paramUISubjectCenter, CatalogEntry paramCatalogEntry, CheckBox paramCheckBox)
  {
    this.center = paramUISubjectCenter;
    this.entry = paramCatalogEntry;
    this.checkBox = paramCheckBox;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Subject state is reset before the new entry is applied. Both steps run whether or not the
    // box is checked.
    this.center.resetSubjectState();
    UISubjectCenter.access$600(this.center, this.entry);
    // When checked, saves name, code and description under subject_name, subject_ename and
    // cate_ename. When unchecked, removes all three together.
    if (this.checkBox.isChecked())
    {
      UISubjectCenter.access$900(this.center).setProperty("subject_name", this.entry.getName());
      UISubjectCenter.access$900(this.center).setProperty("subject_ename", this.entry.getCode());
      UISubjectCenter.access$900(this.center).setProperty("cate_ename", this.entry.getDescription());
    }
    else
    {
      UISubjectCenter.access$900(this.center).removeProperty(new String[] { "subject_name", "subject_ename", "cate_ename" });
    }
  }
}
