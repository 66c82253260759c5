/*
 * Click listener that asks the personal-data screen to show its head-image dialog.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PersonalDataActionClickListener
  implements View.OnClickListener
{
  final UIPersonalDataAccording owner;

  PersonalDataActionClickListener(UIPersonalDataAccording owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.showHeadImageDialog();
  }
}
