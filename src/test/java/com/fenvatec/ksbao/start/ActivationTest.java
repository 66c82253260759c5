/*
 * Drives the activation and purchase screens against StubServer, with a logged-in user and a
 * chosen subject set up before each test and any forced PayTask result cleared after it. Tests
 * click real views and let the main looper run with idle. They then check toasts, dialogs, the
 * next started activity, and the orders and recharge codes that the server's StartApi recorded.
 * orderFrom walks the shared path from UIActivation to a created order, so each payment test
 * starts with exactly one order on the server. The last test checks PaymentResultChecker and
 * RsaSigner directly, with no screen involved.
 */
package com.fenvatec.ksbao.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.PayOrder;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.signing.ByteCodec;
import com.fenvatec.ksbao.signing.PaymentResultChecker;
import com.fenvatec.ksbao.signing.RsaSigner;
import com.fenvatec.ksbao.ui.UIActivation;
import com.fenvatec.ksbao.ui.UIMyAccount;
import com.fenvatec.ksbao.ui.UIPayInfo;
import com.fenvatec.ksbao.ui.UIPaySuccess;
import com.fenvatec.ksbao.ui.UISelectPayMoney;
import com.fenvatec.ksbao.ui.UIUserAgreement;
import com.fenvatec.ksbao.ui.UIWapPay;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StartApi;

public class ActivationTest extends AppTestBase {

	@Before
	public void loggedInWithSubject() {
		// The session user, the logged-in flag and the saved username all use the same name, and
		// the recharge confirm dialog is expected to show it.
		Subject user = new Subject();
		user.setName("alice");
		app().getSession().setUser(user);
		app().getSession().setLoggedIn(true);
		app().setConfig("username", "alice");
		app().setConfig("subject_ename", "ZCYY_ZHB");
		// The config entry and the session subject carry the same code, so either source gives the
		// screens the same subject.
		CatalogEntry subject = new CatalogEntry();
		subject.setName("职称英语综合类B级");
		subject.setCode("ZCYY_ZHB");
		app().getSession().setSubject(subject);
	}

	@After
	public void noPayment() {
		// testResult is static, so a value left by one test would decide the next test's payment;
		// clearing it keeps each test's PayTask outcome its own.
		PayTask.testResult = null;
	}

	private static String latestDialogText() {
		// Only the most recent dialog is read, so each call must come right after the action that
		// opens the dialog being checked.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void rechargeCodeChecksThenServerRefuses() {
		UIActivation act = launch(UIActivation.class, new Intent());
		TextView code = (TextView) act.findViewById(R.id.uiActivation_edtCDcode);
		View activate = act.findViewById(R.id.uiActivation_btnActivation);
		// Empty input, 8 digits, then 15 digits the screen refuses for this subject each end in a
		// toast; the server's list later holds the accepted code at index 0, so none of these
		// reached it.
		activate.performClick();
		assertEquals("请您输入充值码", ShadowToast.getTextOfLatestToast());
		code.setText("12345678");
		activate.performClick();
		assertEquals("请您输入15或20位的充值码", ShadowToast.getTextOfLatestToast());
		code.setText("123456789012345");
		activate.performClick();
		assertEquals("该充值码不适用于职称英语", ShadowToast.getTextOfLatestToast());

		code.setText("123456789012161");
		assertTrue(code.getText().toString().contains(" "));
		activate.performClick();
		assertTrue(latestDialogText().contains("alice"));
		// Confirming sends the code; idle(1500) lets the reply arrive so the refusal dialog
		// replaces the confirm dialog as the latest.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1500);
		assertTrue(latestDialogText().contains("尚未激活"));
		assertEquals("123456789012161", server.api(StartApi.class).rechargeCodes.get(0));
	}

	/** UIActivation → UISelectPayMoney → UIUserAgreement → order from the stub → UIPayInfo. */
	private UIPayInfo orderFrom(int row) {
		// A fresh UIActivation on each call; row picks the purchase kind, online or by number.
		UIActivation act = launch(UIActivation.class, new Intent());
		act.findViewById(row).performClick();
		UISelectPayMoney money = follow(act, UISelectPayMoney.class);
		// The sprint option must produce a PayOrder with total fee 298 in the agreement screen's
		// intent.
		money.findViewById(R.id.button_sprint).performClick();
		UIUserAgreement agreement = follow(money, UIUserAgreement.class);
		assertEquals("298", ((PayOrder) agreement.getIntent().getSerializableExtra("orderInfo")).getTotalFee());
		// Submitting creates the order; after idle the server holds exactly one order, which
		// callers look up by the number UIPayInfo shows.
		agreement.findViewById(R.id.btnSubmit).performClick();
		idle(1500);
		UIPayInfo pay = follow(agreement, UIPayInfo.class);
		assertEquals(1, server.api(StartApi.class).orders.size());
		return pay;
	}

