package com.fenvatec.ksbao.ui;

import android.view.View;

final class PersonalDataUpdateClickListener
  implements View.OnClickListener
{
  final UIPersonalDataAccording owner;

  PersonalDataUpdateClickListener(UIPersonalDataAccording paramUIPersonalDataAccording)
  {
    this.owner = paramUIPersonalDataAccording;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.showNicknameDialog();
  }
}
