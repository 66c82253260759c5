/*
 * Measures this app's own network bytes and splits them into WIFI and GPRS counters, each kept as
 * a running total, a current-day count and a current-month count. attach reloads the six counters
 * from the app context's string store. It resets the daily or monthly pair when the saved anchor
 * falls in an earlier day or month, and then schedules run with a period of 3000. Each run
 * compares the uid's received-plus-sent bytes with a per-network baseline and adds the difference
 * to the matching counters. Counters are written back every 60 ticks when something changed, and
 * always in detach, which also cancels the schedule.
 */
package com.fenvatec.ksbao.request;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import com.fenvatec.ksbao.util.TimerTaskManager;

import java.util.Date;

/**
 * 流量统计
 */
public class TrafficCounter extends LoggingComponent implements Runnable {

	public static final String TAG = TrafficCounter.class.getName();

	/** GPRS流量基线 */
	private long gprsBaseline = -1;
	/** WIFI流量基线 */
	private long wifiBaseline = -1;
	/** GPRS流量 */
	private long gprsTotal;
	/** WIFI流量 */
	private long wifiTotal;
	/** 当天GPRS流量 */
	private long gprsDaily;
	/** 当天WIFI流量 */
	private long wifiDaily;
	/** 当月GPRS流量 */
	private long gprsMonthly;
	/** 当月WIFI流量 */
	private long wifiMonthly;
	/**
	 * Set when any counter grew since the last periodic save, and cleared only by that save.
	 */
	private boolean changed;
	/**
	 * Counts run calls made while a network is available, and is reset only when a save happens.
	 */
	private int tickCount;

	public long getGprsTotal() {
		return gprsTotal;
	}

	/** 当天GPRS流量 */
	public long getGprsDaily() {
		return gprsDaily;
	}

	@Override
	public void attach(Context c) {
		super.attach(c);
		String strGprs = getAppContext().getString("countGPRS");
		String strWifi = getAppContext().getString("countWIFI");
		String strGprsDay = getAppContext().getString("countGPRSDay");
		String strWifiDay = getAppContext().getString("countWIFIDay");
		String strGprsMonth = getAppContext().getString("countGPRSMonth");
		String strWifiMonth = getAppContext().getString("countWIFIMonth");

		String strDate = getAppContext().getString("countByDate");
		String strMonth = getAppContext().getString("countByMonth");
		// A missing saved anchor defaults to now, so a first launch counts as the current day and
		// month.
		long lDate = Long.parseLong(strDate == null ? System
				.currentTimeMillis() + "" : strDate);
		long lMonth = Long.parseLong(strMonth == null ? System
				.currentTimeMillis() + "" : strMonth);
		Date date = new Date(lDate);
		Date month = new Date(lMonth);
		gprsTotal = Long.parseLong(strGprs == null ? "0" : strGprs);
		wifiTotal = Long.parseLong(strWifi == null ? "0" : strWifi);
		Log.i(TAG, "Count GPRS: " + gprsTotal + " WIFI: " + wifiTotal);

		// Date fields are compared in the device's default time zone. On the same calendar day the
		// saved daily counts are kept and the original anchor is written back unchanged.
		if (date.getYear() == new Date().getYear()
				&& date.getMonth() == new Date().getMonth()
				&& date.getDate() == new Date().getDate()) {
			gprsDaily = Long.parseLong(strGprsDay == null ? "0" : strGprsDay);
			wifiDaily = Long.parseLong(strWifiDay == null ? "0" : strWifiDay);
			getAppContext().setString("countByDate", date.getTime() + "");
			Log.i(TAG, "载入流量统计以天计算：GPRS: " + gprsDaily + " wifi: " + wifiDaily);
		} else {
			// On a different day the daily counts restart at zero and the anchor moves to now.
			gprsDaily = 0;
			wifiDaily = 0;
			getAppContext()
					.setString("countByDate", System.currentTimeMillis() + "");
		}

		// Only year and month are compared, so an anchor saved on the 3rd still matches on the
		// 28th of the same month.
		if (month.getYear() == new Date().getYear()
				&& month.getMonth() == new Date().getMonth()) {
			gprsMonthly = Long.parseLong(strGprsMonth == null ? "0"
					: strGprsMonth);
			wifiMonthly = Long.parseLong(strWifiMonth == null ? "0"
					: strWifiMonth);
			getAppContext().setString("countByMonth", month.getTime() + "");
			Log.i(TAG, "载入流量统计以月计算：GPRS: " + gprsMonthly + " wifi: "
					+ wifiMonthly);
		} else {
			gprsMonthly = 0;
			wifiMonthly = 0;
			getAppContext().setString("countByMonth",
					System.currentTimeMillis() + "");
		}

		// Rollover is decided only here, so while attached, run keeps adding to the daily and
		// monthly counters across midnight or month end.
		TimerTaskManager.schedulePeriodic(this, 3000);
	}

