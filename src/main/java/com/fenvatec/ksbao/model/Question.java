/*
 * One displayed question with its type, content, options, answer, analysis, user answer and linked
 * ExamRecord2. Alias methods reuse fields: id maps onto index, uid onto typeId, note time onto
 * analysis, caption onto userAnswer, note content onto answer, and exam record or topic onto the
 * linked record.
 */
package com.fenvatec.ksbao.model;

import java.util.ArrayList;
import java.util.List;

public final class Question {
   private int typeId;
   private String content;
   private boolean answered;
   private List options;
   private int index;
   private ExamRecord2 question;
   private String answer;
   private String analysis;
   private String userAnswer;

   public Question() {
      // options starts empty, and getOptions returns this same list, so callers fill it in place.
      this.options = new ArrayList();
   }

   public final void setTypeId(int typeId) {
      this.typeId = typeId;
   }

   public final void setQuestion(ExamRecord2 question) {
      this.question = question;
   }

   public final void setContent(String content) {
      this.content = content;
   }

   public final boolean isAnswered() {
      return this.answered;
   }

   /**
    * answered only goes from false to true; nothing here resets it, and refresh does the same
    * thing.
    */
   public final void markAnswered() {
      this.answered = true;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final void setAnswer(String answer) {
      this.answer = answer;
   }

   public final List getOptions() {
      return this.options;
   }

   public final void setAnalysis(String analysis) {
      this.analysis = analysis;
   }

   public final ExamRecord2 getQuestion() {
      return this.question;
   }

   public final void setUserAnswer(String userAnswer) {
      this.userAnswer = userAnswer;
   }

   public final int getTypeId() {
      return this.typeId;
   }

   public final int getIndex() {
      return this.index;
   }

   public final String getContent() {
      return this.content;
   }

   public final String getAnswer() {
      return this.answer;
   }

   public final String getAnalysis() {
      return this.analysis;
   }

   public final String getUserAnswer() {
      return this.userAnswer;
   }

   public final void setId(int id) {
      this.setIndex(id);
   }

   public final int getId() {
      return this.index;
   }

   public final void setUid(int uid) {
      this.setTypeId(uid);
   }

   /**
    * Writes analysis, so getAnalysis returns the note time afterwards.
    */
   public final void setNoteTime(String noteTime) {
      this.setAnalysis(noteTime);
   }

   public final void setCaption(String caption) {
      this.setUserAnswer(caption);
   }

   /**
    * Writes answer, so getAnswer then returns the note content.
    */
   public final void setNoteContent(String noteContent) {
      this.setAnswer(noteContent);
   }

   public final void setExamRecord(ExamRecord2 record) {
      this.setQuestion(record);
   }

   public final ExamRecord2 getTopic() {
      return this.question;
   }

   public final void refresh() {
      this.markAnswered();
   }
}
