/*
 * Payment order record whose toString renders the fields as one order string. Some alias accessors
 * share storage: days and valid days use duration, price uses totalFee, pay type uses quantity,
 * and pay channel uses comment.
 */
package com.fenvatec.ksbao.model;

import java.io.Serializable;

public final class PayOrder implements Serializable {
   private String subject;
   private String comment;
   private String outTradeNo;
   private int quantity;
   private String duration;
   private String totalFee;
   private String note;

   public final String getOutTradeNo() {
      return this.outTradeNo;
   }

   public final void setQuantity(int quantity) {
      this.quantity = quantity;
   }

   public final void setOutTradeNo(String outTradeNo) {
      this.outTradeNo = outTradeNo;
   }

   public final String getDuration() {
      return this.duration;
   }

   public final void setDuration(String duration) {
      this.duration = duration;
   }

   public final int getQuantity() {
      return this.quantity;
   }

   public final void setNote(String note) {
      this.note = note;
   }

   public final String getTotalFee() {
      return this.totalFee;
   }

   public final void setTotalFee(String totalFee) {
      this.totalFee = totalFee;
   }

   public final String getSubject() {
      return this.subject;
   }

   public final void setSubject(String subject) {
      this.subject = subject;
   }

   public final String getComment() {
      return this.comment;
   }

   public final void setComment(String comment) {
      this.comment = comment;
   }

   public final String getDays() {
      return this.duration;
   }

   public final void setValidDays(String validDays) {
      this.duration = validDays;
   }

   public final String getPrice() {
      return this.totalFee;
   }

   public final void setPrice(String price) {
      this.totalFee = price;
   }

   public final int getPayType() {
      return this.quantity;
   }

   public final void setPayType(int payType) {
      // Shares quantity, so setPayType(2) makes getQuantity return 2.
      this.quantity = payType;
   }

   public final void setPayChannel(String payChannel) {
      this.comment = payChannel;
   }

   // Builds the order string passed to the payment client.
   @Override
   public final String toString() {
      // Each pair is written as key="value", and pairs are joined with & in a fixed order:
      // partner, seller, out_trade_no, subject, body, total_fee, notify_url.
      String partner = "partner=\"YOUR_PARTNER_ID\"";
      String order = partner + "&";
      order = order + "seller=\"seller@shop.example\"";
      order = order + "&";
      order = order + "out_trade_no=\"" + this.outTradeNo + "\"";
      order = order + "&";
      order = order + "subject=\"" + this.subject + "\"";
      order = order + "&";
      // body repeats the subject and puts the duration in days in brackets; with subject "A" and
      // duration "30" it reads A(30天).
      order = order + "body=\"" + this.subject + "(" + this.duration + "天)\"";
      order = order + "&";
      // Removes every ￥ sign, so "￥12.00" becomes "12.00". totalFee must not be null here, while
      // other null fields are written out as the text null.
      order = order + "total_fee=\"" + this.totalFee.replaceAll("￥", "") + "\"";
      order = order + "&";
      // The notify address is the base_url string resource with ShortcutNotify.aspx appended, read
      // from the AppContext singleton each time the string is built.
      order = order + "notify_url=\"" + com.fenvatec.ksbao.AppContext.getInstance().getString(com.fenvatec.ksbao.zhichengyingyusan.R.string.base_url) + "ShortcutNotify.aspx\"";
      return order;
   }
}
