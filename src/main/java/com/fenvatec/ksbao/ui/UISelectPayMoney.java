/*
 * Online top-up screen with two price choices. Both buttons share one click listener, and the
 * order comes from the intent or is built from the current user.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.PayOrder;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UISelectPayMoney extends BaseActivity {
	private Button practiceButton;
	private Button sprintButton;
	PayOrder orderInfo;
	View.OnClickListener payClickListener = new PayMoneyClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_select_pay_money);
		TextView titleView = this.getTitleView();
		titleView.setText("");
		titleView.append("在线充值");
		View rightButton = this.getRightButton();
		rightButton.setVisibility(View.VISIBLE);
		TextView tv1 = (TextView) findViewById(R.id.textView_practice);
		TextView tv2 = (TextView) findViewById(R.id.textView_sprint);
		// Strike-through with anti-aliasing is applied to both price labels beside the buttons.
		tv1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv1.getPaint().setAntiAlias(true);
		tv2.getPaint().setAntiAlias(true);
		practiceButton = (Button) this.findViewById(R.id.button_practice);
		sprintButton = (Button) this.findViewById(R.id.button_sprint);
		practiceButton.setOnClickListener(payClickListener);
		sprintButton.setOnClickListener(payClickListener);
		Intent intent = getIntent();
		orderInfo = (PayOrder) intent.getSerializableExtra("orderInfo");
		// With no order in the intent, a new one is created and its subject is set to the account.
		// If the account is blank, the user name is used instead.
		if (orderInfo == null) {
			orderInfo = new PayOrder();
			final AppContext ac = (AppContext) getApplicationContext();
			final String account = ac.getSession().getCurrentUser().getAccount();
			String subject;
			if (CommonUtils.isBlank(account)) {
				subject = ac.getSession().getCurrentUser().getUserName();
			} else {
				subject = account;
			}
			orderInfo.setSubject(subject);
		}

	}
}
