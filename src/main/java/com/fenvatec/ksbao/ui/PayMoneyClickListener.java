/*
 * Sets the price on the screen's shared order from the tapped plan button: 98 for practice, 298
 * for sprint. It then sets 366 valid days and opens the user agreement screen with the order
 * attached.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class PayMoneyClickListener implements View.OnClickListener {
	
	final UISelectPayMoney activity;
	
	PayMoneyClickListener(UISelectPayMoney activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent ;
		intent = new Intent(activity, UIUserAgreement.class);
		switch (v.getId()) {
		case R.id.button_practice:
			activity.orderInfo.setPrice("98");
			break;
		case R.id.button_sprint:
			activity.orderInfo.setPrice("298");
			break;

		// Any other id keeps the order's existing price but still continues to the agreement
		// screen.
		default:
			break;
		}
		activity.orderInfo.setValidDays("366");
		intent.putExtra("orderInfo", activity.orderInfo);
		activity.startActivity(intent);
	}
}
