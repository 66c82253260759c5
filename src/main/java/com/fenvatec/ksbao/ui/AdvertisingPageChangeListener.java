package com.fenvatec.ksbao.ui;

final class AdvertisingPageChangeListener
  implements android.support.v4.view.at
{
  final UIAdvertising advertising;

  AdvertisingPageChangeListener(UIAdvertising paramUIAdvertising)
  {
    this.advertising = paramUIAdvertising;
  }

  @Override
  public final void a(int paramInt)
  {
    // Passes each page index received through a(int) on to UIAdvertising.
    UIAdvertising.access$000(this.advertising, paramInt);
  }
}
