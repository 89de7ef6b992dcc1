/*
 * Opens the menu screen, checks it vibrated for 30 ms during setup, inflates its options menu into
 * a RoboMenu and clicks About, then builds AboutActivity from the recorded intent and reads its
 * text.
 */
package com.lordalio.android.shapepuzzlelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** The options menu that every screen has, and its About screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Test
	public void aboutItemOpensTheAboutScreen() {
		PuzzleAppActivity menu = Robolectric.buildActivity(PuzzleAppActivity.class).setup().get();
		Vibrator vibrator = (Vibrator) menu.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(30, shadowOf(vibrator).getMilliseconds());
		RoboMenu options = new RoboMenu(menu);
		// One item only, titled About, so the count also proves nothing else was added.
		assertTrue(menu.onCreateOptionsMenu(options));
		assertEquals(1, options.size());
		assertEquals("About", options.findItem(R.id.about_menu_item).getTitle().toString());
		shadowOf(menu).clickMenuItem(R.id.about_menu_item);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.text)).getText().toString());
		// An item the screen does not handle, here home, yields false.
		assertFalse(about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
	}
}
