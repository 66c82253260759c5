/*
 * Progress record of a user id, a level, a label and a float percentage; only percent and label
 * can be read back, and the range of percent is not checked.
 */
package com.fenvatec.ksbao.model;

public final class ProgressInfo {
   private int userId;
   private int level;
   private String label;
   private float percent;

   public final float getPercent() {
      return this.percent;
   }

   public final void setPercent(float percent) {
      this.percent = percent;
   }

   public final void setUserId(int userId) {
      this.userId = userId;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }

   public final void setLevel(int level) {
      this.level = level;
   }
}
