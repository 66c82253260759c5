/*
 * Receives the subject end time that SubjectEndTimeCallback sends for the pre-exam camp item. It
 * shows one of three message dialogs on UISubjectCenter, depending on which of two fixed date
 * strings the time equals.
 */
package com.fenvatec.ksbao.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvatec.ksbao.common.DialogHelper;

final class PreExamCampHandler extends Handler {

    private final SubjectMenuItemClickListener parent;

    PreExamCampHandler(SubjectMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handleMessage(Message msg) {
        String preTime=(String)msg.obj;
        // A null end time goes to the last dialog. It is null when no entry matched or parsing
        // failed before a match.
        if(preTime!=null&&preTime.equals("2016-04-28")){
        	DialogHelper.showMessageDialog(parent.center, "考前特训营将于考前45天左右开启，敬请期待！");
        }else if(preTime!=null&&preTime.equals("2016-04-27")){
        	DialogHelper.showMessageDialog(parent.center, "零基础精讲版才能使用该功能，若想使用该功能，请联系客服充值升级。考前特训营将于考前45天左右开放使用。感谢您的使用！");
        }else{
        	DialogHelper.showMessageDialog(parent.center, "试用版不能使用该功能，如想使用此功能，请立即充值。感谢您的使用！");
        }
    }
};
