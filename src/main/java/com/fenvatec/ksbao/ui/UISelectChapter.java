/*
 * Lets the user choose chapter practice, quick practice or a chapter test. It reads examMode and
 * testKind from the launching intent, and all three buttons share one ChapterSelectClickListener.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvatec.ksbao.model.PracticeMode;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 选择章节界面
 */
public class UISelectChapter extends BaseActivity {
	private Button practiceButton;
	private Button quickPracticeButton;
	private Button chapterTestButton;
	private PracticeMode examMode;
	private View.OnClickListener chapterClickListener = new ChapterSelectClickListener(
			this);
	int testKind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_select_chapter);
		practiceButton = (Button) this
				.findViewById(R.id.select_chapter_btnChapterPractice);
		quickPracticeButton = (Button) this
				.findViewById(R.id.select_chapter_btnQuickPractice);
		chapterTestButton = (Button) this
				.findViewById(R.id.select_chapter_btnChapterTest);
		Intent intent = getIntent();
		examMode = (PracticeMode) intent.getSerializableExtra("examMode");
		// getExtras() is null when the intent carries no extras, which makes this line throw. If
		// the extras lack "testKind", the value is 0.
		testKind = intent.getExtras().getInt("testKind");
		chapterTestButton.setOnClickListener(chapterClickListener);
		quickPracticeButton.setOnClickListener(chapterClickListener);
		practiceButton.setOnClickListener(chapterClickListener);
	}
}
