package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay mobile payment SDK (com.alipay.sdk.app.PayTask), which can't be had.
 * PayController.pay hands it the order string; the real SDK shows the payment and returns
 * "resultStatus={...};memo={...};result={...}". This stand-in takes no payment: it always reports
 * status 4000 (payment failed) with an empty result. Only tests may make it answer otherwise, by
 * setting {@link #testResult} from test code.
 */
public class PayTask {

	/** Reply given instead of the failure; set only by tests, null otherwise. */
	public static volatile String testResult;

	/** The last order string handed over (read by tests). */
	public static volatile String lastOrder;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		lastOrder = orderInfo;
		String reply = testResult;
		return reply != null ? reply : "resultStatus={4000};memo={没有完成支付};result={}";
	}
}
