/*
 * Runs each payment step as a server call or SDK call and reports the result to a caller's
 * Handler. Server replies go through ReplyCallback, which maps them to what 1 with text, -1 for a
 * missing order number, or -2 with text. attach must run first because it fetches the ExamRequest
 * model that every server call uses.
 */
package com.fenvatec.ksbao.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.fenvatec.ksbao.model.PayOrder;
import com.fenvatec.ksbao.request.ExamRequest;
import com.fenvatec.ksbao.request.http.ResponseCallback;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 充值码激活、下单、支付和支付结果查询。服务器决定是否激活或已付款。
 */
public class PayController extends BaseController {

	private ExamRequest model;

	@Override
	public final void attach(Context owner) {
		super.attach(owner);
		// Every server method uses this model, so none may be called before attach.
		model = (ExamRequest) getAppContext().getComponent(ExamRequest.class);
	}

	/**
	 * 今天加上天数后的日期 (yyyy-MM-dd)
	 */
	public static String addDaysToToday(String days) {
		Calendar c = Calendar.getInstance();
		try {
			// For example, " 3 " adds three days; "abc" leaves the date as today. A null days
			// value would throw, since only NumberFormatException is caught.
			c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(days.trim()));
		} catch (NumberFormatException e) {
			// 天数无法识别时为今天
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * 用充值码激活：what 1 + 服务器文字为成功，其它为未激活
	 */
	public final void recharge(String code, final Handler handler) {
		model.activate(code, new ReplyCallback(handler, false));
	}

	/**
	 * 向服务器取订单号：what 1 + 订单号，-1 没有订单号，-2 + 文字
	 */
	public final void activateOrder(PayOrder order, final Handler handler) {
		JSONObject json = new JSONObject();
		try {
			json.put("UserName", getAppContext().getConfig("username"));
			json.put("Subject", order.getSubject());
			json.put("SoftEName", getAppContext().getConfig("subject_ename"));
			json.put("Days", order.getDuration());
			json.put("Price", order.getTotalFee());
			json.put("PayType", order.getQuantity());
		} catch (Exception e) {
			// put 只在键为空时出错
		}
		// The true flag makes the callback turn any failure or empty body into what -1.
		model.pay(json.toString(), new ReplyCallback(handler, true));
	}

	/**
	 * 交给支付SDK：先发 what 3 (显示"正在支付")，再发 what 1 + SDK 返回的结果串
	 */
	public final void pay(final Activity activity, final PayOrder order, final Handler handler) {
		// Sent before the thread starts, so the handler gets 3 ahead of the result.
		handler.sendEmptyMessage(3);
		new Thread() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment UI finishes, which is why it runs on its
				// own thread.
				String result = new PayTask(activity).pay(order.toString());
				Message msg = handler.obtainMessage(1, result);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 充值码购买：订单付款后取充值码，what 1 + 充值码
	 */
	public final void fetchCdkey(String outTradeNo, final Handler handler) {
		model.getActivationCode(outTradeNo, new ReplyCallback(handler, false));
	}

	/**
	 * 在线充值：订单付款后由服务器激活，what 1 为成功
	 */
	public final void submitCode(String outTradeNo, final Handler handler) {
		model.judgeActivation(outTradeNo, new ReplyCallback(handler, false));
	}

	/**
	 * 服务器回复：成功时 what 1 + Body (为空时 Message)，失败时 -1 (取订单号) 或 -2 + 文字
	 */
	final class ReplyCallback extends ResponseCallback {
		private final Handler handler;
		private final boolean orderNo;

		ReplyCallback(Handler handler, boolean orderNo) {
			this.handler = handler;
			this.orderNo = orderNo;
		}

		@Override
		public final void onSuccess(int statusCode, String content) {
			Message msg = parseResponse(content);
			if (msg.what != -2) {
				try {
					JSONObject json = new JSONObject(content);
					// A null or missing Body falls back to Message; e.g.
					// {"Status":200,"Body":null,"Message":"ok"} gives what 1 with obj "ok".
					String body = json.isNull("Body") ? "" : json.get("Body").toString();
					msg.what = 1;
					msg.obj = body.length() > 0 ? body : json.optString("Message");
				} catch (Exception e) {
					// Text that parsed once but not here becomes a -2 info message carrying the
					// raw reply.
					msg = infoMessage(content);
				}
			}
			// For order requests, e.g. a Status 500 reply (what -2) or an empty order number is
			// reported only as -1.
			if (orderNo && (msg.what != 1 || ((String) msg.obj).length() == 0)) {
				msg.what = -1;
			}
			handler.sendMessage(msg);
		}

		@Override
		public final void onFailure(Throwable error, String content) {
			// Order requests report a bare -1; every other request gets a -2 connection-failure
			// text.
			handler.sendMessage(orderNo ? handler.obtainMessage(-1) : infoMessage("网络连接失败，请稍后再试"));
		}
	}
}
