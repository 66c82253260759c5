/*
 * Routes clicks on the payment success screen. The use-now and title-right buttons continue
 * according to the order's quantity, and the my-account button opens UIMyAccount while keeping
 * this screen.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class PaySuccessClickListener implements View.OnClickListener {

	private final UIPaySuccess activity;

	PaySuccessClickListener(UIPaySuccess activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.paySuccess_btnUseNow:
			case R.id.custom_title_right_btn:
				// Quantity 1 goes to UIActivation with the order, and 0 goes to UISubjectCenter.
				// Any other value shows a toast saying the payment method is not recognised, and
				// in every case the success screen then finishes.
				if (this.activity.orderInfo.getQuantity() == 1)
				{
					Intent intent = new Intent(activity,UIActivation.class);
					intent.putExtra("orderInfo",activity.orderInfo);
					activity.startActivity(intent);
				}
				else if (this.activity.orderInfo.getQuantity() == 0)
					activity.startActivity(new Intent(activity,UISubjectCenter.class));
				else
					DialogHelper.showToast(activity, "不能识别支付方式");
				activity.finish();
				break;
			case R.id.paySuccess_btnMyAccess:
				Intent intent = new Intent(activity,UIMyAccount.class);
				activity.startActivity(intent);
				break;
		}
	}
}
