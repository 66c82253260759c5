/*
 * Shows today's and this month's mobile-data traffic from the traffic counter, in MB with two
 * decimals at 0.99 MB or more and in whole KB below that. Opening the screen also stores "false"
 * under the "gprs_on" config key.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.request.TrafficCounter;
import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.util.CommonUtils;
import com.fenvatec.ksbao.zhichengyingyusan.R;

/**
 * 
 * 流量统计界面
 * 
 */
public class UINetworkStatistics extends BaseActivity {

	private TrafficCounter trafficStats;
	private TextView todayView;
	private TextView monthView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_network_statistics);

		((AppContext) getApplicationContext()).setConfig("gprs_on", "false");
		trafficStats = (TrafficCounter) ((AppContext) getApplicationContext()).getComponent(TrafficCounter.class);

		todayView = (TextView) findViewById(R.id.trafficStatistics_tvToday);
		monthView = (TextView) findViewById(R.id.trafficStatistics_tvMonth);

		long todayLong = trafficStats.getGprsDaily();
		long monthLong = trafficStats.getGprsBytes();
		// Bytes are divided by 1024 twice. 1,500,000 bytes is about 1.43 MB and is shown in MB;
		// 800,000 bytes is about 0.76 MB and is shown as 800000/1024 = 781 KB, since integer
		// division drops the remainder.
		double todayMB=((double) todayLong / 1024 / 1024);
		double monthMB=((double) monthLong / 1024 / 1024);

		if ( todayMB >=0.99) {
			todayView.setText(CommonUtils.roundDouble(todayMB, ".##")
					+ "MB");
		} else {
			todayView.setText(todayLong / 1024 + "KB");
		}

		if (monthMB >=0.99) {
			monthView.setText(CommonUtils.roundDouble(monthMB, ".##")
					+ "MB");
		} else {
			monthView.setText(monthLong / 1024 + "KB");
		}

	}

}
