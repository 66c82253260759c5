package com.fenvatec.ksbao.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.request.TrafficCounter;
import com.fenvatec.ksbao.ui.UIFontSize;
import com.fenvatec.ksbao.ui.UINetworkStatistics;
import com.fenvatec.ksbao.ui.UISoftwareSetup;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Settings (as the menu item umenu_setting opens them) and the traffic statistics. */
public class SettingsTest extends AppTestBase {

	@Test
	public void fontSizeAndNightModeSavedOnBack() {
		UISoftwareSetup setup = launch(UISoftwareSetup.class, new Intent(app(), UISoftwareSetup.class));
		setup.findViewById(R.id.lay_font_size).performClick();
		UIFontSize size = follow(setup, UIFontSize.class);
		((RadioButton) size.findViewById(R.id.fontsize_radio4)).setChecked(true);
		size.findViewById(R.id.FrontSize_btnSave).performClick();
		assertEquals("当前字体大小为：特大", ((TextView) setup.findViewById(R.id.current_font_size)).getText().toString());

		setup.findViewById(R.id.lay_night_mode).performClick();
		assertEquals("当前模式：夜间", ((TextView) setup.findViewById(R.id.current_night_mode)).getText().toString());
		setup.onBackClick(null);
		ShadowLooper.idleMainLooper();
		assertEquals("4", app().getConfig("font_size_flag"));
		assertEquals("22", app().getConfig("font_size"));
		assertEquals("true", app().getConfig("night_mode"));
		assertEquals("false", app().getConfig("chang_liang_screen"));
	}

	@Test
	public void trafficShowsTodayAndMonthApart() {
		String now = String.valueOf(System.currentTimeMillis());
		app().setConfig("countGPRS", "52428800");
		app().setConfig("countGPRSDay", "2048");
		app().setConfig("countGPRSMonth", "3145728");
		app().setConfig("countByDate", now);
		app().setConfig("countByMonth", now);
		app().getComponent(TrafficCounter.class).attach(app());

		UISoftwareSetup setup = launch(UISoftwareSetup.class, new Intent(app(), UISoftwareSetup.class));
		setup.findViewById(R.id.lay_flow_count).performClick();
		UINetworkStatistics traffic = follow(setup, UINetworkStatistics.class);
		assertEquals("2KB", ((TextView) traffic.findViewById(R.id.trafficStatistics_tvToday)).getText().toString());
		assertEquals("3.0MB", ((TextView) traffic.findViewById(R.id.trafficStatistics_tvMonth)).getText().toString());
	}
}
