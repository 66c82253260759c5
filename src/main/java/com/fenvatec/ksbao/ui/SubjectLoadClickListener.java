/*
 * Loads quotes for the default subject: a click shows the loading dialog and fetches province
 * quotes for the first child of a freshly built default subject tree.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

import com.fenvatec.ksbao.callback.SubjectRepository;
import com.fenvatec.ksbao.model.TreeNode;

final class SubjectLoadClickListener implements View.OnClickListener
{
  final UISubjectCategory category;

  SubjectLoadClickListener(UISubjectCategory category)
  {
    this.category = category;
  }

  @Override
  public final void onClick(View view)
  {
    this.category.loadingDialog.show();
    // The result goes to the category screen's handler. A default tree with no children makes
    // get(0) throw.
    this.category.subjectService.fetchProvinceQuotes((TreeNode)SubjectRepository.createDefaultSubject().getChildren().get(0), this.category.handler);
  }
}
