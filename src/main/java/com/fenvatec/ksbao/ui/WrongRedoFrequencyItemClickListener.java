/*
 * Handles taps on the error-frequency list of wrong questions. Each row is a map holding SbjId,
 * Subject and TestNum. A row opens the redo test list in kind 2 only when its parsed question
 * count is positive.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenvatec.ksbao.callback.ExamPresenter2;
import com.fenvatec.ksbao.common.DialogHelper;

import java.util.List;
import java.util.Map;

final class WrongRedoFrequencyItemClickListener implements OnItemClickListener {
  final UIWrongRedoFrequency frequency;
   private final List list;

   WrongRedoFrequencyItemClickListener(UIWrongRedoFrequency frequency, List list) {
      this.frequency = frequency;
      this.list = list;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ExamPresenter2 presenter = this.frequency.dataService;
      Map item = (Map)this.list.get(position);
      // TestNum is parsed by the data service. A result of zero or less, for example 0, shows a
      // toast with the subject appended instead of opening anything.
      if(presenter.parseQuestionNumber((String)item.get("TestNum")) <= 0) {
         DialogHelper.showToast(this.frequency, "没有题目" + (String)((Map)this.list.get(position)).get("Subject"));
      } else {
         Intent intent = new Intent(this.frequency, UIWrongRedoTestList.class);
         intent.putExtra("sbjId", (String)((Map)this.list.get(position)).get("SbjId"));
         intent.putExtra("title", (String)((Map)this.list.get(position)).get("Subject"));
         intent.putExtra("testNum", (String)((Map)this.list.get(position)).get("TestNum"));
         // redoKind 2 is sent from this list, while the forgetting-curve list opens the same
         // screen with 1.
         intent.putExtra("redoKind", 2);
         this.frequency.startActivity(intent);
      }
   }
}
