/*
 * Opens UIPersonalCenter from the subject center when the attached view is clicked. The intent
 * carries no extras.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class PersonalCenterButtonListener
  implements View.OnClickListener
{
  final UISubjectCenter center;

  PersonalCenterButtonListener(UISubjectCenter center)
  {
    this.center = center;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.center, UIPersonalCenter.class);
    this.center.startActivity(intent);
  }
}
