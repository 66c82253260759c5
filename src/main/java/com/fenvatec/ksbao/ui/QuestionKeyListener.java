/*
 * When delete is pressed, sets skipChange to 1 on the watcher's activation. Returns false so the
 * key is still processed as usual.
 */
package com.fenvatec.ksbao.ui;

import android.view.KeyEvent;
import android.view.View;

final class QuestionKeyListener implements android.view.View.OnKeyListener {
    QuestionKeyListener(PhoneNumberWatcher phonenumberwatcher) {
        holder = phonenumberwatcher;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // 67 is KEYCODE_DEL
        if(keyCode == 67)
            holder.activation.skipChange = 1;
        return false;
    }

    final PhoneNumberWatcher holder;
}
