/*
 * Activity where the user enters a recharge code and submits it. The button and both layouts share
 * one click listener. checkCode validates the typed text and stores its space-free form in cdCode,
 * and recharge sends cdCode with the weak handler to the pay controller behind a loading dialog.
 * onMessage shows the returned text on what == 1 or a fixed not-activated notice otherwise, each
 * in a dialog the user cannot cancel, and then cancels the loading dialog. A code can also be
 * pre-filled from the keyCode or orderInfo intent extras.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.PayController;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.PayOrder;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.ui.widget.OrderEditText;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 充值界面
 */
public class UIActivation extends BaseActivity {
    OrderEditText input;
    int skipChange;
    /**
     * Space-free code written by checkCode and read by recharge, so checkCode must run first.
     */
    String cdCode;
    String lastText;
    PayController payController;
    PayOrder payOrder;
    Handler handler = new WeakActivityHandler(this);
    ProgressDialog progressDialog;
    private Button activationButton;
    private RelativeLayout buyNumLayout, onlineLayout;
    /**
     * A single listener instance serves the activation button and both layouts.
     */
    View.OnClickListener clickListener = new ActivationClickListener(this);

    /**
     * Removes every space character, for example "1234 5678" becomes "12345678"; input with no
     * spaces is returned as is, and a null argument throws from indexOf.
     */
    public static String removeSpaces(String str) {
        if (str.indexOf(" ") != -1) {
            str = str.replace(" ", "");
        }
        return str;
    }

    /**
     * 校验输入的充值码：非空、15或20位、以161或171结尾
     */
    static boolean checkCode(UIActivation activation) {
        // Checks run in order and only the first failure is toasted. For example, "1234 5678 9012
        // 161" becomes the 15-character "123456789012161", which ends in 161 and passes.
        boolean valid = false;
        // Only plain spaces are stripped; any other whitespace still counts toward the 15 or 20
        // length. cdCode is updated even when validation fails.
        activation.cdCode = activation.input.getText().toString().replace(" ", "");
        if (activation.cdCode.equalsIgnoreCase("")) {
            DialogHelper.showToast(activation, "请您输入充值码");
        } else if (activation.cdCode.length() != 15 && activation.cdCode.length() != 20) {
            DialogHelper.showToast(activation, "请您输入15或20位的充值码");
        } else if (!activation.cdCode.endsWith("161") && !activation.cdCode.endsWith("171")) {
            DialogHelper.showToast(activation, "该充值码不适用于职称英语");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Starts the request with the stored cdCode; the reply is delivered as a message on handler.
     */
    static void recharge(UIActivation activation) {
        activation.progressDialog = DialogHelper.showLoadingDialog(activation);
        activation.payController.recharge(activation.cdCode, activation.handler);
        activation.progressDialog.show();
    }

    /**
     * Builds a confirmation that cannot be cancelled, showing the session user's passport and the
     * profile title. The positive and negative buttons each get their own listener bound to this
     * activity.
     */
    public final void showConfirmDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("确认充值")
                .setMessage(
                        "通行证:"
                                + ((AppContext) getApplicationContext()).getSession()
                                .getUser().getPassport()
                                + "\n"
                                + "需要充值的科目："
                                + ((AppContext) getApplicationContext()).getSession()
                                .getProfile().getTitle()
                                + "\n请确认好您的通行证和科目，一旦充值将无法更改")
                .setPositiveButton(" 确定", new ActivationCancelListener(this))
                .setNegativeButton("取消 ", new ActivationCancelListener2(this))
                .setCancelable(false).show();
    }

    @Override
    public final void onMessage(Message msg) {
        // Only what == 1 reads obj as a String message; every other value ignores obj and shows
        // the fixed notice.
        if (msg.what == 1) {
            new AlertDialog.Builder(this)
                    .setTitle("考试宝典提醒您")
                    .setMessage((String) msg.obj)
                    .setPositiveButton(" 确定",
                            new ActivationCancelListener3(this))
                    .setCancelable(false).show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("考试宝典提醒您")
                    .setMessage(
                            "您的充值码（免费）尚未激活，请先激活单机版后再激活手机版。若有疑问，请联系经销商。")
                    .setPositiveButton(" 确定",
                            new ActivationCancelListener4(this))
                    .setCancelable(false).show();
        }
        // Relies on recharge having created progressDialog before any message arrives.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every exit from this screen, whether or not a recharge succeeded.
        DialogHelper.refreshSubjectCenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activation);
        Toast.makeText(this, "请输入赠送的充值码", Toast.LENGTH_SHORT).show();
        TextView tvTitle = getTitleView();
        tvTitle.setText("");
        tvTitle.append("软件充值");
        getRightButton().setVisibility(View.VISIBLE);

        input = (OrderEditText) findViewById(R.id.uiActivation_edtCDcode);
        activationButton = (Button) findViewById(R.id.uiActivation_btnActivation);
        activationButton.setOnClickListener(clickListener);
        buyNumLayout = (RelativeLayout) findViewById(R.id.uiActivation_rltBuyNum);
        buyNumLayout.setOnClickListener(clickListener);
        onlineLayout = (RelativeLayout) findViewById(R.id.uiActivation_rltOnline);
        onlineLayout.setOnClickListener(clickListener);
        input.addTextChangedListener(new PhoneNumberWatcher(this));
        // Prefers the profile subtitle and falls back to the title when the subtitle is blank.
        String subject = ((AppContext) getApplicationContext()).getSession()
                .getProfile().getSubtitle();
        if (CommonUtils.isBlank(subject))
            subject = ((AppContext) getApplicationContext()).getSession()
                    .getProfile().getTitle();
        payController = (PayController) ((AppContext) getApplicationContext())
                .getComponent(PayController.class);
        // A fresh order carries only the subject; onNewIntent may replace it.
        payOrder = new PayOrder();
        payOrder.setSubject(subject);

        // A keyCode extra pre-fills the field, formatted through OrderEditText.formatCode.
        String keyCode = getIntent().getStringExtra("keyCode");
        if (keyCode != null) {
            input.setText(OrderEditText.formatCode(keyCode));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An orderInfo extra takes priority and its comment is formatted into the field. When the
        // extra is missing, payOrder becomes null.
        payOrder = (PayOrder) intent.getSerializableExtra("orderInfo");
        if (payOrder != null) {
            String note = payOrder.getComment();
            input.setText(OrderEditText.formatCode(note));
        } else {
            String keyCode = intent.getStringExtra("keyCode");
            if (keyCode != null) {
                // Unlike onCreate, this path inserts keyCode without formatting it.
                input.setText(keyCode);
            }
        }
        super.onNewIntent(intent);
    }
}
