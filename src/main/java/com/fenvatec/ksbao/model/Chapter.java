/*
 * Chapter record keyed by sectionId: equals and hashCode both use that id, so chapters can serve
 * as hash keys or be deduplicated by section whatever their other fields hold. Alias setters map
 * other names onto the same fields: id onto sectionId, uid onto order, and note time onto tag.
 */
package com.fenvatec.ksbao.model;

import java.util.ArrayList;
import java.util.List;

public final class Chapter {
   private String tag;
   private String title;
   private Question question;
   private int sectionId;
   private String imageUrl;
   private String remark;
   private int order;
   private List questions;

   public Chapter() {
      this.questions = new ArrayList();
   }

   public final Question getQuestion() {
      return this.question;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setQuestion(Question question) {
      this.question = question;
   }

   public final void setSectionId(int sectionId) {
      this.sectionId = sectionId;
   }

   public final int getSectionId() {
      return this.sectionId;
   }

   public final void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public final void setOrder(int order) {
      this.order = order;
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setTag(String tag) {
      this.tag = tag;
   }

   public final String getImageUrl() {
      return this.imageUrl;
   }

   public final void setRemark(String remark) {
      this.remark = remark;
   }

   public final String getRemark() {
      return this.remark;
   }

   // Chapters are equal when they share the same section id.
   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      if(other instanceof Chapter) {
         Chapter chapter = (Chapter)other;
         // The same instance or an equal sectionId keeps same true, and a null or non-Chapter
         // argument fails instanceof and yields false. Example: two chapters with sectionId 5 but
         // different titles are equal.
         if(chapter != this && chapter.sectionId != this.sectionId) {
            same = false;
         }
      } else {
         same = false;
      }

      return same;
   }

   public final int getOrder() {
      return this.order;
   }

   @Override
   public final int hashCode() {
      // Matches equals: equal chapters share a sectionId and so share a hash.
      return this.sectionId;
   }

   /**
    * Same field as setSectionId; getId and getSectionId both read it back.
    */
   public final void setId(int id) {
      this.setSectionId(id);
   }

   public final int getId() {
      return this.sectionId;
   }

   public final void setUid(int uid) {
      this.setOrder(uid);
   }

   public final void setNoteTime(String noteTime) {
      this.setTag(noteTime);
   }
}
