/*
 * Click handler for the pay-info screen's payment choices and its pay button. The two option rows
 * act as a radio pair: choosing one checks its own icon, unchecks the other and sets useSdkPay to
 * match.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.HashMap;

final class PayOptionClickListener implements View.OnClickListener {

    final UIPayInfo activity;

    PayOptionClickListener(UIPayInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.payInfo_rltMobilePay:
                activity.mobilePayIcon.setImageResource(R.drawable.img_raido_check);
                activity.wapPayIcon.setImageResource(R.drawable.img_raido);
                // True means the mobile option is chosen and false means the wap option.
                activity.useSdkPay = true;
                break;
            case R.id.payInfo_rltWapPay:
                activity.mobilePayIcon.setImageResource(R.drawable.img_raido);
                activity.wapPayIcon.setImageResource(R.drawable.img_raido_check);
                activity.useSdkPay = false;
                break;
            case R.id.payInfo_btnPayNow: // 立即支付
                activity.enableCustomTitle();
                // Reads the current profile from the session to label the analytics event.
                CatalogEntry catalog = activity.getAppContext().getSession().getProfile();
                HashMap<String, String> customParam = new HashMap<String, String>();
                customParam.put("科目", catalog.getName());
                customParam.put("科目英文", catalog.getCode());
                // Days get a 天 suffix, so 30 is sent as 30天.
                customParam.put("购买时长", activity.orderInfo.getDays() + "天");
                customParam.put("价格", activity.orderInfo.getPrice());
                // Pay type 0 is labelled as online top-up, and any other value as a top-up-code
                // purchase.
                customParam.put("购买方式", activity.orderInfo.getPayType() == 0 ? "在线充值" : "充值码购买");
                MobclickAgent.onEvent(activity, "ActivationPay", customParam);
                break;
        }
    }

}
