/*
 * Checks the nickname field of UIPersonalData on every change. It caps the input length and sets
 * nicknameValid, which PersonalDataSaveListener checks before saving. When the text is invalid, it
 * shows a red hint label.
 */
package com.fenvatec.ksbao.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

final class NicknameWatcher implements TextWatcher {

	private final UIPersonalData activity;

	NicknameWatcher(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// getBytes uses the default charset; with UTF-8, "ab中" is 5 bytes and 3 chars, so the
		// width is 5 - (5-3)/2 = 4.
		int byteLength = text.toString().getBytes().length;
		int charLength = text.length();
		// width where multi-byte characters count double
		int width = byteLength - (byteLength - charLength) / 2;
		// At width 15 or more, the length limit is pinned to the current character count, so
		// nothing more can be typed; below 15 the limit is 15 characters.
		if (width >= 15) {
			InputFilter[] currentLengthFilters = new InputFilter[1];
			currentLengthFilters[0] = new InputFilter.LengthFilter(text.length());
			this.activity.nicknameEdit.setFilters(currentLengthFilters);
		} else {
			InputFilter[] defaultFilters = new InputFilter[1];
			defaultFilters[0] = new InputFilter.LengthFilter(15);
			this.activity.nicknameEdit.setFilters(defaultFilters);
		}
		// Only a width over 15 marks the field invalid.
		if (width > 15) {
			this.activity.hiddenLabelView.setVisibility(View.VISIBLE);
			this.activity.hiddenLabelView.setTextColor(Color.RED);
			this.activity.nicknameValid = false;
		} else {
			this.activity.hiddenLabelView.setVisibility(View.GONE);
			this.activity.nicknameValid = true;
		}
		// A space always invalidates, even after the width check set nicknameValid to true.
		if (text.toString().indexOf(" ") >= 0) {
			// Only the space case sets the label text, so the over-width case shows whatever text
			// the label already holds.
			this.activity.hiddenLabelView.setVisibility(View.VISIBLE);
			this.activity.hiddenLabelView.setTextColor(Color.RED);
			this.activity.hiddenLabelView.setText("*不能使用空格");
			this.activity.nicknameValid = false;
		}
	}
}
