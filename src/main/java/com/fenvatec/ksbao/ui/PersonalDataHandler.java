/*
 * Applies the result of a profile load or save to UIPersonalDataAccording. A what of 1 carries a
 * Subscription whose fields fill the account, nickname, birth-time and gender views, as well as
 * the owner's birthday, phone and email fields; updateRegion then refreshes the region. A what of
 * -4 carries an AppException to display. Any other code carries a String to toast. In every case
 * the loading dialog is cancelled at the end if it is still showing.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Subscription;
import com.fenvatec.ksbao.util.CommonUtils;

final class PersonalDataHandler extends Handler
{
  final UIPersonalDataAccording owner;

  PersonalDataHandler(UIPersonalDataAccording owner)
  {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      Subscription subscription = (Subscription)msg.obj;
      this.owner.accountView.setText(this.owner.getAppContext().getSession().getCurrentUser().getUserName());
      this.owner.nicknameView.setText(subscription.getPayChannel());
      // The literal string "null" is treated like a missing value, so the view shows empty text.
      if ((subscription.getOrderId() != null) && (!subscription.getOrderId().equals("null")))
        this.owner.birthTimeView.setText(subscription.getOrderId());
      else
        this.owner.birthTimeView.setText("");

      // isPaid true maps to the male label and false maps to the female label.
      if (subscription.isPaid())
        this.owner.genderView.setText("男");
      else
        this.owner.genderView.setText("女");
      this.owner.birthday = subscription.getOrderId();
      // A blank remark is stored as the string "null", the same marker the orderId check above
      // treats as absent.
      this.owner.phone = (CommonUtils.isBlank(subscription.getRemark()) ? "null" : subscription.getRemark());
      this.owner.email = subscription.getPrice();
      this.owner.updateRegion();
      // When initStage is 1 the success toast is suppressed; any other stage shows it.
      if (this.owner.initStage != 1)
        Toast.makeText(this.owner.getApplicationContext(), "修改个人信息成功", Toast.LENGTH_SHORT).show();
    }
    else if (msg.what == -4)
    {
      ((AppException)msg.obj).showError(this.owner.getAppContext());
    }
    else {
      DialogHelper.showToast(this.owner.getAppContext(), (String)msg.obj);
    }
    // Cancelling here covers all three branches, so the spinner closes on success, error or
    // message alike.
    if (this.owner.loadingDialog.isShowing())
      this.owner.loadingDialog.cancel();
  }
}
