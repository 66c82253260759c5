/*
 * Shows an answer card with one numbered cell per question. Each cell is coloured by whether its
 * question has been answered and, outside examination mode, by whether the given answer matches
 * the correct one. The question the caller passes as current also gets its own text colour.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.List;

public final class TestCardAdapter extends BaseAdapter {

	private List questions;
	private LayoutInflater inflater;
	private Context context;
	private ExamRecord2 currentQuestion;
	private PracticeMode mode;
	
	/**
	 * The private constructor defaults to exercise mode, and the public one then overwrites the
	 * mode, so every caller chooses one.
	 */
	private TestCardAdapter(Context context, List questions, ExamRecord2 currentQuestion){
		this.context = context;
		this.questions = questions;
		this.currentQuestion = currentQuestion;
		this.inflater = LayoutInflater.from(context);
		this.mode = PracticeMode.Exercise;
	}
	
	public TestCardAdapter(Context context, List questions, ExamRecord2 currentQuestion, PracticeMode mode){
		this(context, questions, currentQuestion);
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return this.questions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the question's count, which also gives the number shown on its cell.
		return ((ExamRecord2)this.questions.get(position)).getCount();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TestCardViewHolder holder;
		if (convertView == null) {
			holder = new TestCardViewHolder(this);
			convertView = inflater.inflate(R.layout.item_test_card, null);
			convertView.setTag(holder);
			holder.numberView = (TextView)convertView.findViewById(R.id.tv_name);
		} else {
			holder = (TestCardViewHolder)convertView.getTag();
		}
		
		ExamRecord2 question = (ExamRecord2)this.questions.get(position);
		// The shown number is the count plus one, so a count of 4 shows "5".
		holder.numberView.setText(question.getCount()+1+"");
		
		// In examination mode only a non-empty remark matters, so answers are not marked right or
		// wrong.
		if(this.mode == PracticeMode.Examination){
			if(question.getRemark() != null && !question.getRemark().equals("")){
				holder.numberView.setBackgroundResource(R.drawable.bg_t_card_answered);
				holder.numberView.setTextColor(this.context.getResources().getColor(R.color.default_text_white));
			}
			else{
				holder.numberView.setBackgroundResource(R.drawable.bg_t_card_unanswer);
				holder.numberView.setTextColor(Color.parseColor("#666666"));
			}			
		}	
		else{
			if(question.getRemark() != null && !question.getRemark().equals("")){
				// Remark is compared to author ignoring case, so "ab" against "AB" counts as
				// right.
				if(question.getRemark().equalsIgnoreCase(question.getAuthor())){
					holder.numberView.setBackgroundResource(R.drawable.bg_t_card_right);
					holder.numberView.setTextColor(this.context.getResources().getColor(R.color.default_text_white));
				}
				else{
					holder.numberView.setBackgroundResource(R.drawable.bg_t_card_wrong);
					holder.numberView.setTextColor(this.context.getResources().getColor(R.color.default_text_white));
				}
			}
			else{
				holder.numberView.setBackgroundResource(R.drawable.bg_t_card_unanswer);
				holder.numberView.setTextColor(Color.parseColor("#666666"));
		    }
		}
		
		// Compared by reference, not equals. This check runs last, so its text colour overrides
		// the colour set above while the background stays.
		if(this.questions.get(position) == this.currentQuestion){
			holder.numberView.setTextColor(this.context.getResources().getColor(R.color.default_text_deep_gray));
		}
		
		return convertView;
	}
}
