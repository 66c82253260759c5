/*
 * Copies the date chosen in a DatePickerDialog into the birthYear, birthMonth and birthDay fields
 * of UIPersonalData, turning the picker's zero-based month into a 1-12 value.
 */
package com.fenvatec.ksbao.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
	
	private final UIPersonalData activity;
	
	BirthdayPickerListener(UIPersonalData activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year,
			int monthOfYear, int dayOfMonth) {
		this.activity.birthYear = year;
		String monthText;
		String dayText;
		// monthOfYear is zero-based, so below 9 means months 1 to 9, which get a leading zero; for
		// example 2 gives birthMonth 3 and the text "03".
		if (monthOfYear < 9) {
			this.activity.birthMonth = (monthOfYear + 1);
			monthText = "0" + this.activity.birthMonth;
		} else {
			this.activity.birthMonth = (monthOfYear + 1);
			monthText = String.valueOf(this.activity.birthMonth);
		}
		if (dayOfMonth <= 9) {
			this.activity.birthDay = dayOfMonth;
			dayText = "0" + this.activity.birthDay;
		} else {
			this.activity.birthDay = dayOfMonth;
			dayText = String.valueOf(this.activity.birthDay);
		}
		this.activity.birthDay = dayOfMonth;
	}
}
