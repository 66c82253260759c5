/*
 * Asks for confirmation before a long-pressed learning record is deleted. The delete button gets a
 * LearnRecordDeleteListener bound to this position. Cancel passes a null listener, so it only
 * closes the dialog.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.fenvatec.ksbao.zhichengyingyusan.R;

//长按答题记录事件的处理
final class LearnRecordLongClickListener implements OnItemLongClickListener {
	final UILearnRecord record;

	LearnRecordLongClickListener(UILearnRecord record) {
	this.record = record;
}
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
	  
        AlertDialog.Builder builder = new AlertDialog.Builder(this.record);  
        builder.setTitle("提示");  
        builder.setMessage("你确定删除该记录吗？");  
        // The position is captured now and used later, when the button is pressed.
        builder.setPositiveButton("删除", new LearnRecordDeleteListener(this, position));
        builder.setNegativeButton(R.string.cancel, null);  
        builder.show();  
        
		// Returning true consumes the long press, so no normal item click follows.
		return true;
	
  }
}
