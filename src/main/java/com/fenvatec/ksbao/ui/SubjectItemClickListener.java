/*
 * Handles taps on the category screen's subject list. A tap looks up the tapped child of the
 * current subject group and acts on its type: it opens a confirmation dialog for an entry, fetches
 * quotes for a chapter, or sends any other node to the screen's handler.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.common.DialogHelper;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.model.ChapterNode;
import com.fenvatec.ksbao.model.TreeNode;

final class SubjectItemClickListener implements AdapterView.OnItemClickListener
{
  final UISubjectCategory category;

  SubjectItemClickListener(UISubjectCategory category)
  {
    this.category = category;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // With an empty group no node can be looked up, so a toast asks the user to look at another
    // subject first.
    if (!this.category.subjectGroup.getChildren().isEmpty())
    {
      // The list position is used directly as an index into the group's children, so the list must
      // follow their order.
      TreeNode node = (TreeNode)this.category.subjectGroup.getChildren().get(position);
      if ((node instanceof CatalogEntry))
      {
        CatalogEntry entry = (CatalogEntry)node;
        UISubjectCategory.showSubjectConfirmDialog(this.category, entry);
      }
      else if ((node instanceof ChapterNode))
      {
        // The dialog is shown only if it is not already up, so repeated taps do not call show
        // again.
        if (!this.category.loadingDialog.isShowing())
          this.category.loadingDialog.show();
        // The result is delivered to the category screen's handler.
        this.category.subjectService.fetchProvinceQuotes(node, this.category.handler);
      }
      else
      {
        // Other node types are sent to the same handler as code 1 with the node attached.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = node;
        this.category.handler.sendMessage(msg);
      }
    }
    else
    {
      DialogHelper.showToast(UISubjectCategory.appContextOf(this.category), "列表不存在，请先查看其它科目。");
    }
  }
}
