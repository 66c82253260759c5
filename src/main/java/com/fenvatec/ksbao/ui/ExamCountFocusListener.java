/*
 * Keeps one exam-type row's count in its map and records focus state on the adapter. On every
 * focus change the field's text is stored under "count". Gaining focus forces the activity's soft
 * keyboard to be visible. Losing focus saves the row position and cursor offset for getView to
 * restore, then hides the keyboard.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.Map;

//text框焦点变化时将text数字写入map里
final class ExamCountFocusListener implements OnFocusChangeListener{

	final ExaminationSetAdapter adapter;
	private final Map values;
	private final int position;
	ExamCountFocusListener(ExaminationSetAdapter adapter,
			Map values, int position) {
		   this.adapter=adapter;
		   this.values = values;
		   this.position=position;
		  }
	public void onFocusChange(View view, boolean hasFocus) {
			EditText txt =(EditText)view;
   	    	// The stored value is the Editable returned by getText, not an Integer.
   	    	this.values.put("count", txt.getText());
   	    	
   	    	if(hasFocus)
   	    		adapter.examination.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
   	    	else{
   	    		//记录不为焦点状态的text和方位
   	    		adapter.selectedPosition=position;
   	    		adapter.selectionStart=((EditText)view).getSelectionStart();
   	    		adapter.examination.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
   	    	}
	}
	
	
}
