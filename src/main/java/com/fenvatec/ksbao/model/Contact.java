/*
 * Serializable holder for a contact's name, phone and email with plain getters and setters;
 * nothing is validated, so any field may be null or empty when read.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

public final class Contact implements Serializable {
   private String name;
   private String phone;
   private String email;

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final String getPhone() {
      return this.phone;
   }

   public final void setPhone(String phone) {
      this.phone = phone;
   }

   public final String getEmail() {
      return this.email;
   }

   public final void setEmail(String email) {
      this.email = email;
   }
}