	private static String orderNo(UIPayInfo pay) {
		return ((TextView) pay.findViewById(R.id.payInfo_tvOrderid)).getText().toString();
	}

	@Test
	public void onlinePurchaseIsNotPaid() {
		UIPayInfo pay = orderFrom(R.id.uiActivation_rltOnline);
		assertTrue(server.api(StartApi.class).orders.containsKey(orderNo(pay)));
		// testResult is null here, and the payment ends in a failure dialog that reports status
		// 4000.
		pay.findViewById(R.id.payInfo_btnPayNow).performClick();
		idle(1500);
		assertEquals("支付失败。交易状态码:4000", latestDialogText());

		// the WAP page, then back: the stub judges the order unpaid
		pay.findViewById(R.id.payInfo_rltWapPay).performClick();
		// With the WAP row chosen, pay-now starts UIWapPay for a result instead of showing the
		// PayTask outcome.
		pay.findViewById(R.id.payInfo_btnPayNow).performClick();
		Intent wap = shadowOf(pay).getNextStartedActivityForResult().intent;
		assertEquals(UIWapPay.class.getName(), wap.getComponent().getClassName());
		// A cancelled WAP page with the order still unpaid on the server gives the unpaid toast
		// and leaves the order inactive.
		shadowOf(pay).receiveResult(wap, Activity.RESULT_CANCELED, null);
		idle(1500);
		assertEquals("订单尚未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(server.api(StartApi.class).orders.get(orderNo(pay)).active);
	}

	@Test
	public void paidByTestRunsTheRestOfTheFlow() {
		UIPayInfo pay = orderFrom(R.id.uiActivation_rltBuyNum);
		// Marks the order paid directly in the server's state, so only the signature check can
		// refuse the next result.
		server.api(StartApi.class).orders.get(orderNo(pay)).paid = true;
		// a signed result that does not verify is refused whatever the status
		PayTask.testResult = "resultStatus={9000};memo={};result={partner=\"p\"&out_trade_no=\"x\"&sign_type=\"RSA\"&sign=\"AAAA\"}";
		// The tamper dialog appears and no next screen starts, even with status 9000 and the order
		// paid.
		pay.findViewById(R.id.payInfo_btnPayNow).performClick();
		idle(1500);
		assertEquals("您的订单信息已被非法篡改。", latestDialogText());
		assertEquals(null, shadowOf(pay).getNextStartedActivity());

		// the server is the judge: it gives no activation code for a paid code purchase either
		PayTask.testResult = "resultStatus={9000};memo={};result={}";
		// An empty result field carries no signature, so the outcome rests on the server, which
		// returns no activation code for this purchase kind.
		pay.findViewById(R.id.payInfo_btnPayNow).performClick();
		idle(1500);
		assertEquals("无法获取激活码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void myAccountListsPaidOrdersOrEmptyView() {
		UIMyAccount empty = launch(UIMyAccount.class, new Intent());
		idle(1500);
		// With no orders yet, the empty-text view shows.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.textView).getVisibility());

		UIPayInfo pay = orderFrom(R.id.uiActivation_rltOnline);
		server.api(StartApi.class).orders.get(orderNo(pay)).paid = true;
		pay.findViewById(R.id.payInfo_rltWapPay).performClick();
		pay.findViewById(R.id.payInfo_btnPayNow).performClick();
		// RESULT_OK with the order paid leads to UIPaySuccess, and the server marks the order
		// active; that order is the single row UIMyAccount lists afterwards.
		shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		idle(1500);
		follow(pay, UIPaySuccess.class);
		assertTrue(server.api(StartApi.class).orders.get(orderNo(pay)).active);

		UIMyAccount account = launch(UIMyAccount.class, new Intent());
		idle(1500);
		ListView list = (ListView) account.findViewById(R.id.listview_my_account);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void paymentSignatureCheck() throws Exception {
		// checkPayment gives 0 for an empty result and 1 for a signed result whose sign fails to
		// verify.
		assertEquals(0, new PaymentResultChecker("resultStatus={9000};memo={};result={}").checkPayment());
		assertEquals(1, new PaymentResultChecker(
				"resultStatus={9000};memo={};result={partner=\"p\"&success=\"true\"&sign_type=\"RSA\"&sign=\"AAAA\"}").checkPayment());
		// A fresh 1024-bit RSA pair on each run; both keys pass through ByteCodec strings, the
		// form RsaSigner.sign and verify take.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair keys = g.generateKeyPair();
		String text = "partner=\"p\"&out_trade_no=\"KS1\"&success=\"true\"";
		String sign = RsaSigner.sign(text, ByteCodec.encode(keys.getPrivate().getEncoded()));
		String pub = ByteCodec.encode(keys.getPublic().getEncoded());
		assertTrue(RsaSigner.verify(text, sign, pub));
		// Changing KS1 to KS2 in the signed text makes verify return false under the same
		// signature and key.
		assertFalse(RsaSigner.verify(text.replace("KS1", "KS2"), sign, pub));
	}
}
