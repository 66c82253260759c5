/*
 * Splits a list into fixed-size pages and returns the items of the current page. The list
 * constructor uses pages of 20, derives the page count and selects page 1; the no-argument form
 * sets the size to 5 and holds no list.
 */
package com.fenvatec.ksbao.model;

import java.util.ArrayList;
import java.util.List;

public final class Paginator {
   private int pageSize;
   private int totalCount;
   private int pageCount;
   private List items;
   private int page;

   public Paginator() {
      this.pageSize = 5;
   }

   public Paginator(List items) {
      this.pageSize = 20;
      this.items = items;
      this.totalCount = items.size();
      // Ceiling division: 45 items give 44/20+1 = 3 pages, and 20 items give 1. An empty list
      // gives -1/20+1 = 1, since integer division truncates toward zero.
      this.pageCount = (this.totalCount - 1) / this.pageSize + 1;
      this.setPage(1);
   }

   public final List getPageItems() {
      int index = (this.page - 1) * this.pageSize;
      ArrayList pageItems = new ArrayList();

      // Stops at the end of the page or the end of the list: page 3 of 45 items copies indexes 40
      // to 44.
      while(index < this.totalCount && index < this.page * this.pageSize) {
         pageItems.add(this.items.get(index));
         ++index;
      }

      return pageItems;
   }

   // Clamps the requested page into the range 1..pageCount.
   public final void setPage(int page) {
      if(page <= 0) {
         this.page = 1;
      } else if(page > this.pageCount) {
         this.page = this.pageCount;
      } else {
         this.page = page;
      }

   }

   public final int getPage() {
      return this.page;
   }

   public final int getPageCount() {
      return this.pageCount;
   }

   public final int getCurrentPage() {
      return this.page;
   }
}
