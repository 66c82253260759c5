/*
 * When a province row in UIRegion is tapped, stores that province's name on the session user and
 * opens UICityList with the province id and name. It then finishes the region screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

final class RegionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UIRegion owner;

  RegionItemClickListener(UIRegion owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.owner.context, UICityList.class);
    // Each regionData row holds the id at index 0 and the name at index 1. The list position
    // indexes the row directly, so the array must follow the adapter's order.
    intent.putExtra("provinceid", this.owner.regionData[position][0]);
    intent.putExtra("provincename", this.owner.regionData[position][1]);
    this.owner.getAppContext().getSession().getCurrentUser().setProvince(this.owner.regionData[position][1]);
    this.owner.startActivityForResult(intent, 1);
    this.owner.finish();
    // Build.VERSION.SDK is the API level as a string. The slide-in and fade-out transition is
    // applied only from level 5 onward.
    if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5)
      this.owner.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
  }
}
