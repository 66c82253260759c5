/*
 * Click listener that asks the personal-data screen to show its nickname dialog.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class PersonalDataUpdateClickListener
  implements View.OnClickListener
{
  final UIPersonalDataAccording owner;

  PersonalDataUpdateClickListener(UIPersonalDataAccording owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.showNicknameDialog();
  }
}
