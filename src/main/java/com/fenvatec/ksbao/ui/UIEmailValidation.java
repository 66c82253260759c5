/*
 * Shows the address from the "Email" extra and wires the set button to ResendEmailClickListener
 * and the jump button to OpenMailboxClickListener. openEmail starts UIEmail with a URL under
 * "Theur" and the stored address under "Email", the extras UIEmail reads. resendAllowed,
 * countDownTimer and handler are package-visible state that this class's own methods do not touch.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.UserService;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIEmailValidation extends com.fenvatec.ksbao.ui.extend.BaseActivity {

    private boolean active = true;
    private TextView emailContent;
    String email;
    Handler handler = new WeakActivityHandler(this);
    private TextView includedText;
    private Button jumpButton;
    /**
     * Starts at 1.
     */
    int resendAllowed = 1;
    Button setButton;
    UserService userService;

    // Opens the given page in UIEmail, passing the address along
    static void openEmail(UIEmailValidation validation, String url) {
        Intent intent = new Intent();
        intent.putExtra("Theur", url);
        intent.putExtra("Email", validation.email);
        intent.setClass(validation, UIEmail.class);
        validation.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_email_validation);
        this.emailContent = (TextView) findViewById(R.id.tvEmailContent);
        this.includedText = (TextView) findViewById(R.id.tvIncluded);
        Intent intent = getIntent();
        this.email = intent.getStringExtra("Email");
        this.emailContent.setText(this.email);
        this.setButton = (Button) findViewById(R.id.bt_set);
        // setListener is declared further down, but field initializers run during construction,
        // before onCreate, so it is already set here.
        this.setButton.setOnClickListener(this.setListener);
        this.jumpButton = (Button) findViewById(R.id.bt_jump);
        this.jumpButton.setOnClickListener(this.jumpListener);
        this.userService = (UserService) ((AppContext) getApplicationContext()).getComponent(UserService.class);
    }

    private View.OnClickListener setListener = new ResendEmailClickListener(this);
    ResendCountDownTimer countDownTimer;

    private View.OnClickListener jumpListener = new OpenMailboxClickListener(this);

}
