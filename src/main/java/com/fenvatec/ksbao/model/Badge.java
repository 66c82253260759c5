/*
 * Plain mutable record of a badge's name, level and count; all three start as null or 0 until
 * their setters run, and no setter checks its range.
 */
package com.fenvatec.ksbao.model;

public final class Badge {
   private int level;
   private int count;
   private String name;

   public final int getLevel() {
      return this.level;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setLevel(int level) {
      this.level = level;
   }

   public final int getCount() {
      return this.count;
   }

   public final void setCount(int count) {
      this.count = count;
   }

   public final String getName() {
      return this.name;
   }
}
