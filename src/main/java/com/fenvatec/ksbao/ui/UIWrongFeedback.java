/*
 * Collects a user's error report about one question. onCreate reads the question record and a
 * count from the intent, takes ExamPresenter from the application context, and hands the submit
 * button, error-type radio group and underlined text to separate listener classes.
 * buildFeedbackContent joins the question's AllTestId, the batch id the presenter resolves for
 * that id, and the typed suggestion into one string. onMessage turns result codes into a toast or
 * error display, and after any code cancels the progress dialog if it is showing.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.callback.ExamPresenter;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIWrongFeedback extends BaseActivity {
	Handler handler = new WeakActivityHandler(this);
	ProgressDialog progressDialog;

	ExamPresenter batchService;
	ExamRecord2 topic;
	private int total;

	EditText proposeEdit;
	private Button submitButton;
	
	private RadioGroup wrongTypeGroup;
	private TextView linkText;
	/**
	 * Label for the "other" error type; wrongType below starts with this same value.
	 */
	private String otherTypeText="其他；";
	
	RadioButton otherRadio;
	String wrongType=otherTypeText;
	

	/** 拼接试题编号、批次编号和修改建议作为反馈内容 **/
	static String buildFeedbackContent(UIWrongFeedback feedback) {
		// Example: AllTestId 123, batch id 7 and suggestion "abc" give
		// "AllTestId:123/R/NBatchId:7/R/Nabc"; "/R/N" is the literal separator between parts.
		String content = "AllTestId:" + feedback.topic.getAllTestId() + "/R/NBatchId:"
				+ feedback.batchService.getBatchId(feedback.topic.getAllTestId()) + "/R/N";
		return content + feedback.proposeEdit.getText().toString();
	}

	/**
	 * 1:修改结束
	 * 
	 * -2:后台返回的提示消息
	 * 
	 * -4:异常
	 */
	@Override
	public final void onMessage(Message msg) {

		// Codes other than 1, -2 and -4 change nothing here but still reach the dialog check
		// below.
		switch (msg.what) {
		case 1:
			DialogHelper.showToast(getApplicationContext(), "您提交的错题反馈我们已收到,谢谢!");
			// Finishes only on success, so after -2 or -4 the user stays on the form and can
			// resend.
			this.finish();
			break;
		case -4:
			((AppException) msg.obj).showError((AppContext) getApplicationContext());
			break;
		case -2:
			// For -2, msg.obj is turned into text with toString(), so any object type is accepted
			// here.
			DialogHelper.showToast((AppContext) getApplicationContext(), msg.obj.toString());
			break;
		}

		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wrong_feedback);

		// The caller passes the question as a serialized ExamRecord2 under "topic";
		// buildFeedbackContent reads its AllTestId.
		topic = (ExamRecord2) this.getIntent().getSerializableExtra("topic");
		// Defaults to 0 when the caller sends no "total" extra.
		total = this.getIntent().getIntExtra("total", 0);

		AppContext appContext = (AppContext) this.getApplicationContext();
		batchService = (ExamPresenter) appContext
				.getComponent(ExamPresenter.class);

		proposeEdit = (EditText) this.findViewById(R.id.edtRevampPropose);

		submitButton = (Button) this.findViewById(R.id.btnSubmit);

		submitButton.setOnClickListener(submitListener);

		linkText = (TextView) this.findViewById(R.id.textView1);
		// Underlines the text so it reads as a link; clicks go to
		// WrongFeedbackRecordClickListener.
		linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		wrongTypeGroup = (RadioGroup) this.findViewById(R.id.wrongtype);
		otherRadio=(RadioButton) this.findViewById(R.id.RadioButton4);
		wrongTypeGroup.setOnCheckedChangeListener(this.checkedListener);

		linkText.setOnClickListener(new WrongFeedbackRecordClickListener(this));

	}

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so this listener
	 * and submitListener already exist when onCreate registers them.
	 */
	public RadioGroup.OnCheckedChangeListener checkedListener = new WrongFeedbackTypeListener(this);

	/** 提交 **/
	private View.OnClickListener submitListener = new WrongFeedbackSubmitListener(this);

}
