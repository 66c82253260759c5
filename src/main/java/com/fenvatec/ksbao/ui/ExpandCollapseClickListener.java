/*
 * Toggles the subject list in the subject center between shown and hidden, using the toggle view's
 * tag as the stored state.
 */
package com.fenvatec.ksbao.ui;

import android.view.View;

final class ExpandCollapseClickListener
  implements View.OnClickListener
{
  final UISubjectCenter center;

  ExpandCollapseClickListener(UISubjectCenter center)
  {
    this.center = center;
  }

  @Override
  public final void onClick(View view)
  {
    // The tag holds the current state text. A null tag throws here.
    if (this.center.toggleView.getTag().equals("点击收起"))
    {
      // The tag is set to the "tap to expand" text and the list is removed from the layout with
      // GONE.
      this.center.toggleView.setTag("点击展开");
      this.center.subjectList.setVisibility(View.GONE);
    }
    else
    {
      // Any tag other than the collapse text counts as collapsed, so the list is shown.
      this.center.toggleView.setTag("点击收起");
      this.center.subjectList.setVisibility(View.VISIBLE);
    }
  }
}
