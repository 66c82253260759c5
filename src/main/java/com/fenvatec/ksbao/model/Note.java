/*
 * Tree node that adds only a text content field with its getter and setter.
 */
package com.fenvatec.ksbao.model;

public final class Note extends TreeNode {
   private String content;

   public final String getContent() {
      return this.content;
   }

   public final void setContent(String content) {
      this.content = content;
   }
}
