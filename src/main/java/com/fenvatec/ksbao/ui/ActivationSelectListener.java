/*
 * Handles the click that confirms a purchase. It submits the agreement screen's current order,
 * then records an analytics event describing what was bought.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.model.CatalogEntry;

import java.util.HashMap;

final class ActivationSelectListener implements View.OnClickListener {
  final UIUserAgreement agreement;

  ActivationSelectListener(UIUserAgreement agreement) {
      this.agreement = agreement;
   }

   public final void onClick(View view) {
      // The order is submitted before the event is logged, and the event's duration and price are
      // read from that same orderInfo.
      this.agreement.submitOrder(this.agreement.orderInfo);
      CatalogEntry subject = this.agreement.getAppContext().getSession().getSubject();
      HashMap params = new HashMap();
      params.put("科目", subject.getName());
      params.put("科目英文", subject.getEnglishName());
      // The duration is rendered as a number followed by the day suffix, so 30 becomes 30天.
      params.put("购买时长", new StringBuilder(String.valueOf(this.agreement.orderInfo.getDuration())).append("天").toString());
      params.put("价格", this.agreement.orderInfo.getTotalFee());
      com.umeng.analytics.MobclickAgent.onEvent(this.agreement, "ActivationSelect", params);
   }
}
