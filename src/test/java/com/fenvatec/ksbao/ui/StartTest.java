/*
 * Checks where UIStart leads: a first start opens the UIFirstStart guide and records firsk_start;
 * reaching the guide's last page or pressing back on it opens UISubjectCategory; and a later start
 * with no subject chosen goes straight there. advance(2500) moves the clock past UIStart's delay
 * before follow picks up the next screen.
 */
package com.fenvatec.ksbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.fenvatec.ksbao.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsGuideThenLaterStartsOpenSubjectSelection() {
		UIStart start = Robolectric.buildActivity(UIStart.class).setup().get();
		advance(2500);
		UIFirstStart guide = follow(start, UIFirstStart.class);
		assertTrue(start.isFinishing());
		assertTrue(app().hasConfig("firsk_start"));

		// the guide: swiping to its end opens subject selection
		guide.pager.setCurrentItem(1);
		guide.pager.setCurrentItem(2);
		assertEquals(2, guide.currentPage);
		guide.pager.setCurrentItem(3);
		follow(guide, UISubjectCategory.class);
		assertTrue(guide.isFinishing());

		// a later start with no subject chosen goes straight to subject selection
		UIStart again = Robolectric.buildActivity(UIStart.class).setup().get();
		advance(2500);
		follow(again, UISubjectCategory.class);
	}

	@Test
	public void backOnTheGuideOpensSubjectSelection() {
		UIFirstStart guide = Robolectric.buildActivity(UIFirstStart.class).setup().get();
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		follow(guide, UISubjectCategory.class);
	}
}
