/*
 * Tree node carrying one exam attempt's result figures: title, done, total and wrong counts,
 * score, rank, duration and a finished flag. Every field has a setter, but only score is read back
 * here; the fields are protected, so classes in the same package can read them directly.
 */
package com.fenvatec.ksbao.model;

public final class ExamRecord extends TreeNode {
   protected String title;
   protected int doneCount;
   protected int totalCount;
   protected int score;
   protected int rank;
   protected int duration;
   protected int wrongCount;
   protected boolean finished;

   public final int getScore() {
      return this.score;
   }

   public final void setDoneCount(int doneCount) {
      this.doneCount = doneCount;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setFinished(boolean finished) {
      this.finished = finished;
   }

   public final void setTotalCount(int totalCount) {
      this.totalCount = totalCount;
   }

   public final void setScore(int score) {
      this.score = score;
   }

   public final void setRank(int rank) {
      this.rank = rank;
   }

   public final void setWrongCount(int wrongCount) {
      this.wrongCount = wrongCount;
   }

   public final void setDuration(int duration) {
      this.duration = duration;
   }
}
