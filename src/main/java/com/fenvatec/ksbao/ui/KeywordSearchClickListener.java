package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.util.CommonUtils;

final class KeywordSearchClickListener implements View.OnClickListener
{
  final UISubjectCategory category;

  KeywordSearchClickListener(UISubjectCategory category)
  {
    this.category = category;
  }

  @Override
  public final void onClick(View view)
  {
    System.out.println("abc: " + this.category.keywordEdit.getText());
    // Input is rejected whenever hasNoSymbols returns false, and the toast says keywords may not
    // contain special characters.
    if (!CommonUtils.hasNoSymbols(this.category.keywordEdit.getText().toString()))
    {
      DialogHelper.showToast(UISubjectCategory.appContextOf(this.category), "关键字不能包含特殊字符");
    }
    else if ((!this.category.keywordEdit.getText().equals("")) && (this.category.keywordEdit.getText().length() >= 2))
    {
      // Needs at least 2 characters of any kind, so "ab" passes even though the toast asks for
      // Chinese characters.
      this.category.loadingDialog.show();
      try
      {
        this.category.subjectService.fetchSubjectDetail(this.category.keywordEdit.getText().toString(), this.category.handler);
      }
      catch (Exception e)
      {
        // If the request throws, the loading dialog is closed and no search is sent.
        e.printStackTrace();
        this.category.loadingDialog.dismiss();
      }
    }
    else
    {
      DialogHelper.showToast(UISubjectCategory.appContextOf(this.category), "关键字不能少于2个汉字");
    }
  }
}
