package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Receives the subject end time from SubjectEndTimeCallback, stores it in
 * UISubjectCenter.expireDate and opens UIVideoList with it as the "subjectEndTime" extra; a null
 * time is passed on unchanged.
 */
final class VideoListHandler extends Handler {

    private final SubjectMenuItemClickListener parent;

    VideoListHandler(SubjectMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent i1 = new Intent(parent.center, UIVideoList.class);
        parent.center.expireDate=(String)msg.obj;
        i1.putExtra("subjectEndTime", parent.center.expireDate);
        parent.center.startActivity(i1);
    }
};
