/*
 * Confirms a completed payment. onCreate records an analytics event, fills the order summary from
 * the PayOrder in the intent, and clears the application cache. The quantity field decides what is
 * shown and where back goes: 1 shows the activation code and returns to UIActivation, and 0
 * returns to UISubjectCenter. Every call to finish, including the one after back, also refreshes
 * the subject center through DialogHelper.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.PayOrder;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.HashMap;
import java.util.Map;

public class UIPaySuccess extends BaseActivity
{	
	private TextView orderIdView;
	private TextView softNameView;
	private TextView userNameView;
	private TextView durationView;
	private TextView moneyView;
	private TextView expirationView;
	private LinearLayout activationLayout;
	private TextView activationCodeView;
	private Button useNowButton;
	private Button myAccessButton;
	
	PayOrder orderInfo;
	
	@Override
	public void finish()
	{
		super.finish();
		DialogHelper.refreshSubjectCenter();
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_pay_success);
		TextView titleView = this.getTitleView();
		titleView.setText("");
		titleView.append("在线支付");
		this.getRightButton().setVisibility(View.VISIBLE);
		this.getRightButton().setOnClickListener(clickListener);
		orderInfo = (PayOrder) getIntent().getSerializableExtra("orderInfo");

		CatalogEntry profile = ((AppContext) getApplicationContext()).getSession().getProfile();
		Map<String, String> data = new HashMap<String, String>();
		data.put("科目", profile.getSubjectName());
		data.put("科目英文", profile.getSubjectNameEn());
		data.put("购买时长", orderInfo.getDuration() + "天");
		data.put("价格", orderInfo.getTotalFee());
		// Any quantity other than 0 is logged as a recharge-code purchase, while the back-key
		// branch treats values other than 0 and 1 as unknown.
		data.put("购买方式", orderInfo.getQuantity() == 0 ? "在线充值" : "充值码购买");
		MobclickAgent.onEvent(this, "ActivationPaySuccess", data);
		
		orderIdView = (TextView) findViewById(R.id.paySuccess_tvOrderid);
		softNameView = (TextView) findViewById(R.id.paySuccess_tvSoftName);
		userNameView = (TextView) findViewById(R.id.paySuccess_tvUserName);
		durationView = (TextView) findViewById(R.id.paySuccess_tvDuration);
		moneyView = (TextView) findViewById(R.id.paySuccess_tvMoney);
		expirationView = (TextView) findViewById(R.id.paySuccess_tvExpirationTime);
		
		activationLayout = (LinearLayout) findViewById(R.id.paySuccess_lltActivationCode);
		activationCodeView = (TextView) findViewById(R.id.paySuccess_tvActivationCode);
		
		useNowButton = (Button) findViewById(R.id.paySuccess_btnUseNow);
		myAccessButton = (Button) findViewById(R.id.paySuccess_btnMyAccess);
		
		orderIdView.setText(orderInfo.getOutTradeNo());
		softNameView.setText(orderInfo.getSubject());
		userNameView.setText(((AppContext) getApplicationContext()).getSession().getUser().getName());
		durationView.setText(orderInfo.getDuration() + "天");
		moneyView.setText(orderInfo.getTotalFee());
		
		// A fixed expiration date string, not computed from the duration.
		expirationView.setText("2015-06-01");
		
		useNowButton.setOnClickListener(clickListener);
		myAccessButton.setOnClickListener(clickListener);
		
		// 1: purchase by recharge code, shows the activation code
		if (orderInfo.getQuantity() == 1)
		{

			// For recharge-code purchases, the order's comment field is shown as the activation
			// code.
			activationLayout.setVisibility(View.VISIBLE);
			activationCodeView.setText(orderInfo.getComment());
		} else
		{

			activationLayout.setVisibility(View.GONE);
			activationCodeView.setText("");
		}

		if (orderInfo.getQuantity() == 1)
		{
			findViewById(R.id.timeBlock).setVisibility(View.GONE);
		}
		
		((AppContext) getApplicationContext()).clearCache();
	}
	
	View.OnClickListener clickListener = new PaySuccessClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Only the first back press is handled here; repeats from a held key fall through to
		// return true.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			
			if (orderInfo.getQuantity() == 1)
			{
				
				// The same PayOrder is passed on under the orderInfo extra.
				Intent intent = new Intent(this, UIActivation.class);
				intent.putExtra("orderInfo", orderInfo);
				startActivity(intent);
			} else if (orderInfo.getQuantity() == 0)
			{
				
				startActivity(new Intent(this, UISubjectCenter.class));
			} else
			{
				
				DialogHelper.showToast(this, "不能识别支付方式");
			}
			
			finish();
			return false;
		}

		// Any other key returns true, so it is consumed here and never reaches the superclass's
		// default handling.
		return true;
	}
}
