/*
 * Routes clicks on the activation screen's three buttons. The activation button checks the code
 * through UIActivation.checkCode and, if it passes, shows a confirm dialog. The two purchase rows
 * set a pay type on the owner's shared payOrder and open UISelectPayMoney with that order as the
 * "orderInfo" extra. Each handled click logs a Umeng event, and clicks on any other view return
 * with no effect.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class ActivationClickListener implements View.OnClickListener
{
	ActivationClickListener(UIActivation activation)
	{
		owner = activation;
	}

	final UIActivation owner;

	@Override
	public final void onClick(View view)
	{
		Intent intent;
		int id = view.getId();
		switch (id)
		{
		default:
			return;
		case R.id.uiActivation_btnActivation:
			// The analytics event below is logged whether or not the code passes the check.
			if(UIActivation.checkCode(owner))
				owner.showConfirmDialog(owner);
			// 友盟自定义事件
			com.umeng.analytics.MobclickAgent.onEvent(owner,
					"Activation");
			return;
		case R.id.uiActivation_rltOnline:
			// The pay type is set on the shared order before it is attached, so this row passes
			// type 0 and the buy-number row passes type 1.
			owner.payOrder.setPayType(0);
			intent = new Intent(owner, UISelectPayMoney.class);
			intent.putExtra("orderInfo", owner.payOrder);
			owner.startActivity(intent);
			// 友盟自定义事件
			com.umeng.analytics.MobclickAgent.onEvent(owner,
					"ActivationOnline");
			return;
		case R.id.uiActivation_rltBuyNum:
			owner.payOrder.setPayType(1);
			intent = new Intent(owner, UISelectPayMoney.class);
			intent.putExtra("orderInfo", owner.payOrder);
			owner.startActivity(intent);
			// 友盟自定义事件
			com.umeng.analytics.MobclickAgent.onEvent(owner,
					"ActivationBuyNum");
			return;
		}
	}
}
