package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class PersonalCenterClickListener2
  implements View.OnClickListener
{
  final UISubjectCenter center;

  PersonalCenterClickListener2(UISubjectCenter paramUISubjectCenter)
  {
    this.center = paramUISubjectCenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Opens UIPersonalCenter with a new intent carrying no extras, the same as
    // PersonalCenterButtonListener.
    Intent localIntent = new Intent(this.center, UIPersonalCenter.class);
    this.center.startActivity(localIntent);
  }
}
