/*
 * Purchase record that doubles as a user profile: the profile accessors reuse the order fields, so
 * a profile write replaces the order value stored in the same field. Nickname maps to payChannel,
 * area and region to orderId, birthday to productName, email to price, gender to paid, phone to
 * remark, and username to extra.
 */
package com.fenvatec.ksbao.model;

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
   private String headImage;

   public final String getOrderId() {
      return this.orderId;
   }

   public final void setOrderId(String orderId) {
      this.orderId = orderId;
   }

   /**
    * Shares paid with setMale, so isPaid and isMale always return the same value.
    */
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
      // extra is also the field that setUsername writes.
      this.extra = extra;
   }

   // The profile record (get_personal_data / post_set_personal_data) kept in the same fields.
   public final String getNickName() {
      return this.payChannel;
   }

   public final void setNickname(String nickname) {
      // Same field as setPayChannel, read back by both getNickName and getPayChannel.
      this.payChannel = nickname;
   }

   public final void setUsername(String username) {
      this.extra = username;
   }

   public final String getAddress() {
      return this.orderId;
   }

   public final void setArea(String area) {
      // setArea and setRegion both write orderId, so the later call wins, and getAddress and
      // getOrderId return its value.
      this.orderId = area;
   }

   public final void setRegion(String region) {
      this.orderId = region;
   }

   public final void setBirthday(String birthday) {
      this.productName = birthday;
   }

   public final String getEmail() {
      return this.price;
   }

   public final void setEmail(String email) {
      // Overwrites price: after setEmail, getPrice returns the email.
      this.price = email;
   }

   public final boolean isMale() {
      return this.paid;
   }

   public final void setMale(boolean male) {
      this.paid = male;
   }

   public final String getTel() {
      return this.remark;
   }

   public final void setPhone(String phone) {
      // Stored in remark and read back by both getTel and getRemark.
      this.remark = phone;
   }

   public final void setHeadImage(String headImage) {
      this.headImage = headImage;
   }
}
