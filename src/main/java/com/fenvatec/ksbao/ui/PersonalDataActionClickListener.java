package com.fenvatec.ksbao.ui;

import android.view.View;

final class PersonalDataActionClickListener
  implements View.OnClickListener
{
  final UIPersonalDataAccording owner;

  PersonalDataActionClickListener(UIPersonalDataAccording paramUIPersonalDataAccording)
  {
    this.owner = paramUIPersonalDataAccording;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.showHeadImageDialog();
  }
}
