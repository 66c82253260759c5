/*
 * Turns a tapped row of the subject center's list into a CatalogEntry and asks the user to choose
 * it. Each row is a map whose "Subject", "QuoteEName", "Time" and "Value" keys become the entry's
 * name, description, link and code.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.CatalogEntry;

import java.util.List;
import java.util.Map;

final class SubjectListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UISubjectCenter center;
  private final List items;

  SubjectListItemClickListener(UISubjectCenter center, List items)
  {
    this.center = center;
    this.items = items;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    CatalogEntry localCatalogEntry = new CatalogEntry();
    localCatalogEntry.setName((String)((Map)this.items.get(position)).get("Subject"));
    localCatalogEntry.setDescription((String)((Map)this.items.get(position)).get("QuoteEName"));
    // "Time" is converted with toString, so it need not be a String, but a missing key throws.
    localCatalogEntry.setLink(((Map)this.items.get(position)).get("Time").toString());
    String str1 = (String)((Map)this.items.get(position)).get("Value");
    // The suffix is removed only when the code has more than two underscore-separated parts and
    // the link matches the fixed date string. For example, a three-part value ending in that
    // suffix loses the suffix.
    if (str1.split("_").length > 2)
    {
      String str2 = localCatalogEntry.getLink();
      String str3 = "2016-04-29";
      if (str2.equals(str3))
        str1 = str1.replace("_QHTGTKB", "");
    }
    localCatalogEntry.setCode(str1);
    // The dialog gets the entry with its code already adjusted.
    this.center.showChooseSubjectDialog(localCatalogEntry);
  }
}
