package com.fenvatec.ksbao.model;

/**
 * Tree node describing a course, with price, cover URL and link kept as strings.
 */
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
    * Sets downloaded to 1; nothing in this class clears it again.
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
}
