/*
 * Activity for changing the password. The three edit fields each get their own text watcher, and
 * the submit button gets a click listener, all built from field initializers with this activity.
 * The labels, edits, ok flags and static helpers are package-visible, so those classes can reach
 * them. onMessage handles the result: on what == 1 it toasts success, finishes, clears the stored
 * password config, logs the session out, blanks the user's password and opens the login screen
 * with toHome and clearPass. Any other value toasts msg.obj. Either way the loading dialog is
 * cancelled.
 */
package com.fenvatec.ksbao.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.callback.PasswordRepository;
import com.fenvatec.ksbao.common.ImgRightEditText;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.ui.extend.WeakActivityHandler;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 修改密码
 */
public class UIChangePassword extends BaseActivity {
    /**
     * Labels beside each field, which showError turns into red messages.
     */
    TextView oldPasswordLabel, newPasswordLabel, confirmPasswordLabel;
    private Button submitButton;
    /**
     * Not created in this class; onMessage expects it to be set before a result arrives.
     */
    ProgressDialog progressDialog;
    ImgRightEditText oldPasswordEdit = null, newPasswordEdit = null,
            confirmPasswordEdit = null;
    Handler handler = new WeakActivityHandler(this);

    PasswordRepository passwordRepository;

    /**
     * 在输入框对应的标签上以红色显示提示，并设置输入框右侧图标
     */
    static void showError(String message, int imageId, TextView label,
            ImgRightEditText edit) {
        label.setText(message);
        label.setVisibility(View.VISIBLE);
        label.setTextColor(Color.RED);
        edit.setRightDrawable(imageId);
    }

    /**
     * Casts the application context to AppContext for helper classes that hold this activity.
     */
    static AppContext getAppContext(UIChangePassword password) {
        return (AppContext) password.getApplicationContext();
    }

    @Override
    public final void onMessage(Message msg) {
        if (msg.what == 1) { // 完成
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT)
                    .show();
            // finish only marks the activity as finishing; the rest of this block still runs,
            // wiping both the stored and in-memory credentials before login opens.
            finish();
            ((AppContext) getApplicationContext()).setConfig("password", "");
            ((AppContext) getApplicationContext()).getSession().setLoggedIn(
                    false);
            ((AppContext) getApplicationContext()).getSession().getUser()
                    .setPassword("");
            Intent intent = new Intent(this, UILogin.class);
            intent.putExtra("toHome", true);
            intent.putExtra("clearPass", true);
            startActivity(intent);
        } else {
            // On failure obj must be non-null, since its toString is shown.
            Toast.makeText(getApplicationContext(), msg.obj.toString(),
                    Toast.LENGTH_SHORT).show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_change_password);
        passwordRepository = (PasswordRepository) ((AppContext) getApplicationContext())
                .getComponent(PasswordRepository.class);
        oldPasswordLabel = (TextView) findViewById(R.id.tvOldPassword);
        newPasswordLabel = (TextView) findViewById(R.id.tvNewPassword);
        confirmPasswordLabel = (TextView) findViewById(R.id.tvConfirmPassword);
        oldPasswordEdit = (ImgRightEditText) findViewById(R.id.etOldPassword);

        // The watcher fields are assigned in field initializers, which run during construction
        // before onCreate, so they are non-null here.
        oldPasswordEdit.addTextChangedListener(oldPasswordWatcher);

        newPasswordEdit = (ImgRightEditText) findViewById(R.id.etNewPassword);
        newPasswordEdit.addTextChangedListener(newPasswordWatcher);

        confirmPasswordEdit = (ImgRightEditText) findViewById(R.id.etConfirmPassword);
        confirmPasswordEdit.addTextChangedListener(confirmPasswordWatcher);

        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(submitListener);
    }

    /**
     * Validity flags for each field, starting false; package-visible so other classes holding this
     * activity can read and set them.
     */
    boolean oldPasswordOk = false, newPasswordOk = false,
            confirmPasswordOk = false;

    private View.OnClickListener submitListener = new ChangePasswordClickListener(
            this);

    private TextWatcher oldPasswordWatcher = new PasswordTextWatcher(this);

    private TextWatcher newPasswordWatcher = new NewPasswordWatcher(this);

    private TextWatcher confirmPasswordWatcher = new ConfirmPasswordWatcher(
            this);
}
