package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the network statistics screen, then passes the "NetworkCount" key to MobclickAgent.onEvent.
 */
final class NetworkStatisticsClickListener
  implements View.OnClickListener
{
  final UISoftwareSetup setup;

  NetworkStatisticsClickListener(UISoftwareSetup setup)
  {
    this.setup = setup;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.setup, UINetworkStatistics.class);
    this.setup.startActivity(intent);
    com.umeng.analytics.MobclickAgent.onEvent(this.setup, "NetworkCount");
  }
}
