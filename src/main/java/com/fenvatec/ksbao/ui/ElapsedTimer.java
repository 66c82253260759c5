/*
 * Counts elapsed seconds, one per run, and posts the total as an mm:ss string to the pager's
 * handler in a message whose what is 100.
 */
package com.fenvatec.ksbao.ui;

import android.os.Message;

final class ElapsedTimer implements Runnable {
	/**
	 * Starts at 0 and is raised before formatting, so the first message reads 00:01.
	 */
	long seconds;
	final UITestPager pager;

	ElapsedTimer(UITestPager pager) {
		this.pager = pager;
		this.seconds = 0L;
	}

	/**
	 * Pads only one-digit text: "5" becomes "05", while "12" or "100" come back unchanged.
	 */
	private static String padTwoDigits(String text) {
		if (text.length() == 1)
			return "0" + text;
		return text;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		this.seconds = (1L + this.seconds);
		// Minutes are never wrapped into hours: 75 seconds give 01:15, and 3725 give 62:05.
		String minuteText = String.valueOf((int) (this.seconds / 60L));
		String secondText = String.valueOf((int) (this.seconds % 60L));
		String time = padTwoDigits(minuteText) + ":" + padTwoDigits(secondText);
		Message msg = Message.obtain();
		msg.what = 100;
		msg.obj = time;
		this.pager.handler.sendMessage(msg);
	}
}
