/*
 * Drives UISoftwareSetup and the screens it opens, checking both the labels it shows and the
 * config values it writes. Config is asserted only after onBackClick, while labels are checked
 * right after each click. confirm() checks a dialog's message, presses its positive button and
 * runs the main looper so the effects are visible.
 */
package com.fenvatec.ksbao.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvatec.ksbao.AppTestBase;
import com.fenvatec.ksbao.model.CatalogEntry;
import com.fenvatec.ksbao.request.TrafficCounter;
import com.fenvatec.ksbao.ui.UIFontSize;
import com.fenvatec.ksbao.ui.UINetworkStatistics;
import com.fenvatec.ksbao.ui.UISoftwareSetup;
import com.fenvatec.ksbao.ui.UIUpdate;
import com.fenvatec.ksbao.zhichengyingyusan.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings (as the menu item umenu_setting opens them) and the traffic statistics. */
public class SettingsTest extends AppTestBase {

	@Test
	public void fontSizeAndNightModeSavedOnBack() {
		UISoftwareSetup setup = launch(UISoftwareSetup.class, new Intent(app(), UISoftwareSetup.class));
		// Radio 4 is saved as font_size_flag "4" with font_size "22", and the label shows it at
		// once.
		setup.findViewById(R.id.lay_font_size).performClick();
		UIFontSize size = follow(setup, UIFontSize.class);
		((RadioButton) size.findViewById(R.id.fontsize_radio4)).setChecked(true);
		size.findViewById(R.id.FrontSize_btnSave).performClick();
		assertEquals("当前字体大小为：特大", ((TextView) setup.findViewById(R.id.current_font_size)).getText().toString());

		// One click from the default turns night mode on.
		setup.findViewById(R.id.lay_night_mode).performClick();
		assertEquals("当前模式：夜间", ((TextView) setup.findViewById(R.id.current_night_mode)).getText().toString());
		// Config is read only after back and a main-looper idle.
		setup.onBackClick(null);
		ShadowLooper.idleMainLooper();
		assertEquals("4", app().getConfig("font_size_flag"));
		assertEquals("22", app().getConfig("font_size"));
		assertEquals("true", app().getConfig("night_mode"));
		// The screen-on setting, untouched here, stays "false".
		assertEquals("false", app().getConfig("chang_liang_screen"));
	}

	@Test
	public void trafficShowsTodayAndMonthApart() {
		// Both reset stamps are now, so the day and month counters count as current. 2048 bytes
		// shows as 2KB, 3145728 (3 × 1048576) as 3.0MB, and the 52428800 total appears in neither.
		String now = String.valueOf(System.currentTimeMillis());
		app().setConfig("countGPRS", "52428800");
		app().setConfig("countGPRSDay", "2048");
		app().setConfig("countGPRSMonth", "3145728");
		app().setConfig("countByDate", now);
		app().setConfig("countByMonth", now);
		// Attached after the values are in config, so it starts from them.
		app().getComponent(TrafficCounter.class).attach(app());

		UISoftwareSetup setup = launch(UISoftwareSetup.class, new Intent(app(), UISoftwareSetup.class));
		setup.findViewById(R.id.lay_flow_count).performClick();
		UINetworkStatistics traffic = follow(setup, UINetworkStatistics.class);
		assertEquals("2KB", ((TextView) traffic.findViewById(R.id.trafficStatistics_tvToday)).getText().toString());
		assertEquals("3.0MB", ((TextView) traffic.findViewById(R.id.trafficStatistics_tvMonth)).getText().toString());
	}

	/**
	 * Fails if the latest dialog's message differs, so the message also checks which dialog is up.
	 */
	private static void confirm(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void restoreDefaultsThenClearTheBankOpensUpdate() throws Exception {
		// Non-default values first, so restoring must change each: flag 5 goes back to 2, the
		// medium default, and both switches go to "false".
		app().setConfig("font_size_flag", "5");
		app().setConfig("night_mode", "true");
		app().setConfig("chang_liang_screen", "true");
		UISoftwareSetup setup = launch(UISoftwareSetup.class, new Intent(app(), UISoftwareSetup.class));
		setup.findViewById(R.id.lay_restore_the_default).performClick();
		confirm("确定恢复所有设置为默认吗？");
		assertEquals("当前字体大小为：中（默认）", ((TextView) setup.findViewById(R.id.current_font_size)).getText().toString());
		assertEquals("当前设置为：屏幕不常亮", ((TextView) setup.findViewById(R.id.current_chang_liang_screen)).getText().toString());
		assertEquals("4", ((TextView) setup.findViewById(R.id.settings_tvTime)).getText().toString());
		setup.onBackClick(null);
		assertEquals("2", app().getConfig("font_size_flag"));
		assertEquals("false", app().getConfig("night_mode"));
		assertEquals("false", app().getConfig("chang_liang_screen"));

		// clear the question bank: the subject's database goes, UIUpdate opens
		File db = new File(app().getCacheDir(), "ZCYY_ZHB.db");
		assertTrue(db.createNewFile());
		CatalogEntry subject = new CatalogEntry();
		subject.setIcon(db.getPath());
		app().getSession().setProfile(subject);
		setup = launch(UISoftwareSetup.class, new Intent(app(), UISoftwareSetup.class));
		setup.findViewById(R.id.lay_clearData).performClick();
		confirm("你确定要清除当前题库并重新下载吗?");
		assertFalse(db.exists());
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		// After clearing, UIUpdate is started and the settings screen finishes.
		assertEquals(UIUpdate.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setup.isFinishing());
	}
}
