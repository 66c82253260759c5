/*
 * Routes the three rows of the wrong-question redo menu to their screens. Row 0 opens subjects,
 * row 1 the forgetting curve and row 2 the error-rate view, each with a titlename extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class WrongRedoListItemClickListener implements OnItemClickListener {
  final UIWrongRedoList list;

  WrongRedoListItemClickListener(UIWrongRedoList list) {
      this.list = list;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions beyond 2 match no case and start nothing.
      switch(position) {
      case 0:
         Intent subjectsIntent = new Intent(this.list, UIWrongRedoSubjects.class);
         subjectsIntent.putExtra("titlename", "科目");
         this.list.startActivity(subjectsIntent);
         break;
      case 1:
         Intent curveIntent = new Intent(this.list, UIWrongRedoCurve.class);
         curveIntent.putExtra("titlename", "遗忘曲线");
         this.list.startActivity(curveIntent);
         break;
      case 2:
         Intent frequencyIntent = new Intent(this.list, UIWrongRedoFrequency.class);
         frequencyIntent.putExtra("titlename", "出错率");
         this.list.startActivity(frequencyIntent);
      }

   }
}
