/*
 * Gives a row's tappable view a pressed-style background while a finger moves over it, and clears
 * the background to transparent when the gesture lifts or is cancelled.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class AccountTouchListener implements View.OnTouchListener {
  final MyAccountAdapter adapter;

  AccountTouchListener(MyAccountAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // 移动
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      v.setBackgroundResource(android.R.drawable.list_selector_background);
      // 抬起
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      v.setBackgroundResource(R.color.transparent);
      // 取消
    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      v.setBackgroundResource(R.color.transparent);
    }
    // Returning false leaves the event unconsumed, so the view's own click handling still runs.
    return false;
  }
}
