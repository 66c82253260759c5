package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class WrongFastPageInputListener implements View.OnClickListener {
    final WrongFastPageListener fastPage;

    WrongFastPageInputListener(WrongFastPageListener fastPageListener) {
        this.fastPage = fastPageListener;
    }

    public final void onClick(View view) {
        // The clicked view is expected to be the input field itself.
        EditText localEditText = (EditText) view;
        try {
            // Empty or non-numeric text, or anything showPage throws, ends in the number toast.
            int i = Integer.parseInt(localEditText.getText().toString());
            this.fastPage.ranking.showPage(i);
            return;
        } catch (Exception localException) {
            Toast.makeText(this.fastPage.ranking.getApplicationContext(), "请输入数字", 0).show();
        }
    }
}
