package com.fenvatec.ksbao.ui;

final class AdvertisingPageChangeListener
  extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener
{
  final UIAdvertising advertising;

  AdvertisingPageChangeListener(UIAdvertising advertising)
  {
    this.advertising = advertising;
  }

  @Override
  public final void onPageSelected(int position)
  {
    // Passes each page index received through onPageSelected on to UIAdvertising.
    UIAdvertising.setCurrentDot(this.advertising, position);
  }
}
