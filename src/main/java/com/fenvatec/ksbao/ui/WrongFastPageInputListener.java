/*
 * Parses the number typed into the fast-page dialog and shows that page on the UITestRankingWrong
 * screen, or shows a toast asking for digits when parsing fails.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class WrongFastPageInputListener implements View.OnClickListener {
    final WrongFastPageListener fastPage;

    WrongFastPageInputListener(WrongFastPageListener fastPage) {
        this.fastPage = fastPage;
    }

    public final void onClick(View view) {
        // The clicked view is cast to EditText, so this listener must be set on the input view
        // itself.
        EditText input = (EditText) view;
        try {
            // "4" shows page 4, while "" or "x" throw and reach the toast. No range check happens
            // here.
            int page = Integer.parseInt(input.getText().toString());
            this.fastPage.ranking.showPage(page);
            return;
        } catch (Exception e) {
            Toast.makeText(this.fastPage.ranking.getApplicationContext(), "请输入数字", Toast.LENGTH_SHORT).show();
        }
    }
}
