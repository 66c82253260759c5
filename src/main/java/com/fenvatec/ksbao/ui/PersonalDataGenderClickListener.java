package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class PersonalDataGenderClickListener
  implements View.OnClickListener
{
  final UIPersonalDataAccording owner;

  PersonalDataGenderClickListener(UIPersonalDataAccording owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    Intent localIntent = this.owner.getIntent();
    localIntent.setClass(this.owner, UIGender.class);
    localIntent.putExtra("username", this.owner.nicknameView.getText());
    localIntent.putExtra("region", this.owner.genderView.getText());
    localIntent.putExtra("tvRegion", this.owner.birthTimeView.getText());
    localIntent.putExtra("email", this.owner.extraText);
    localIntent.putExtra("region", this.owner.birthday);
    localIntent.putExtra("tel", this.owner.extraValue);
    this.owner.startActivity(localIntent);
  }
}
