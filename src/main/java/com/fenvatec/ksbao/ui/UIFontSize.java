/*
 * Screen for choosing a text size from five radio buttons. The current size arrives as the
 * "fontSize" extra: values "1" to "4" check the matching button, and any other value checks the
 * fifth. The value is kept in the fontSize field. Save and exit share FontSizeClickListener, and
 * selection changes go to FontSizeCheckedListener.
 */
package com.fenvatec.ksbao.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIFontSize extends Activity {
	private Button exitButton;
	private Button saveButton;
	String fontSize;
	View.OnClickListener clickListener = new FontSizeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_font_size);
		saveButton = (Button) this.findViewById(R.id.FrontSize_btnSave);
		saveButton.setOnClickListener(clickListener);
		exitButton = (Button) this.findViewById(R.id.FrontSize_btnExit);
		exitButton.setOnClickListener(clickListener);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.fontsize_radioGroup);
		Intent intent = getIntent();
		String fontSize = intent.getStringExtra("fontSize");
		// The local variable shadows the field, so this assignment is what stores the extra on the
		// activity.
		this.fontSize = fontSize;
		if (fontSize.equals("1")) {
			((RadioButton) findViewById(R.id.fontsize_radio1)).setChecked(true);
		} else if (fontSize.equals("2")) {
			((RadioButton) findViewById(R.id.fontsize_radio2)).setChecked(true);
		} else if (fontSize.equals("3")) {
			((RadioButton) findViewById(R.id.fontsize_radio3)).setChecked(true);
		} else if (fontSize.equals("4")) {
			((RadioButton) findViewById(R.id.fontsize_radio4)).setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.fontsize_radio5)).setChecked(true);
		}
		// The change listener is attached after the starting button is checked, so setting the
		// initial state does not fire it.
		radioGroup.setOnCheckedChangeListener(new FontSizeCheckedListener(this));
	}
}
