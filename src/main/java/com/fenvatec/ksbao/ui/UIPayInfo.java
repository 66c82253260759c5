/*
 * Shows an order's details before payment and drives the steps that follow the payment. onCreate
 * reads the PayOrder from the launching intent, fills the summary views and attaches one shared
 * click listener. enableCustomTitle then pays either through PayController with PayInfoHandler or
 * by starting UIWapPay for a result. Both paths end on the order's quantity field: 0 leads to
 * submitCode, 1 leads to fetchCdkey, and any other value shows a toast. Every step reads the
 * shared orderInfo, so onCreate must run before any of them.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.model.PayOrder;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.signing.DialogUtil;
import com.fenvatec.ksbao.signing.PaymentResultChecker;
import com.fenvatec.ksbao.callback.PayController;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIPayInfo extends BaseActivity
{

	private TextView orderIdView;
	private TextView softNameView;
	private TextView userNameView;
	private TextView durationView;
	private TextView moneyView;
	private TextView timeView;
	private RelativeLayout mobilePayLayout;
	ImageView mobilePayIcon;
	private RelativeLayout wapPayLayout;
	ImageView wapPayIcon;
	private Button payButton;
	ProgressDialog progressDialog;
	
	private PayController paymentService;
	PayOrder orderInfo;
	
	/**
	 * Chooses between the two payment paths in enableCustomTitle. It starts as true and is
	 * package-private, so other classes in this package can change it.
	 */
	boolean useSdkPay = true;

	private void checkWapPayOrder()    
	{
		
		paymentService.fetchCdkey(orderInfo.getOutTradeNo(), new PayInfoHandler2(this));
	}

	AppContext getAppContext()
	{
		return (AppContext) getApplicationContext();
	}

	public final void enableCustomTitle()
	{
		
		if (useSdkPay)
		{
			paymentService.pay(this, orderInfo, new PayInfoHandler(this));
		} 
		else
		{
			Intent intent = new Intent(this, UIWapPay.class);
			intent.putExtra("orderInfo", orderInfo);
			startActivityForResult(intent, LAUNCH_WAPPAY_ACTIVITY);
		}
	}

	private void initCustomTitle()
	{
		
		paymentService.submitCode(orderInfo.getOutTradeNo(), new PaySuccessHandler(this));
	}
	
	/**
	 * Parses the SDK result string. With strRet as resultStatus={9000};memo={}, beginIndex is 0,
	 * the status starts at 14 (the length of resultStatus={) and ends at the index of };memo=,
	 * which is 18, giving 9000. A result that PaymentResultChecker flags with 1 stops with a
	 * tampering message, and only 9000 moves on to the quantity branch. Missing markers or a null
	 * string throw, and the catch then shows the raw string. Messages whose what is not 1 are
	 * ignored.
	 */
	public final void handleResult(Message msg)
	{
		
		String strRet = (String) msg.obj;
		System.out.println("strRet范例：" + strRet);
		
		switch (msg.what)
		{
		case 1:
			try
			{
				int beginIndex = strRet.indexOf("resultStatus=");
				String strStatus = strRet.substring(beginIndex + "resultStatus={".length(),
					strRet.indexOf("};memo="));
				
				PaymentResultChecker resultChecker = new PaymentResultChecker(strRet);
				int retVal = resultChecker.checkPayment();
				if (retVal == 1)
				{
					DialogUtil.showMessage("提示", "您的订单信息已被非法篡改。");
				} else
				{
					if (strStatus.equals("9000"))
					{
						// 0: online payment, 1: purchase by recharge code
						if (orderInfo.getQuantity() == 0)
						{
							initCustomTitle();
						} else if (orderInfo.getQuantity() == 1)
						{
							
							checkWapPayOrder();
						} else
						{
							DialogHelper.showToast(this, "不能识别支付方式");
						}
					} else
					{
						
						DialogUtil.showMessage("提示", "支付失败。交易状态码:" + strStatus);
					}
				}
				
			} catch (Exception e)
			{
				e.printStackTrace();
				DialogUtil.showMessage("提示", strRet);
			}
		}
	}
	private static final int LAUNCH_WAPPAY_ACTIVITY = 10000;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result for this request, whatever its resultCode, runs the same quantity branch as a
		// 9000 status in handleResult.
		if (requestCode == LAUNCH_WAPPAY_ACTIVITY)
		{
			
			if (orderInfo.getQuantity() == 0)
			{
				
				initCustomTitle();
			} else if (orderInfo.getQuantity() == 1)
			{
				checkWapPayOrder();
			} else
			{
				DialogHelper.showToast(this, "不能识别支付方式");
			}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_pay_info);
		
		TextView titleView = this.getTitleView();
		titleView.setText("");
		titleView.append("在线支付");
		this.getRightButton().setVisibility(View.VISIBLE);
		
		paymentService = (PayController) ((AppContext) getApplicationContext())
			.getComponent(PayController.class);
		
		orderInfo = (PayOrder) getIntent().getSerializableExtra("orderInfo");
		// The duration is turned into a string before addDaysToToday, and the result becomes the
		// order's note.
		orderInfo.setNote(PayController.addDaysToToday(orderInfo.getDuration() + ""));
		
		orderIdView = (TextView) findViewById(R.id.payInfo_tvOrderid);
		softNameView = (TextView) findViewById(R.id.payInfo_tvSoftName);
		userNameView = (TextView) findViewById(R.id.payInfo_tvUserName);
		durationView = (TextView) findViewById(R.id.payInfo_tvDuration);
		moneyView = (TextView) findViewById(R.id.payInfo_tvMoney);
		timeView = (TextView) findViewById(R.id.payInfo_tvTime);
		
		mobilePayLayout = (RelativeLayout) findViewById(R.id.payInfo_rltMobilePay);
		mobilePayIcon = (ImageView) findViewById(R.id.payInfo_ivMobilePay);
		
		wapPayLayout = (RelativeLayout) findViewById(R.id.payInfo_rltWapPay);
		wapPayIcon = (ImageView) findViewById(R.id.payInfo_ivWapPay);
		
		payButton = (Button) findViewById(R.id.payInfo_btnPayNow);
		
		orderIdView.setText(orderInfo.getOutTradeNo());
		
		// Only totals of exactly 98 or 298 rewrite the subject and show it. For any other total
		// the software-name view keeps its layout text.
		if ("98".equals(orderInfo.getTotalFee()))     
		{
			orderInfo.setSubject(orderInfo.getSubject().replace("零基础完整", "题库练习版"));
			softNameView.setText(orderInfo.getSubject());
		} else if ("298".equals(orderInfo.getTotalFee()))
		{
			orderInfo.setSubject(orderInfo.getSubject().replace("零基础完整", "零基础精讲版"));
			softNameView.setText(orderInfo.getSubject());
		}
		
		Subject user = ((AppContext) getApplicationContext()).getSession().getUser();
		String cover = user.getCoverSmall();
		// Shows the small cover text and falls back to the full cover when the small one is blank.
		if (CommonUtils.isBlank(cover))
		{
			cover = user.getCover();
		}
		userNameView.setText(cover);
		durationView.setText(orderInfo.getDuration() + "天");
		moneyView.setText(orderInfo.getTotalFee() + "");
		// A fixed date string, not derived from the order.
		timeView.setText("2015-04-27");
		
		mobilePayLayout.setOnClickListener(clickListener);
		wapPayLayout.setOnClickListener(clickListener);
		payButton.setOnClickListener(clickListener);
		
		if (orderInfo.getQuantity() == 1)
		{

			findViewById(R.id.timeBlock).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Field initializers run when the activity object is built, so this listener exists before
	 * onCreate attaches it to the three views.
	 */
	View.OnClickListener clickListener = new PayOptionClickListener(this);
}
