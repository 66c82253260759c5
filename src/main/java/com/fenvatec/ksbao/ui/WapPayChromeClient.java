/*
 * Mirrors the payment page's load progress in a title view and in the window progress bar.
 */
package com.fenvatec.ksbao.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WapPayChromeClient extends WebChromeClient {
  final UIWapPay pay;

  WapPayChromeClient(UIWapPay pay) {
      this.pay = pay;
   }

   public final void onProgressChanged(WebView view, int progress) {
      this.pay.titleView3.setText("页面加载中 " + progress + "%");
      // Window progress runs from 0 to 10000, so 45 percent becomes 4500.
      this.pay.setProgress(progress * 100);
      // At 100 the loading text is replaced by the fixed page title.
      if(progress == 100) {
         this.pay.titleView3.setText("WAP支付");
      }

   }
}
