/*
 * Handles taps on the forgetting-curve list of wrong questions. Each row is a map holding SbjId,
 * Subject and TestNum. A row opens the redo test list in kind 1 only when its parsed question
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

final class WrongRedoCurveItemClickListener implements OnItemClickListener {
  final UIWrongRedoCurve curve;
   private final List list;

   WrongRedoCurveItemClickListener(UIWrongRedoCurve curve, List list) {
      this.curve = curve;
      this.list = list;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ExamPresenter2 presenter = this.curve.dataService;
      Map item = (Map)this.list.get(position);
      // TestNum is parsed by the data service. A result of zero or less, for example a count of 0,
      // shows a toast naming the subject instead of opening anything.
      if(presenter.parseQuestionNumber((String)item.get("TestNum")) <= 0) {
         DialogHelper.showToast(this.curve, (String)((Map)this.list.get(position)).get("Subject") + "没有错题");
      } else {
         Intent intent = new Intent(this.curve, UIWrongRedoTestList.class);
         intent.putExtra("sbjId", (String)((Map)this.list.get(position)).get("SbjId"));
         intent.putExtra("title", (String)((Map)this.list.get(position)).get("Subject"));
         intent.putExtra("testNum", (String)((Map)this.list.get(position)).get("TestNum"));
         // redoKind 1 is sent from this list, while the frequency list opens the same screen with
         // 2.
         intent.putExtra("redoKind", 1);
         this.curve.startActivity(intent);
      }
   }
}
