/*
 * Orders update packages for CheckUpdateCallback: answered type 4 first (0), then type 6 (2), type
 * 1 (3), other types (1000) and unanswered type 4 last (2000). Ties go to the smaller batch
 * number, so two type 1 packages with batches 7 and 3 sort as 3, 7.
 */
package com.fenvatec.ksbao.callback;

import com.fenvatec.ksbao.model.Question2;

import java.util.Comparator;

final class UpdateComparator implements Comparator {
   final UpdateChecker owner;

   private UpdateComparator(UpdateChecker owner) {
      this.owner = owner;
   }

   /**
    * The byte argument is ignored; this constructor only reaches the private one.
    */
   UpdateComparator(UpdateChecker owner, byte unused) {
      this(owner);
   }

   @Override
   public final int compare(Object lhs, Object rhs) {
      Question2 q1 = (Question2)lhs;
      Question2 q2 = (Question2)rhs;
      int n1 = q1.getNumber();
      int n2 = q2.getNumber();
      // 先按更新类型排序，同类型再按批次号从小到大
      int index = order(q1) - order(q2);
      if(index == 0) {
         if(n2 < n1) {
            ++index;
         } else if(n2 > n1) {
            --index;
         }
      }

      return index;
   }

   private static int order(Question2 question) {
      int index = 1000;
      switch(question.getType()) {
      case 1:
         index = 3;
         break;
      case 4:
         if(question.isAnswered()) {
            index = 0;
         } else {
            index = 2000;
         }
         break;
      case 6:
         index = 2;
      }

      return index;
   }
}
