package com.fenvatec.ksbao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.ksbao.model.PracticeMode;

/**
 * Switches UITestCardTab's answer-card tab when a different tab is tapped, showing examination or
 * exercise content according to the paper's practice mode.
 */
final class TestCardItemClickListener implements AdapterView.OnItemClickListener {

	private final UITestCardTab tab;
	
	TestCardItemClickListener(UITestCardTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		int currentItem = tab.tabAdapter.getSelected();
		// Tapping the tab that is already selected returns early, so its content is not rebuilt.
		if(pos ==currentItem){
			return;
		}
		tab.tabAdapter.setSelected(pos);
		if(tab.examPaper.getPracticeMode() == PracticeMode.Examination){
			tab.showExaminationTab(pos);
		}else{
			tab.showExerciseTab(pos);
		}
	}
}
