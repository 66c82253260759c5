/*
 * Copies one code string to the system clipboard and confirms with a toast; the adapter supplies
 * the context for both the clipboard service and the toast.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;

final class CopyCodeClickListener implements View.OnClickListener {
  final MyAccountAdapter adapter;
  private final String code;

  CopyCodeClickListener(MyAccountAdapter adapter, String code) {
    this.adapter = adapter;
    this.code = code;
  }

  @Override
  public void onClick(View v) {
    ClipboardManager cmb = (ClipboardManager) adapter.context
        .getSystemService(Context.CLIPBOARD_SERVICE);
    // setText replaces any current clipboard content with this code.
    cmb.setText(code);
    DialogHelper.showToast(adapter.context, "激活码已复制到剪贴板");
  }
}
