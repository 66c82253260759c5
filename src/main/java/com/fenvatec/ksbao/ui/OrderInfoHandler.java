/*
 * Receives the result of an order-number request on the agreement screen. It either moves on to
 * the payment-info screen or shows an error toast.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.PayOrder;

final class OrderInfoHandler extends Handler {
  final UIUserAgreement agreement;
   private final PayOrder orderInfo;

   OrderInfoHandler(UIUserAgreement agreement, PayOrder orderInfo) {
      this.agreement = agreement;
      this.orderInfo = orderInfo;
   }

   public final void handleMessage(Message message) {
      // The progress dialog is dismissed first, whatever the outcome.
      this.agreement.progressDialog.dismiss();
      if(message.what == 1) {
         // On success, obj carries the trade number, and it is stored on the order before the
         // order is attached to the intent.
         this.orderInfo.setOutTradeNo(message.obj.toString());
         // The activity's own intent is reused, so its existing extras travel to UIPayInfo along
         // with orderInfo.
         Intent intent = this.agreement.getIntent();
         intent.setClass(this.agreement, UIPayInfo.class);
         intent.putExtra("orderInfo", this.orderInfo);
         this.agreement.startActivity(intent);
      } else if(message.what == -1) {
         DialogHelper.showToast(this.agreement, "获取订单号失败,请稍后再试");
      } else {
         // Any other code expects obj to be a String message, and the cast throws otherwise.
         DialogHelper.showToast(this.agreement.getAppContext(), (String)message.obj);
      }
   }
}
