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
    // The tag holds the current state text. 8 is View.GONE and 0 is View.VISIBLE. A null tag
    // throws here.
    if (this.center.toggleView.getTag().equals("点击收起"))
    {
      this.center.toggleView.setTag("点击展开");
      this.center.subjectList.setVisibility(8);
    }
    else
    {
      this.center.toggleView.setTag("点击收起");
      this.center.subjectList.setVisibility(0);
    }
  }
}
