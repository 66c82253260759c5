/*
 * Tree node holding a question set's practice statistics: a starred flag, correct and answered
 * counts, times practised, a label, last score, rank and average time. Every field here is set
 * only through its setter and has no getter, and the fields are protected, so same-package classes
 * read them directly.
 */
package com.fenvatec.ksbao.model;

public final class QuizStats extends TreeNode {
   protected boolean starred;
   protected int correct;
   protected int timesPracticed;
   protected String label;
   protected int lastScore;
   protected int rank;
   protected int avgTime;
   protected int answered;

   public final void setAnswered(int answered) {
      this.answered = answered;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final void setStarred(boolean starred) {
      this.starred = starred;
   }

   public final void setCorrect(int correct) {
      this.correct = correct;
   }

   public final void setTimesPracticed(int timesPracticed) {
      this.timesPracticed = timesPracticed;
   }

   public final void setAvgTime(int avgTime) {
      this.avgTime = avgTime;
   }

   public final void setLastScore(int lastScore) {
      this.lastScore = lastScore;
   }

   public final void setRank(int rank) {
      this.rank = rank;
   }
}
