package com.fenvatec.ksbao.ui;

import android.widget.AbsListView;

final class SubjectListScrollListener
  implements AbsListView.OnScrollListener
{
  final UISubjectCategory category;

  SubjectListScrollListener(UISubjectCategory paramUISubjectCategory)
  {
    this.category = paramUISubjectCategory;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Records the first visible row on every scroll-state change, including the final idle one.
    // onScroll does nothing.
    this.category.subjectGroup.setPosition(paramAbsListView.getFirstVisiblePosition());
  }
}