	/** 当月GPRS流量 */
	public long getGprsBytes() {
		// Returns the monthly count, not the total GPRS count.
		return gprsMonthly;

	}

	@Override
	public void detach(Context c) {
		super.detach(c);
		// After the schedule is cancelled, all six counters are saved whether or not changed is
		// set.
		TimerTaskManager.cancel(this);

		getAppContext().setString("countGPRS", gprsTotal + "");
		getAppContext().setString("countWIFI", wifiTotal + "");
		getAppContext().setString("countGPRSDay", gprsDaily + "");
		getAppContext().setString("countWIFIDay", wifiDaily + "");
		getAppContext().setString("countGPRSMonth", gprsMonthly + "");
		getAppContext().setString("countWIFIMonth", wifiMonthly + "");
	}

	@Override
	public void run() {
		// Bytes received plus sent by this app's uid since device boot, read fresh on each tick.
		long bytes = TrafficStats.getUidRxBytes(getAppContext()
				.getApplicationInfo().uid)
				+ TrafficStats.getUidTxBytes(getAppContext()
						.getApplicationInfo().uid);
		// With no network the tick does nothing, and tickCount does not advance either.
		if (getAppContext().isNetworkAvailable()) {
			// 1: WIFI; 2, 3: GPRS
			switch (getAppContext().getNetworkType()) {
			case 1:
				// Leaving GPRS invalidates its baseline, so when GPRS returns the first tick only
				// re-reads a baseline, and bytes moved in between are not counted.
				gprsBaseline = -1;
				// A baseline that is unset (-1), zero or equal to the current reading is refreshed
				// instead of counted.
				if (wifiBaseline <= 0 || bytes == wifiBaseline) {
					wifiBaseline = TrafficStats.getUidRxBytes(getAppContext()
							.getApplicationInfo().uid)
							+ TrafficStats.getUidTxBytes(getAppContext()
									.getApplicationInfo().uid);
				} else {
					// Example: with a baseline of 10000 and a reading of 12500, 2500 is added to
					// total, daily and monthly, and 12500 becomes the new baseline.
					long count = bytes - wifiBaseline;
					wifiTotal += count;
					wifiDaily += count;
					wifiMonthly += count;
					wifiBaseline = bytes;
					changed = true;
					Log.i(TAG, "countWIFI: " + wifiTotal);
				}
				break;
			case 2:
			case 3:
				// Mirrors the WIFI case for network types 2 and 3, with the two sets of counters
				// swapped.
				wifiBaseline = -1;
				if (gprsBaseline <= 0 || bytes == gprsBaseline) {
					gprsBaseline = TrafficStats.getUidRxBytes(getAppContext()
							.getApplicationInfo().uid)
							+ TrafficStats.getUidTxBytes(getAppContext()
									.getApplicationInfo().uid);
				} else {
					long count = bytes - gprsBaseline;
					gprsTotal += count;
					gprsDaily += count;
					gprsMonthly += count;
					gprsBaseline = bytes;
					changed = true;
					Log.i(TAG, "countGPRS: " + gprsTotal);
				}
				break;
			}

			tickCount++;
			// A save happens at most once per 60 available ticks. If nothing changed, tickCount
			// keeps growing past 60, so the next change is saved on its very next tick.
			if (tickCount >= 60) {
				if (changed) {
					getAppContext().setString("countGPRS", gprsTotal + "");
					getAppContext().setString("countWIFI", wifiTotal + "");
					getAppContext().setString("countGPRSDay", gprsDaily + "");
					getAppContext().setString("countWIFIDay", wifiDaily + "");
					getAppContext().setString("countGPRSMonth",
							gprsMonthly + "");
					getAppContext()
							.setString("countWIFIMonth", wifiMonthly + "");
					tickCount = 0;
					changed = false;
					Log.i(TAG, "save network count: countGPRS-" + gprsTotal
							+ " countWIFI-" + wifiTotal);
				}
			}
		}
	}
}
