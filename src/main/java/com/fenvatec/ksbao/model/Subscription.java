package com.fenvatec.ksbao.model;

/**
 * Purchase record with every value kept as a string. paid is a separate flag and is not derived
 * from status.
 */
public final class Subscription {
   private String orderId;
   private String productName;
   private String price;
   private String payChannel;
   private String currency;
   private String status;
   private String payTime;
   private String extra;
   private String remark;
   private boolean paid;

   public final String getOrderId() {
      return this.orderId;
   }

   public final void setOrderId(String orderId) {
      this.orderId = orderId;
   }

   public final void setPaid(boolean paid) {
      this.paid = paid;
   }

   public final String getProductName() {
      return this.productName;
   }

   public final void setProductName(String productName) {
      this.productName = productName;
   }

   public final String getPrice() {
      return this.price;
   }

   public final void setPrice(String price) {
      this.price = price;
   }

   public final String getPayChannel() {
      return this.payChannel;
   }

   public final void setCurrency(String currency) {
      this.currency = currency;
   }

   public final void setStatus(String status) {
      this.status = status;
   }

   public final boolean isPaid() {
      return this.paid;
   }

   public final String getRemark() {
      return this.remark;
   }

   public final void setPayChannel(String payChannel) {
      this.payChannel = payChannel;
   }

   public final void setPayTime(String payTime) {
      this.payTime = payTime;
   }

   public final void setRemark(String remark) {
      this.remark = remark;
   }

   public final void setExtra(String extra) {
      this.extra = extra;
   }
}
