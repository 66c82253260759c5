/*
 * Shows UISubjectCenter's subscription list or its empty view from the result codes of the list
 * load. Code 1 carries a List that is filtered through UISubjectCenter before visibility is
 * chosen. Code 10 and all error codes switch to the empty view, and codes -4 and -2 report the
 * error first.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.ksbao.AppException;
import com.fenvatec.ksbao.common.DialogHelper;

import java.util.List;

final class SubjectListHandler extends Handler {

    private final UISubjectCenter center;

    SubjectListHandler(UISubjectCenter center) {
        this.center = center;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The toggle gets its click listener only after a successful load, so it stays inert
            // until a list arrives.
            center.toggleView.setOnClickListener(center.clickListener);
            List subscriptions = (List) msg.obj;
            List filterSubscriptions = UISubjectCenter.filterSubscriptions(center, subscriptions);
            // Only a non-null empty filtered list shows the empty view; a null result takes the
            // else branch and shows the list and toggle.
            if (filterSubscriptions != null && filterSubscriptions.size() == 0) {
                center.toggleView.setVisibility(View.GONE);
                center.subjectList.setVisibility(View.GONE);
                center.emptyView.setVisibility(View.VISIBLE);
            } else {
                center.toggleView.setVisibility(View.VISIBLE);
                center.subjectList.setVisibility(View.VISIBLE);
                center.emptyView.setVisibility(View.GONE);
            }
            // The toggle's tag string is reset on every successful load, whichever views were
            // shown.
            center.toggleView.setTag("点击收起");
        } else if(msg.what == 10){
        	center.subjectList.setVisibility(View.GONE);
            center.toggleView.setVisibility(View.GONE);
            center.emptyView.setVisibility(View.VISIBLE);
        }else {
            // Code -4 carries an AppException and code -2 any object shown through toString; other
            // codes hide the list silently.
            if (msg.what == -4) {
                ((AppException) msg.obj).showError(center.getApp());
            } else if (msg.what == -2) {
                DialogHelper.showToast(center.getApp(), msg.obj.toString());
            }
            center.subjectList.setVisibility(View.GONE);

            center.toggleView.setVisibility(View.GONE);
            center.emptyView.setVisibility(View.VISIBLE);
        }
    }
};
