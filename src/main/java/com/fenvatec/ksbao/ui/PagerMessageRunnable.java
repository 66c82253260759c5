package com.fenvatec.ksbao.ui;

import android.os.Message;

/**
 * Sends message code 200 to the owning UITestPager's handler; TestPagerClickListener schedules it
 * 300 ms after the submit-or-feedback button is pressed.
 */
final class PagerMessageRunnable implements Runnable {

    private final TestPagerClickListener parent;

    PagerMessageRunnable(TestPagerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain(parent.pager.handler,200);
        parent.pager.handler.sendMessage(msg);
    }
};
