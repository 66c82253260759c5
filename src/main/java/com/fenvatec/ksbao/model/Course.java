/*
 * Course or order row built on TreeNode, in which the catalogue setters and the order setters
 * share storage: order id lands in author, the activation flag in title, the key in price, the
 * amount in url, the start and end dates in summary and publisher, and the soft name in coverUrl.
 * Child courses live in the inherited children list, reached through addItem and getItems.
 */
package com.fenvatec.ksbao.model;

public final class Course extends TreeNode {
   private String summary;
   private String publisher;
   private String title;
   private String price;
   private String coverUrl;
   private String author;
   private String url;
   private int downloaded;

   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getAuthor() {
      return this.author;
   }

   public final String getCoverUrl() {
      return this.coverUrl;
   }

   public final String getPrice() {
      return this.price;
   }

   public final String getUrl() {
      return this.url;
   }

   public final void setAuthor(String author) {
      this.author = author;
   }

   /**
    * downloaded only moves to 1 here; this class has no getter for it and nothing that resets it.
    */
   public final void markDownloaded() {
      this.downloaded = 1;
   }

   public final void setCoverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
   }

   public final String getSummary() {
      return this.summary;
   }

   public final void setPrice(String price) {
      this.price = price;
   }

   public final String getPublisher() {
      return this.publisher;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final void setSummary(String summary) {
      this.summary = summary;
   }

   public final void setPublisher(String publisher) {
      this.publisher = publisher;
   }

   public final void setSoftName(String softName) {
      this.coverUrl = softName;
   }

   /**
    * Drops the "_QHTGTKB" suffix of the order's subject code.
    */
   public final void resolveSoftName() {
      // Null or unsuffixed values are left as they are; "MATH_QHTGTKB" becomes "MATH", and only
      // one trailing copy of the suffix is removed.
      if(this.coverUrl != null && this.coverUrl.endsWith("_QHTGTKB")) {
         this.coverUrl = this.coverUrl.substring(0, this.coverUrl.length() - "_QHTGTKB".length());
      }
   }

   public final void setOrderId(String orderId) {
      this.author = orderId;
   }

   /**
    * Shares title, so getTitle and getIsActive return the same string after either setter.
    */
   public final void setIsActive(String isActive) {
      this.title = isActive;
   }

   public final String getIsActive() {
      return this.title;
   }

   public final void setCdkey(String cdkey) {
      this.price = cdkey;
   }

   public final void setAmount(String amount) {
      this.url = amount;
   }

   public final void setStartDate(String startDate) {
      this.summary = startDate;
   }

   public final void setEndDate(String endDate) {
      this.publisher = endDate;
   }

   public final void addItem(Course item) {
      // Appends to the inherited children list, which getItems returns directly, so callers see
      // the live list and can change it.
      this.addChild(item);
   }

   public final java.util.List getItems() {
      return this.getChildren();
   }
}
