/*
 * Opens UIExamGuideContent for a tapped list row and passes the text of the row's textView1 as the
 * "title" extra.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvatec.ksbao.zhichengyingyusan.R;

final class ExamGuideFourItemClickListener implements AdapterView.OnItemClickListener {
	ExamGuideFourItemClickListener(UIExamGuideFour four) {
		owner = four;
	}

	final UIExamGuideFour owner;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row layout must contain textView1 as a TextView. If it does not, the lookup returns
		// null or the cast fails.
		View textView = view.findViewById(R.id.textView1);
		String title = ((TextView) textView).getText().toString();
		Intent intent = new Intent(owner, UIExamGuideContent.class);
		intent.putExtra("title", title);
		owner.startActivity(intent);
	}

}
