/*
 * Handles the result screen's two buttons, picked by view id. The bottom browse button puts the
 * open pager screen into redo mode and closes the result screen. The quit button does the same in
 * an examination; otherwise it closes the result screen and removes the pager screens from the
 * activity stack.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.ActivityStack;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

final class ResultActionListener implements View.OnClickListener {
    final UITestResult result;

    ResultActionListener(UITestResult result) {
        this.result = result;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_SimulationTestOfAllBrowsing_boottom_bar: {
            	ActivityStack.getInstance();
            	((UITestPager)ActivityStack.findActivity( UITestPager.class)).enterRedoMode();
                 this.result.finish();
                 break;
            }
            case R.id.ivQuit:{
        		if (this.result.paper.getPracticeMode() == PracticeMode.Examination)
        		{
        	    	ActivityStack.getInstance();
        	    	((UITestPager)ActivityStack.findActivity( UITestPager.class)).enterRedoMode();
        			this.result.finish();
        		}
        		else
        		{
              	  // Outside examination mode the result screen is finished first, and then
              	  // UITestPager activities are removed from the stack by class.
              	  this.result.finish();
              	  ActivityStack.getInstance();
                  ActivityStack.removeActivities(UITestPager.class);
        		}
            }
        }
    }
}
