/*
 * Lists every question of a paper with its title and answer, choosing how to build each from the
 * question type held in the question's title field.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.common.HtmlImageHelper;
import com.fenvatec.ksbao.model.ExamRecord2;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public final class TestBrowseAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Paper paper;
	private Context context;
	
	public TestBrowseAdapter(Paper paper, Context context){
		this.context = context;
		this.paper = paper;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Each character of input is one key into the record's extras, and each looked-up value is
	 * appended followed by a comma. For input "AC" with extras A→"x" and C→"y", the result is
	 * "x,y,". An empty input gives "", and a missing key appends "null,".
	 */
	private static String mapAnswer(String input, ExamRecord2 record){
		char[] charArray = input.toCharArray();
		String answer = "";
		for (int i = 0; i < charArray.length; i++) {
			String key = String.valueOf(charArray[i]);
			answer=answer+(String)record.getExtras().get(key)+",";
		}
		return answer;
	}
	
	@Override
	public int getCount() {
		// Rows follow the paper's question list, and each item is cast to ExamRecord2 in getView.
		return this.paper.getQuestions().size();
	}

	@Override
	public Object getItem(int position) {
		return this.paper.getQuestions().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// XTEST, A3TEST and BTEST answers go through mapAnswer, with the author string as the key
		// sequence. ATEST and PDTEST answers look up the whole author string as one extras key.
		// Any other type shows the author string itself. A3TEST and BTEST titles are the name
		// followed by the time; all others are just the time.
		TestBrowseViewHolder holder;
		if(convertView == null){
			holder = new TestBrowseViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_test_browse_list, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.itemTestBrowse_tvTitle);
			holder.answerView = (TextView)convertView.findViewById(R.id.itemTestBrowse_tvAnswer);
			convertView.setTag(holder);
		}
		else{
			holder = (TestBrowseViewHolder)convertView.getTag();
		}
		
		/**
		 * A3/B型题时拼接标题
		 */
		holder.titleView.setText(((ExamRecord2)this.paper.getQuestions().get(position)).getTitle().equals("A3TEST") || ((ExamRecord2)this.paper.getQuestions().get(position)).getTitle().equals("BTEST") ?
								 ((ExamRecord2)this.paper.getQuestions().get(position)).getName() + ((ExamRecord2)this.paper.getQuestions().get(position)).getTime() :
								 ((ExamRecord2)this.paper.getQuestions().get(position)).getTime());
		
		/**
		 * 答案拼装
		 */
		holder.answerView.setText("答案：" + (
				((ExamRecord2)this.paper.getQuestions().get(position)).getTitle().equals("XTEST") ||
				((ExamRecord2)this.paper.getQuestions().get(position)).getTitle().equals("A3TEST") ||
				((ExamRecord2)this.paper.getQuestions().get(position)).getTitle().equals("BTEST") ?
				mapAnswer(((ExamRecord2)this.paper.getQuestions().get(position)).getAuthor(), ((ExamRecord2)this.paper.getQuestions().get(position))) :
					((ExamRecord2)this.paper.getQuestions().get(position)).getTitle().equals("ATEST") || ((ExamRecord2)this.paper.getQuestions().get(position)).getTitle().equals("PDTEST") ?
							(String)((ExamRecord2)this.paper.getQuestions().get(position)).getExtras().get(((ExamRecord2)this.paper.getQuestions().get(position)).getAuthor()) :
							((ExamRecord2)this.paper.getQuestions().get(position)).getAuthor()));
		
		// Runs after both texts are assembled, so the helper receives the final title and answer
		// strings.
		HtmlImageHelper.refreshHtmlText(this.context, holder.titleView, false);
		HtmlImageHelper.refreshHtmlText(this.context, holder.answerView, false);
		return convertView;
	}
}
