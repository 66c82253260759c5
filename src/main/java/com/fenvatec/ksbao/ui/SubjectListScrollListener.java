/*
 * Remembers the scroll position of the category screen's subject list by storing the first visible
 * row on its subject group.
 */
package com.fenvatec.ksbao.ui;

import android.widget.AbsListView;

final class SubjectListScrollListener
  implements AbsListView.OnScrollListener
{
  final UISubjectCategory category;

  SubjectListScrollListener(UISubjectCategory category)
  {
    this.category = category;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  /**
   * The position is saved on every scroll-state change, not on each scroll frame. The onScroll
   * method above does nothing.
   */
  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    this.category.subjectGroup.setPosition(view.getFirstVisiblePosition());
  }
}
