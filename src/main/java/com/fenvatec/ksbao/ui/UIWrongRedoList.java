/*
 * Shows a three-row menu of ways to browse wrong questions inside an activity group. The rows are
 * built from a fixed label array and bound to item_source_list. Clicks go to
 * WrongRedoListItemClickListener, which receives the group itself. onResume moves focus back onto
 * the list.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvatec.ksbao.ui.extend.BaseActivityGroup;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIWrongRedoList extends BaseActivityGroup {
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so the flag is already in place when the base onCreate runs.
		customTitleEnabled = false;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_wrong_redo_list);

		listView = (ListView) this.findViewById(R.id.uiWrongReDoSub_listView);

		String[] listTag = { "按科目显示", "遗忘曲线","出错频率" };

		List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
		// Row order follows listTag, so positions 0, 1 and 2 are by subject, forgetting curve and
		// error frequency.
		for (int i = 0; i < listTag.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", listTag[i]);
			listItem.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, listItem,
				R.layout.item_source_list, new String[] { "title" },
				new int[] { R.id.itemSourceList_tvTitle });

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new WrongRedoListItemClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clears whatever view held focus and gives it to the list, so key navigation starts on
		// the menu after returning.
		if (listView != null) {
			View focusView = this.getCurrentFocus();
			if (focusView != null) {
				focusView.clearFocus();
			}
			listView.requestFocus();
		}
	}

}
