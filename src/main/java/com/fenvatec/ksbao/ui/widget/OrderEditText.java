/*
 * EditText subclass whose static formatCode regroups a charge code into blocks of four characters
 * separated by spaces.
 */
package com.fenvatec.ksbao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 充值码输入框：充值码按每4位一组、以空格分隔显示
 */
public class OrderEditText extends EditText {

	public OrderEditText(Context context) {
		super(context);
	}

	public OrderEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 去掉空格后每4位加一个空格，例如 "123456789" 变为 "1234 5678 9"
	 */
	public static String formatCode(String code) {
		if (code == null) {
			return "";
		}
		// Spaces are removed first, so formatting text that is already grouped gives the same
		// result; e.g. "1234 56789" also becomes "1234 5678 9". Null gives an empty string.
		String plain = code.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < plain.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(plain.charAt(i));
		}
		return sb.toString();
	}
}
