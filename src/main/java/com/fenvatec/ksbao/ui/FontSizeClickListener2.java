/*
 * Opens the font size screen and passes the setup screen's current fontSizeFlag as the "fontSize"
 * extra so that screen can start from it.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

final class FontSizeClickListener2
  implements View.OnClickListener
{
  final UISoftwareSetup setup;

  FontSizeClickListener2(UISoftwareSetup setup)
  {
    this.setup = setup;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.setup, UIFontSize.class);
    intent.putExtra("fontSize", this.setup.fontSizeFlag);
    this.setup.startActivity(intent);
  }
}
