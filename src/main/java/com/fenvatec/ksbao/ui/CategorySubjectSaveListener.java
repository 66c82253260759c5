package com.fenvatec.ksbao.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.fenvatec.ksbao.model.CatalogEntry;

final class CategorySubjectSaveListener
  implements DialogInterface.OnClickListener
{
  final UISubjectCategory category;
  private final CatalogEntry entry;
  private final CheckBox checkBox;

  CategorySubjectSaveListener(UISubjectCategory paramUISubjectCategory, CatalogEntry paramCatalogEntry, CheckBox paramCheckBox)
  {
    this.category = paramUISubjectCategory;
    this.entry = paramCatalogEntry;
    this.checkBox = paramCheckBox;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The chosen entry is applied first, whatever the checkbox says.
    UISubjectCategory.openSubjectCenter(this.category, this.entry);
    // When checked, stores name, code and description under subject_name, subject_ename and
    // cate_ename. When unchecked, removes all three, so the keys are always kept or cleared
    // together.
    if (this.checkBox.isChecked())
    {
      UISubjectCategory.appContextOf(this.category).setConfig("subject_name", this.entry.getName());
      UISubjectCategory.appContextOf(this.category).setConfig("subject_ename", this.entry.getCode());
      UISubjectCategory.appContextOf(this.category).setConfig("cate_ename", this.entry.getDescription());
    }
    else
    {
      UISubjectCategory.appContextOf(this.category).removeConfig(new String[] { "subject_name", "subject_ename", "cate_ename" });
    }
  }
}
