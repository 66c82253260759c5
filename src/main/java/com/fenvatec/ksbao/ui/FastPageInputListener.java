/*
 * Reads the page number typed into the fast-page dialog and shows that page on the collection
 * screen; text that is not an integer gets a toast instead.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class FastPageInputListener implements View.OnClickListener {
    final CollectionFastPageListener fastPage;

    FastPageInputListener(CollectionFastPageListener fastPage) {
        this.fastPage = fastPage;
    }

    public final void onClick(View view) {
        // The clicked view is cast to EditText, so this listener must be set on the input view
        // itself.
        EditText input = (EditText) view;
        try {
            // "12" shows page 12, while "" or "abc" throw and reach the toast. No range check
            // happens here, so 0 is passed straight to showPage.
            int page = Integer.parseInt(input.getText().toString());
            this.fastPage.collection.showPage(page);
            return;
        } catch (Exception e) {
            Toast.makeText(this.fastPage.collection.getApplicationContext(), "请输入数字", Toast.LENGTH_SHORT).show();
        }
    }
}
