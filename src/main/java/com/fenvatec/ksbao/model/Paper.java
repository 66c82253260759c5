/*
 * Practice or exam paper built on TreeNode: it holds a list of ExamRecord2 questions and derives
 * answered, correct, wrong and unanswered views from each question's remark and author values. The
 * answered, correct and wrong views are cached lists that each getter brings in line with the
 * current questions on every call, keeping earlier entries in place and appending new ones. The
 * type setter also fixes the level and, for some types, the name, which getDisplayName may then
 * stamp with a time. Several aliases share fields, such as summary, info and sub name, which all
 * use recordJson.
 */
package com.fenvatec.ksbao.model;

import com.fenvatec.ksbao.util.CommonUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class Paper extends TreeNode implements Cloneable {
   private List questions = new ArrayList();
   private List correctQuestions = new ArrayList();
   private List answeredQuestions = new ArrayList();
   private List wrongQuestions = new ArrayList();
   private List unansweredQuestions = new ArrayList();
   private String title;
   private int type;
   private PracticeMode practiceMode;
   private PracticeMode examMode;
   private Date startTime;
   private Date endTime;
   private Date updateTime;
   private int totalQuestions;
   private int correctCount;
   private int level;
   private boolean submitted;
   private int sequence;
   private String recordJson;

   private Paper cloneInstance() {
      Paper copy;
      try {
         // Object.clone makes a shallow copy, so the clone shares the question lists and the
         // cached views with this paper; because Paper is Cloneable, the catch branch is not
         // reached.
         copy = (Paper)super.clone();
      } catch (CloneNotSupportedException e) {
         e.printStackTrace();
         copy = null;
      }

      return copy;
   }

   public final double getCorrectScore() {
      Iterator iterator = this.questions.iterator();

      double score = 0.0D;
      while(iterator.hasNext()) {
         ExamRecord2 question = (ExamRecord2)iterator.next();
         // A question scores when its remark equals its author, ignoring case, and each match adds
         // its ratio. Example: ratios 2, 2 and 1 where the first and third match give 3.0.
         if(question.getRemark() != null && question.getRemark().equalsIgnoreCase(question.getAuthor())) {
            score += question.getRatio();
         }
      }

      return score;
   }

   public final void setCorrectCount(int correctCount) {
      this.correctCount = correctCount;
   }

   public final void setPracticeMode(PracticeMode practiceMode) {
      this.practiceMode = practiceMode;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setStartTime(Date startTime) {
      this.startTime = startTime;
   }

   public final void setQuestions(List questions) {
      this.questions = questions;
      // new records: the caches of the old ones go
      this.answeredQuestions.clear();
      this.correctQuestions.clear();
      this.wrongQuestions.clear();
   }

   public final void setSubmitted(boolean submitted) {
      this.submitted = submitted;
   }

   public final double getTotalScore() {
      // Sums the ratio over every answered question, right or wrong; getCorrectScore sums only the
      // matching ones.
      Iterator iterator = this.getAnsweredQuestions().iterator();

      double score = 0.0D;
      while(iterator.hasNext()) {
         ExamRecord2 question = (ExamRecord2)iterator.next();
         score += question.getRatio();
      }

      return score;
   }

   public final void setSequence(int sequence) {
      this.sequence = sequence;
   }

   public final void setExamMode(PracticeMode examMode) {
      this.examMode = examMode;
   }

   public final void setEndTime(Date endTime) {
      this.endTime = endTime;
   }

   public final List getAnsweredQuestions() {
      Iterator iterator = this.questions.iterator();

      while(iterator.hasNext()) {
         ExamRecord2 question = (ExamRecord2)iterator.next();
         // A remark set back to null or empty takes the question out of the cache again through
         // the else branch.
         if(question.getRemark() != null && !question.getRemark().equals("")) {
            // The contains check stops a repeated add, and new answers go to the end, so the list
            // keeps the order in which answers were first seen, not paper order.
            if(!this.answeredQuestions.contains(question)) {
               this.answeredQuestions.add(question);
            }
         } else {
            this.answeredQuestions.remove(question);
         }
      }

      return this.answeredQuestions;
   }

   public final void setUpdateTime(Date updateTime) {
      this.updateTime = updateTime;
   }

   public final void setTotalQuestions(int totalQuestions) {
      this.totalQuestions = totalQuestions;
   }

   @Override
   public final Object clone() {
      return this.cloneInstance();
   }

   public final List getCorrectQuestions() {
      Iterator iterator = this.questions.iterator();

      while(iterator.hasNext()) {
         ExamRecord2 question = (ExamRecord2)iterator.next();
         // Correct needs a non-null remark equal to the author ignoring case, so a remark "a"
         // matches an author "A".
         if(question.getRemark() != null && question.getRemark().equalsIgnoreCase(question.getAuthor())) {
            if(!this.correctQuestions.contains(question)) {
               this.correctQuestions.add(question);
            }
         } else {
            this.correctQuestions.remove(question);
         }
      }

      return this.correctQuestions;
   }

   public final void setType(int type) {
      this.type = type;
      // Type 2 gets level 3 and a name, type 9 gets level 2, and anything else gets level 1; the
      // names set in this method equal the labels of TestType RandExam, FavTest and ErrTest.
      switch(type) {
      case 2:
         this.level = 3;
         this.setName("模拟考试");
         break;
      case 9:
         this.level = 2;
         break;
      default:
         this.level = 1;
      }

      // Runs after the switch, so setType(7) yields level 1 with ErrTest's label as the name, and
      // setType(4) yields level 1 with FavTest's label.
      if(type == TestType.FavTest.getCode()) {
         this.setName("我的收藏");
      } else if(type == TestType.ErrTest.getCode()) {
         this.setName("错题重做");
      }

   }

   /**
    * Wrong means answered (non-empty remark) with a remark that does not equal the author,
    * ignoring case.
    */
   public final List getWrongQuestions() {
      Iterator iterator = this.questions.iterator();

      while(iterator.hasNext()) {
         ExamRecord2 question = (ExamRecord2)iterator.next();
         if(question.getRemark() != null && !question.getRemark().equals("") && !question.getRemark().equalsIgnoreCase(question.getAuthor())) {
            // Same caching as getAnsweredQuestions: earlier wrong entries stay, newly wrong ones
            // are appended, and a question that is now right or blank is removed.
            if(!this.wrongQuestions.contains(question)) {
               this.wrongQuestions.add(question);
            }
         } else {
            this.wrongQuestions.remove(question);
         }
      }

      return this.wrongQuestions;
   }

   public final List getUnansweredQuestions() {
      // Unlike the other views, this list is emptied first and rebuilt, so it follows paper order
      // on each call.
      this.unansweredQuestions.clear();
      Iterator iterator = this.questions.iterator();

      while(iterator.hasNext()) {
         ExamRecord2 question = (ExamRecord2)iterator.next();
         if(question.getRemark() != null && !question.getRemark().equals("")) {
            this.unansweredQuestions.remove(question);
         } else if(!this.unansweredQuestions.contains(question)) {
            this.unansweredQuestions.add(question);
         }
      }

      return this.unansweredQuestions;
   }

   public final List getQuestions() {
      return this.questions;
   }

   public final int getCorrectCount() {
      return this.correctCount;
   }

   public final int getTotalQuestions() {
      return this.totalQuestions;
   }

   public final Date getStartTime() {
      return this.startTime;
   }

   public final Date getEndTime() {
      return this.endTime;
   }

   public final Date getUpdateTime() {
      return this.updateTime;
   }

   public final int getType() {
      return this.type;
   }

   public final int getLevel() {
      return this.level;
   }

   public final PracticeMode getPracticeMode() {
      return this.practiceMode;
   }

   public final PracticeMode getExamMode() {
      return this.examMode;
   }

   @Override
   public final String getName() {
      String name;
      // Never returns null, which lets getDisplayName call equalsIgnoreCase without a check.
      if(super.getName() == null) {
         name = "";
      } else {
         name = super.getName();
      }

      return name;
   }

   public final String getDisplayName() {
      String name = this.getName();
      // Only the RandExam and RandomTest labels get updateTime, formatted by
      // CommonUtils.formatDateMinute, appended in brackets; other names pass through unchanged.
      if(name.equalsIgnoreCase("模拟考试") || name.equalsIgnoreCase("随机练习")) {
         name = name + "[" + CommonUtils.formatDateMinute(this.updateTime) + "]";
      }

      return name;
   }

   @Override
   public final int getPriority() {
      int priority;
      // A priority of 0 reads as -1; since TreeNode.getId returns getPriority, an unset id on a
      // paper also reads as -1.
      if(super.getPriority() == 0) {
         priority = -1;
      } else {
         priority = super.getPriority();
      }

      return priority;
   }

   public final void setRecordJson(String recordJson) {
      this.recordJson = recordJson;
   }

   public final String getRecordJson() {
      return this.recordJson;
   }

   public final String getInfo() {
      return this.recordJson;
   }

   public final String getSubName() {
      return this.recordJson;
   }

   public final void setSummary(String summary) {
      this.recordJson = summary;
   }

   public final List getAnswers() {
      return this.getAnsweredQuestions();
   }

   public final PracticeMode getSourceMode() {
      return this.examMode;
   }

   public final void setHistoryMode(PracticeMode historyMode) {
      this.examMode = historyMode;
   }

   public final void setCurrentIndex(int currentIndex) {
      // Stored in correctCount, so getCorrectCount then returns the current index.
      this.correctCount = currentIndex;
   }

   public final void setChapterId(int chapterId) {
      // setChapterId and setParentId both write the inherited priority, so whichever runs last
      // decides what getId and getPriority return.
      this.setId(chapterId);
   }

   public final void setParentId(int parentId) {
      this.setId(parentId);
   }
}
