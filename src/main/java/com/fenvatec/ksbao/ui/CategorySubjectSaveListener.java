/*
 * Confirms a subject picked in the category screen: it opens the subject center for that entry,
 * then saves it as the default subject or clears any saved one, depending on a checkbox in the
 * dialog.
 */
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

  CategorySubjectSaveListener(UISubjectCategory category, CatalogEntry entry, CheckBox checkBox)
  {
    this.category = category;
    this.entry = entry;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The subject center is opened before the checkbox is read, so it opens whether or not the
    // choice is saved.
    UISubjectCategory.openSubjectCenter(this.category, this.entry);
    if (this.checkBox.isChecked())
    {
      // The entry's name, code and description go to "subject_name", "subject_ename" and
      // "cate_ename". All three are written together so they describe one subject.
      UISubjectCategory.appContextOf(this.category).setConfig("subject_name", this.entry.getName());
      UISubjectCategory.appContextOf(this.category).setConfig("subject_ename", this.entry.getCode());
      UISubjectCategory.appContextOf(this.category).setConfig("cate_ename", this.entry.getDescription());
    }
    else
    {
      // An unchecked box removes all three keys, so no partial default is left behind.
      UISubjectCategory.appContextOf(this.category).removeConfig(new String[] { "subject_name", "subject_ename", "cate_ename" });
    }
  }
}
