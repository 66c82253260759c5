/*
 * Checks at startup whether DNS lookups succeed, and publishes the result in the static
 * ApiUrls.domainResolved flag for other code to read.
 */
package com.fenvatec.ksbao.ui;

import android.util.Log;

import com.fenvatec.ksbao.util.ApiUrls;

import android.net.Uri;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class DomainResolveRunnable
  implements Runnable
{
  final SplashAnimationListener listener;

  DomainResolveRunnable(SplashAnimationListener listener)
  {
    this.listener = listener;
  }

  // Resolves both service hosts and records whether name resolution works.
  @Override
  public final void run()
  {
    try
    {
      // Both lookups take the host part of the base_url string resource and resolve it with
      // InetAddress.getByName.
      InetAddress apiAddress = InetAddress.getByName(Uri.parse(AppContext.getInstance().getString(R.string.base_url)).getHost());
      InetAddress updateApiAddress = InetAddress.getByName(Uri.parse(AppContext.getInstance().getString(R.string.base_url)).getHost());
      Log.i(UIStart.TAG, "域名Api解析域名成功：" + apiAddress.getHostAddress());
      Log.i(UIStart.TAG, "域名UpdateApi解析域名成功：" + updateApiAddress.getHostAddress());
      // The flag is set to true only after both lookups return.
      ApiUrls.domainResolved = true;
    }
    catch (UnknownHostException e)
    {
      // Only UnknownHostException is caught. Any other exception leaves the flag unchanged and
      // ends the runnable.
      ApiUrls.domainResolved = false;
      Log.e(UIStart.TAG, "解析域名失败", e);
    }
  }
}
