package com.fenvatec.ksbao.ui;

final class AdvertisingPageChangeListener
  extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener
{
  final UIAdvertising advertising;

  AdvertisingPageChangeListener(UIAdvertising paramUIAdvertising)
  {
    this.advertising = paramUIAdvertising;
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    // Passes each page index received through onPageSelected on to UIAdvertising.
    UIAdvertising.setCurrentDot(this.advertising, paramInt);
  }
}
