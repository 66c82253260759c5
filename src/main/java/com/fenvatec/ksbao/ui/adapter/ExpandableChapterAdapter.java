/*
 * Backs a two-level expandable list: each group is a tree node, and its children list holds the
 * chapters under it. Group rows show the node's name and a count taken from the record's score.
 * Child rows show the chapter name plus either its info text with an orange title, or a question
 * total with a black title. Both levels inflate the same chapter-list layout but store different
 * holder types in the tag. findChapter searches every group's children in order for a matching id.
 */
package com.fenvatec.ksbao.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenvatec.ksbao.model.ExamRecord;
import com.fenvatec.ksbao.model.Paper;
import com.fenvatec.ksbao.model.TreeNode;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.Iterator;
import java.util.List;

/**
 * 二级目录的扩展列表数据适配器。
 * 
 *
 */
public final class ExpandableChapterAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;

	/**
	 * Each group must be both a TreeNode and an ExamRecord, and each child must be a Paper, to
	 * satisfy the casts below.
	 */
	private List groups;

	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            view上下文件。
	 * @param groups
	 *            数据一级目录。
	 */
	public ExpandableChapterAdapter(Context context, List groups) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.context = context;
	}

	/**
	 * 按编号查找二级目录对象。
	 * 
	 * @param index
	 *            要查找的编号。
	 * @return 返回找到的对象，为空表示没找到。
	 */
	public final TreeNode findChapter(int index) {
		// Scans groups in list order and each group's children in order, returning the first child
		// whose id equals index. With duplicate ids the earliest match wins. Group nodes
		// themselves are never compared, and an empty groups list returns null.
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			TreeNode node = (TreeNode) iterator.next();
			Iterator childIterator = node.getChildren().iterator();
			while (childIterator.hasNext()) {
				TreeNode chapter = (TreeNode) childIterator.next();
				// index is widened to long before the comparison.
				if (chapter.getId() == (long) index)
					return chapter;
			}
		}

		return null;
	}

	public final Object getChild(int group, int item) {
		// Returned uncast, but getChildId and getChildView need the child to be a Paper.
		return ((TreeNode) groups.get(group)).getChildren().get(item);
	}

	public final long getChildId(int group, int item) {
		// The child id is the Paper's own id, not its position in the group.
		return ((Paper) ((TreeNode) groups.get(group)).getChildren().get(item)).getId();
	}

	public final View getChildView(int group, int item, boolean lastChild,
			View convertView, ViewGroup parent) {
		ChapterChildViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chapter_list, null);
			holder = new ChapterChildViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.itemChapterList_tvTitle);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.itemChapterList_tvOtherInfo);
			convertView.setTag(holder);
		} else {
			holder = (ChapterChildViewHolder) convertView
					.getTag();
		}
		Paper chapter = (Paper) ((TreeNode) groups.get(group)).getChildren().get(
				item);
		holder.titleView.setText(chapter.getName());
		// A null info selects the default count text. For example, a chapter with 25 questions and
		// no info shows 共25题 with a black title.
		if (chapter.getInfo() == null) {
			holder.infoView.setText((new StringBuilder("共")).append(
					chapter.getTotalQuestions()).append("题").toString());
			holder.titleView.setTextColor(Color.BLACK);
		} else {
			holder.infoView.setText(chapter.getInfo());
			// Both branches set the title colour, because a recycled row may carry the other
			// colour.
			holder.titleView.setTextColor(Color.parseColor("#f39800"));
		}
		return convertView;
	}

	public final int getChildrenCount(int group) {
		return ((TreeNode) groups.get(group)).getChildren().size();
	}

	public final Object getGroup(int group) {
		return groups.get(group);
	}

	public final int getGroupCount() {
		return groups.size();
	}

	public final long getGroupId(int group) {
		// The group id comes from the ExamRecord's id, so a group that is not an ExamRecord throws
		// here.
		return ((ExamRecord) groups.get(group)).getId();
	}

	public final View getGroupView(int group, boolean expanded,
			View convertView, ViewGroup parent) {
		ChapterGroupViewHolder holder;
                if(convertView == null)
                {
                    convertView = inflater.inflate(R.layout.item_chapter_list, null);
                    holder = new ChapterGroupViewHolder(this);
                    holder.titleView = (TextView)convertView.findViewById(R.id.itemChapterList_tvTitle);
                    holder.infoView = (TextView)convertView.findViewById(R.id.itemChapterList_tvOtherInfo);
                    convertView.setTag(holder);
                } else
                {
                    holder = (ChapterGroupViewHolder)convertView.getTag();
                }
                TreeNode chapter = (TreeNode)groups.get(group);
                holder.titleView.setText(chapter.getName());
                // The same group object is read as an ExamRecord for its score. For example, a
                // score of 40 shows 共40题.
                ExamRecord record = (ExamRecord)chapter;
                holder.infoView.setText((new StringBuilder("\u5171")).append(record.getScore()).append("\u9898").toString());
                return convertView;
	}

	public final boolean hasStableIds() {
		// Ids are reported as unstable, so the list does not rely on them across data changes.
		return false;
	}

	public final boolean isChildSelectable(int group, int item) {
		// Every child row can be selected.
		return true;
	}
}
