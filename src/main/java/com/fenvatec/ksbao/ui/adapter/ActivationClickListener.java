/*
 * Opens the UIActivation screen for one course and passes the course's price value under the extra
 * key "keyCode".
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvatec.ksbao.model.Course;
import com.fenvatec.ksbao.ui.UIActivation;

final class ActivationClickListener implements View.OnClickListener {
  final MyAccountAdapter adapter;
  private final Course course;

  ActivationClickListener(MyAccountAdapter adapter, Course course) {
    this.adapter = adapter;
    // The course is captured when the row is bound, so a recycled row gets a fresh listener tied
    // to its current course.
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(adapter.context, UIActivation.class);// 实例化Intent
    intent.putExtra("keyCode", course.getPrice());// 添加键值对，参数为键和值
    adapter.context.startActivity(intent);
  }
}
