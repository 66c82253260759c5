/*
 * Click listener that opens UIGender from the personal-data screen and passes along the current
 * profile values as intent extras.
 */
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
    // Reuses the owner's launching intent, so any extras it already holds are carried to UIGender
    // along with the ones added here.
    Intent intent = this.owner.getIntent();
    intent.setClass(this.owner, UIGender.class);
    // getText() returns a CharSequence, so these extras are stored as CharSequence values and not
    // as String.
    intent.putExtra("username", this.owner.nicknameView.getText());
    intent.putExtra("region", this.owner.genderView.getText());
    intent.putExtra("tvRegion", this.owner.birthTimeView.getText());
    intent.putExtra("email", this.owner.email);
    intent.putExtra("region", this.owner.birthday);
    intent.putExtra("tel", this.owner.phone);
    this.owner.startActivity(intent);
  }
}
