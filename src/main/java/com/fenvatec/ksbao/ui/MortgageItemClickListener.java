/*
 * Handles taps in the paper tree of UIExamMortgages. A tapped node that is not a paper is expanded
 * through loadChildren. A paper with questions loads its chapter tests asynchronously behind a
 * loading dialog. A paper with zero questions is looked up at once by name and either opened as
 * lecture content in UILectrueATeachPager or reported as empty.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.TreeNode;

import java.util.Map;

final class MortgageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	MortgageItemClickListener(UIExamMortgages mortgages) {
		owner = mortgages;
	}

	final UIExamMortgages owner;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the children of owner.currentNode, so the list must show exactly those
		// children in the same order.
		TreeNode node = (TreeNode) owner.currentNode.getChildren().get(position);
		if ((node instanceof Paper)) {
			
			if(((Paper) node).getTotalQuestions()==0)
			{
				//章节直接没有试卷的情况
				owner.progressDialog = DialogHelper.showLoadingDialog(owner);
				 owner.list =owner.chapterService.getQuestionsByIds(node.getName());
			        
					// The query returns its list directly on this thread, so the dialog shown just
					// above has to be dismissed in both branches here.
					if(owner.list.size() ==0)
					{
						Toast.makeText(owner.getApplicationContext(), "数据库没数据", Toast.LENGTH_SHORT).show();
						 if(owner.progressDialog!=null)
							owner.progressDialog.dismiss();
					}else
					{
						Intent intent = new Intent();
						intent.putExtra("name_title",node.getName());
						 // Only the "Teachfile" value of the first row is passed on.
						 intent.putExtra("teachfile",((String) ((Map) owner.list.get(0)).get("Teachfile")).toString());
						 intent.setClass(owner, UILectrueATeachPager.class);
						 owner.startActivity(intent);
						 if(owner.progressDialog!=null)
								owner.progressDialog.dismiss();
					}
		        			   
				return;
			}
		    
			
			// Unlike the branch above, this dialog is left open while the tests load; the result
			// goes to owner.handler.
			owner.progressDialog = DialogHelper.showLoadingDialog(owner);
			Paper paper = (Paper) node;
			owner.chapterService.loadChapterTests(paper, owner.handler);
		} else
			owner.loadChildren(position);
	}
}
