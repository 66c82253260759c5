/*
 * Holds one answer slot tied to its owning Question2. Code, title and owner are fixed by the
 * constructor and have no setters, while position and status are set later and start at 0.
 */
package com.fenvatec.ksbao.model;

public final class AnswerSlot {
   private String title;
   private int position;
   private String code;
   private int status;
   private Question2 owner;

   public AnswerSlot(String code, String title, Question2 owner) {
      this.code = code;
      this.title = title;
      this.owner = owner;
   }

   public final Question2 getOwner() {
      return this.owner;
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   public final int getPosition() {
      return this.position;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final int getStatus() {
      return this.status;
   }

   public final String getCode() {
      return this.code;
   }

   public final String getTitle() {
      return this.title;
   }
}
